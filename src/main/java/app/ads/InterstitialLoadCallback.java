/*
 * Handles the result of one interstitial load by updating the AdMobManager's shared fields:
 * isLoading is cleared on both paths, while isReady and interstitialAd are set only on success.
 * When showAfterLoad and the global config's loading flag are both true, a success shows the ad at
 * once through showInterstitial and a failure calls onAdFinished. A non-null loadCallback is told
 * about a success only.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ui.screen.flow.advert.callback.AdFinishCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final AdMobManager manager;
    public final AdManager.DismissCallback loadCallback;
    /**
     * Set for callers that want the ad shown as soon as it arrives.
     */
    public final boolean showAfterLoad;
    public final Activity activity;
    public final AdManager.AdCallback dismissCallback;

    public InterstitialLoadCallback(AdMobManager manager, AdManager.DismissCallback loadCallback,
                                  boolean showAfterLoad, Activity activity, AdManager.AdCallback dismissCallback) {
        this.manager = manager;
        this.loadCallback = loadCallback;
        this.showAfterLoad = showAfterLoad;
        this.activity = activity;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.isLoading = false;
        manager.isReady = false;
        Log.v("ads", "ads Fail");
        // A caller waiting to show still gets onAdFinished, so its flow carries on without an ad.
        if (showAfterLoad && AdMobManager.config.loading) {
            // The cast needs dismissCallback to implement AdFinishCallback; any other AdCallback
            // throws ClassCastException here.
            if (dismissCallback != null) ((AdFinishCallback) dismissCallback).onAdFinished();
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        // Kept on the manager so a later show call can use this ad.
        manager.interstitialAd = interstitialAd;
        manager.isLoading = false;
        manager.isReady = true;
        Log.v("ads", "Interstitial ad is loaded and ready to be displayed!");

        // Runs before the optional show, so the load callback hears of the load even when the ad
        // is shown at once.
        if (loadCallback != null) loadCallback.onDismissed();

        if (showAfterLoad && AdMobManager.config.loading) {
            // The unit id comes from the global config.
            manager.showInterstitial(activity, dismissCallback, AdMobManager.config.getAdMobInterstitialId());
        }
    }
}
