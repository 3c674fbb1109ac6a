// Stand-in for the Google Mobile Ads SDK's internal ad loader interface (what AdLoader calls).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdRequest;

public interface IAdLoader {
    void load(AdRequest request);
}
