package app.ads;

import android.util.Log;

import app.mdh.cleanner.screen.splash.SplashActivity;

import java.util.Map;

/**
 * Logs every adapter's status, then notifies the callback, which when non-null must be a
 * SplashActivity.ConfigLoadCallback.AdsInitCallback.
 */
public class AdapterStatusListener implements e.f.b.a.a.w.c_2 {

    public final AdManager.InitCallback callback;

    public AdapterStatusListener(AdManager manager,AdManager.InitCallback initCallback){
        this.callback = initCallback;
    }
    @Override
    public void a(e.f.b.a.a.w.b_2 statusInfo) {
        Map<String, e.f.b.a.a.w.a_2> statusMap = statusInfo.a();
        for (String adapterClass : statusMap.keySet()) {

            e.f.b.a.a.w.a_2 status = statusMap.get(adapterClass);
            Log.d("ads", String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapterClass, status.a(), status.b()));
        }
        if(callback != null)
            ((SplashActivity.ConfigLoadCallback.AdsInitCallback)callback).onAdsInitialized();

    }
}
