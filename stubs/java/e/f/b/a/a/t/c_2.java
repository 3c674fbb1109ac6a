// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback (obfuscated name;
// a = onAdFailedToLoad, b = onAdLoaded with the InterstitialAd).
package e.f.b.a.a.t;

import e.f.b.a.a.m;

public abstract class c_2 {
    public abstract void a(m loadAdError);

    public abstract void b(Object interstitialAd);
}
