// Stand-in for the Google Mobile Ads SDK's AdLoader (called members only: loadAd).
package com.google.android.gms.ads;

import android.content.Context;

import e.f.b.a.g.a.IAdLoader;
import e.f.b.a.g.a.lm;

public class AdLoader {
    public final IAdLoader loader;

    public AdLoader(Context context, IAdLoader loader, lm parcelFactory) {
        this.loader = loader;
    }

    public void loadAd(AdRequest request) {
        loader.load(request);
    }
}
