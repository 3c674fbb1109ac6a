package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.List;

import ui.screen.flow.advert.callback.AdFinishCallback;

/**
 * Facebook Audience Network interstitials and native ads. All state is shared through the static
 * instance that AdManager.initAdServices creates.
 */
public class FacebookAdManager {
    public static Context appContext;
    public static FacebookAdManager instance;
    public static AdConfig config;
    public static boolean isFbLoading;
    // Every native ad requested so far, newest last.
    public static List<NativeAd> nativeAds;

    public InterstitialAd interstitialAd;

    public boolean isLoaded() {
        // interstitialAd is null-checked here because it may not have been set yet.
        return interstitialAd != null && interstitialAd.isAdLoaded();
    }

    public void loadInterstitial() {
        // This throws NullPointerException while interstitialAd is unset.
        interstitialAd.loadAd();
    }

    /** The ad's listener reports its close; if it cannot be shown the flow goes on at once. */
    public void showInterstitial(AdManager.AdCallback adCallback) {
        // The callback is called here only when show() fails; after a successful show it is left
        // to the ad's listener when the ad closes.
        if (!interstitialAd.show()) {
            if (adCallback != null) ((AdFinishCallback) adCallback).onAdFinished();
        }
    }

    /**
     * Draws a loaded native ad: inflates the layoutId view into adLayout (after clearing it unless
     * append) and fills its headline and call to action.
     */
    public static void showAd(FacebookAdManager manager, NativeAd nativeAd, Activity activity,
                              NativeAdLayout adLayout, int layoutId, boolean append) {
        if (!append) {
            // Without this clear, every call stacks one more ad view in the layout.
            adLayout.removeAllViews();
        }
        // attachToRoot is false so the view takes adLayout's layout params; addView below attaches
        // it once.
        View adView = activity.getLayoutInflater().inflate(layoutId, adLayout, false);
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getAdvertiserName());
        TextView callToAction = adView.findViewById(R.id.ad_call_to_action);
        callToAction.setText(nativeAd.getAdCallToAction());
        adLayout.addView(adView);
        // The layout is made visible only once it holds an ad view.
        adLayout.setVisibility(View.VISIBLE);
    }
}
