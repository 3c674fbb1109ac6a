// Stand-in for the Google Mobile Ads SDK's internal logger (warn and error, under the "Ads" tag).
package com.google.android.gms.internal.ads;

import android.util.Log;

public class AdsLog {
    public static void warn(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
