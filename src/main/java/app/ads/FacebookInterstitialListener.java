/*
 * Relays a Facebook interstitial's load, failure and close to the caller. When showAfterLoad is
 * set and the shared AdConfig loading flag is still on, a loaded ad is shown at once, and a failed
 * one ends the wait through onAdFinished. A listener made only to preload logs its failure and
 * does nothing else. Every non-null adCallback must be an AdFinishCallback, since each path casts
 * it.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import ui.screen.flow.advert.callback.AdFinishCallback;

/**
 * Facebook counterpart of InterstitialLoadCallback: shows the ad when it loads if asked to, and
 * lets the caller's flow go on when the load fails or the ad closes.
 */
public class FacebookInterstitialListener implements InterstitialAdListener {
    public final FacebookAdManager manager;
    public final AdManager.AdCallback adCallback;
    public final boolean showAfterLoad;
    /**
     * Told onDismissed on every successful load, before any show.
     */
    public final AdManager.DismissCallback loadCallback;

    public FacebookInterstitialListener(FacebookAdManager manager, AdManager.AdCallback adCallback,
                                        boolean showAfterLoad, AdManager.DismissCallback loadCallback) {
        this.manager = manager;
        this.adCallback = adCallback;
        this.showAfterLoad = showAfterLoad;
        this.loadCallback = loadCallback;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.v("ads", "FB interstitial failed: " + adError.getErrorMessage());
        // Both checks must hold, so a preload, or a request whose wait has already ended, gets no
        // callback here.
        if (showAfterLoad && FacebookAdManager.config.loading) {
            if (adCallback != null) ((AdFinishCallback) adCallback).onAdFinished();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.v("ads", "FB interstitial loaded");
        if (loadCallback != null) loadCallback.onDismissed();
        if (showAfterLoad && FacebookAdManager.config.loading) {
            manager.showInterstitial(adCallback);
        }
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adCallback != null) ((AdFinishCallback) adCallback).onAdFinished();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.v("ads", "FB interstitial displayed");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.v("ads", "FB interstitial clicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.v("ads", "FB interstitial impression logged");
    }
}
