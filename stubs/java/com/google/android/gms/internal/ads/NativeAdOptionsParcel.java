// Stand-in for the Google Mobile Ads SDK's internal NativeAdOptions parcel.
package com.google.android.gms.internal.ads;

public class NativeAdOptionsParcel {
    public NativeAdOptionsParcel(int version, boolean returnUrlsForImageAssets, int imageOrientation,
                                 boolean requestMultipleImages, int adChoicesPlacement,
                                 VideoOptionsParcel videoOptions, boolean customMuteThisAd,
                                 int mediaAspectRatio) {
    }
}
