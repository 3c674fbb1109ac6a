package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ui.screen.flow.advert.callback.AdFinishCallback;

/**
 * AdMob interstitials: loads one ad at a time and shows it once. All state is shared through the
 * static instance that AdManager.initAdServices creates.
 */
public class AdMobManager {
    public static AdConfig config;
    public static Context appContext;
    public static AdMobManager instance;

    public boolean isLoading;
    // Set once interstitialAd holds a loaded ad that has not been shown yet.
    public boolean isReady;
    public InterstitialAd interstitialAd;

    public void loadInterstitial(Activity activity, String adUnitId, InterstitialLoadCallback loadCallback) {
        // The flag is set before the load starts, because the load finishes asynchronously.
        isLoading = true;
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), loadCallback);
    }

    /**
     * Shows the loaded ad; the callback hears onAdFinished when it closes, or at once when no ad
     * is loaded. After a close the next ad for adUnitId is preloaded.
     */
    public void showInterstitial(final Activity activity, final AdManager.AdCallback adCallback, final String adUnitId) {
        // The ad is read once into a local, so the listener set below belongs to the ad that is
        // actually shown.
        final InterstitialAd ad = interstitialAd;
        if (ad == null) {
            if (adCallback != null) ((AdFinishCallback) adCallback).onAdFinished();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // The used ad is cleared before the next load, so it is never shown a second time.
                interstitialAd = null;
                isReady = false;
                if (adCallback != null) ((AdFinishCallback) adCallback).onAdFinished();
                // The next ad is requested with the same unit id, using the activity the last ad
                // was shown in.
                loadInterstitial(activity, adUnitId, new InterstitialLoadCallback(AdMobManager.this, null, false, activity, null));
            }
        });
        ad.show(activity);
    }
}
