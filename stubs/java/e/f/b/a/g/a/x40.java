// Stand-in for the Google Mobile Ads SDK's internal wrapper of an OnNativeAdLoadedListener
// (obfuscated name).
package e.f.b.a.g.a;

import com.google.android.gms.ads.nativead.NativeAd;

public class x40 {
    public final NativeAd.OnNativeAdLoadedListener a;

    public x40(NativeAd.OnNativeAdLoadedListener listener) {
        a = listener;
    }
}
