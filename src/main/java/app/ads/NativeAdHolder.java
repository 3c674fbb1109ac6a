/*
 * Fills a pre-inflated NativeAdView once a Google native ad has loaded, and puts it in the given
 * container. Only the headline asset is bound. The shimmer placeholder is hidden first, and the
 * container is then emptied and made visible with the ad view as its only child.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.mdh.cleanner.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener;
import com.google.android.gms.ads.nativead.NativeAdView;

public class NativeAdHolder implements OnNativeAdLoadedListener {
    public final AdMobManager manager;
    public final ShimmerFrameLayout shimmerLayout;
    public final NativeAdView adView;
    public final AdConfig.NativeAdConfig adConfig;
    public final FrameLayout adContainer;
    public final Activity activity;

    public NativeAdHolder(AdMobManager manager, ShimmerFrameLayout shimmerLayout, NativeAdView adView,
                          AdConfig.NativeAdConfig adConfig, FrameLayout adContainer, Activity activity) {
        this.manager = manager;
        this.shimmerLayout = shimmerLayout;
        this.adView = adView;
        this.adConfig = adConfig;
        this.adContainer = adContainer;
        this.activity = activity;
    }

    // Swaps the shimmer for the loaded ad: fills the ad view and puts it in the placeholder.
    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        // adView must contain an ad_headline TextView; if it does not, findViewById returns null
        // and setText throws.
        TextView headline = adView.findViewById(R.id.ad_headline);
        headline.setText(nativeAd.getHeadline());
        // The headline view is registered before setNativeAd, so the ad is attached with its asset
        // view already known.
        adView.setHeadlineView(headline);
        adView.setNativeAd(nativeAd);
        // Emptying the container first stops a repeat load from stacking views. It also detaches
        // adView if it is already in this container, since addView throws for a child that still
        // has a parent.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }
}
