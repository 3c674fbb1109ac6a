// Stand-in for the Google Mobile Ads SDK's internal NativeAdOptions parcel (obfuscated name).
package e.f.b.a.g.a;

public class qt {
    public qt(int version, boolean returnUrlsForImageAssets, int imageOrientation,
              boolean requestMultipleImages, int adChoicesPlacement, uq videoOptions,
              boolean customMuteThisAd, int mediaAspectRatio) {
    }
}
