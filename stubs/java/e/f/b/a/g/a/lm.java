// Stand-in for the Google Mobile Ads SDK's internal request parcel factory (obfuscated name).
package e.f.b.a.g.a;

public class lm {
    public static final lm a = new lm();
}
