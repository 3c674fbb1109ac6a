package app.ads;

import android.app.Activity;
import android.util.Log;

import e.f.b.a.a.m;
import e.f.b.a.a.t.b_2;
import e.f.b.a.a.t.c_2;

/**
 * Holds what one load request needs, so the result can update the manager and, when asked, show
 * the ad at once.
 */
public class InterstitialLoadCallback extends c_2 {
    public final AdManager2 manager;
    public final AdManager.DismissCallback loadCallback;
    public final boolean showAfterLoad;
    public final Activity activity;
    public final AdManager.AdCallback dismissCallback;

    public InterstitialLoadCallback(AdManager2 manager, AdManager.DismissCallback loadCallback,
                                  boolean showAfterLoad, Activity activity, AdManager.AdCallback dismissCallback) {
        this.manager = manager;
        this.loadCallback = loadCallback;
        this.showAfterLoad = showAfterLoad;
        this.activity = activity;
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void a(m loadAdError) {
        // Clearing both flags lets a new load start and keeps a failed load from counting as
        // showable.
        manager.isLoading = false;
        manager.isReady = false;
        Log.v("ads", "ads Fail");
        // A caller waiting to show still gets onAdClosed, so its flow carries on without an ad.
        if (showAfterLoad && AdManager2.config.enabled) {
            if (dismissCallback != null) dismissCallback.onAdClosed();
        }
    }

    @Override
    public void b(Object interstitialAd) {
        // The ad is stored before isReady is set.
        manager.interstitialAd = (b_2) interstitialAd;
        manager.isLoading = false;
        manager.isReady = true;
        Log.v("ads", "Interstitial ad is loaded and ready to be displayed!");

        if (loadCallback != null) loadCallback.onDismissed();

        if (showAfterLoad && AdManager2.config.enabled) {
            manager.showInterstitial(activity, dismissCallback, AdManager2.config.getNativeAdConfig());
        }
    }
}
