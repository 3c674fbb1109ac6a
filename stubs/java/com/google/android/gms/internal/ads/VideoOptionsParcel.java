// Stand-in for the Google Mobile Ads SDK's internal VideoOptions parcel.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoOptions;

public class VideoOptionsParcel {
    public VideoOptionsParcel(VideoOptions videoOptions) {
    }
}
