// Stand-in for the Google Mobile Ads SDK's MobileAds entry point: there is no network here, so
// initialisation only reports the mediation adapter on the classpath as not ready.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashMap;
import java.util.Map;

public class MobileAds {
    /** Reports each adapter's status to listener on the main thread, as the SDK does. */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        final long start = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Map<String, AdapterStatus> statuses = new HashMap<>();
                statuses.put(FacebookAdapter.class.getName(),
                        new AdapterStatus("Not ready: no network", (int) (System.currentTimeMillis() - start)));
                listener.onInitializationComplete(new InitializationStatus(statuses));
            }
        });
    }
}
