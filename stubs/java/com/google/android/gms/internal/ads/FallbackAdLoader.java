// Stand-in for the Google Mobile Ads SDK's internal fallback ad loader used when building a loader
// failed: it loads nothing and calls nobody, like the SDK's.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdRequest;

public class FallbackAdLoader implements IAdLoader {
    public FallbackAdLoader(EmptyAdLoader emptyLoader) {
    }

    @Override
    public void load(AdRequest request) {
    }
}
