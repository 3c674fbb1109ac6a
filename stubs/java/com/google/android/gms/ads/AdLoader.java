// Stand-in for the Google Mobile Ads SDK's AdLoader (called members only: loadAd).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.internal.ads.AdRequestParcelFactory;
import com.google.android.gms.internal.ads.IAdLoader;

public class AdLoader {
    public final IAdLoader loader;

    public AdLoader(Context context, IAdLoader loader, AdRequestParcelFactory parcelFactory) {
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        loader.load(request);
    }
}
