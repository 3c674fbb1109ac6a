// Stand-in for the Google Mobile Ads SDK's internal wrapper of an AdListener.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public class AdListenerWrapper {
    public final AdListener adListener;

    public AdListenerWrapper(AdListener listener) {
        adListener = listener;
    }
}
