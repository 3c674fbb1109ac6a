/*
 * Receives the Mobile Ads SDK initialization result, logs each adapter's name, description and
 * latency, then notifies the splash screen through the init callback. The callback must be a
 * SplashActivity.ConfigLoadCallback.AdsInitCallback, because it is cast before onAdsInitialized is
 * called. A null callback skips the notification, while the logging still happens.
 */
package app.ads;

import android.util.Log;

import app.mdh.cleanner.screen.splash.SplashActivity;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class AdapterStatusListener implements OnInitializationCompleteListener {

    public final AdManager.InitCallback callback;

    public AdapterStatusListener(AdManager manager,AdManager.InitCallback initCallback){
        this.callback = initCallback;
    }
    @Override
    public void onInitializationComplete(InitializationStatus statusInfo) {
        Map<String, AdapterStatus> statusMap = statusInfo.getAdapterStatusMap();
        for (String adapterClass : statusMap.keySet()) {

            AdapterStatus status = statusMap.get(adapterClass);
            Log.d("ads", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.getDescription(), status.getLatency()));
        }
        if(callback != null)
            ((SplashActivity.ConfigLoadCallback.AdsInitCallback)callback).onAdsInitialized();

    }
}
