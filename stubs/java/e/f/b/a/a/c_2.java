// Stand-in for the Google Mobile Ads SDK's AdListener (obfuscated name; c = onAdFailedToLoad).
package e.f.b.a.a;

public abstract class c_2 {
    public abstract void c(m loadAdError);
}
