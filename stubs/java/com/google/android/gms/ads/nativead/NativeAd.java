// Stand-in for the Google Mobile Ads SDK's NativeAd and its OnNativeAdLoadedListener (called
// members only). No native ad loads here, so no instance is ever handed out.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract String getHeadline();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
