// Stand-in for the Google Mobile Ads SDK's internal task that makes an ad loader builder for one
// ad unit (run = run it).
package com.google.android.gms.internal.ads;

import android.content.Context;

public class AdLoaderBuilderTask {
    public final String adUnitId;

    public AdLoaderBuilderTask(AdClientFactory clientFactory, Context context, String adUnitId,
                               MediationAdapterCreator adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public AdLoaderBuilderDelegate run(Context context, boolean remote) {
        return new AdLoaderBuilderDelegate(adUnitId);
    }
}
