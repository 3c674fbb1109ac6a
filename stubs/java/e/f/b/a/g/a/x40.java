// Stand-in for the Google Mobile Ads SDK's internal wrapper of an OnNativeAdLoadedListener
// (obfuscated name).
package e.f.b.a.g.a;

import e.f.b.a.a.a0.b_2;

public class x40 {
    public final b_2.c_2 a;

    public x40(b_2.c_2 listener) {
        a = listener;
    }
}
