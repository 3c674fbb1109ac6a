/*
 * Keeps a native ad slot's loading state in step with load events for one NativeAd. On an error,
 * or on a load, the shimmer placeholder is stopped and hidden. On a load for the same NativeAd
 * instance, when the container holds the fb_adplaceholder frame, the ad is handed to
 * FacebookAdManager.showAd with the configured placement and the frame is then shown. Clicks,
 * impressions and media downloads are only logged.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.mdh.cleanner.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;

public class FbNativeAdListener implements NativeAdListener {
    public final FacebookAdManager loader;
    public final ShimmerFrameLayout shimmerLayout;
    public final LinearLayout container;
    public final NativeAd nativeAd;
    public final Activity activity;
    public final NativeAdLayout adLayout;
    /**
     * Only its placement field is read, when the loaded ad is passed on to be shown.
     */
    public final AdConfig.NativeAdConfig callback;

    public FbNativeAdListener(FacebookAdManager loader, ShimmerFrameLayout shimmerLayout,
                              LinearLayout container, NativeAd nativeAd,
                              Activity activity, NativeAdLayout adLayout,
                              AdConfig.NativeAdConfig callback) {
        this.loader = loader;
        this.shimmerLayout = shimmerLayout;
        this.container = container;
        this.nativeAd = nativeAd;
        this.activity = activity;
        this.adLayout = adLayout;
        this.callback = callback;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // A failed load leaves the slot empty, and this listener makes no retry.
        Log.v("ads", "Call Load Native FB adError: " + adError.getErrorMessage());
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        if (shimmerLayout != null) {
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // The frame is looked up inside the given container, so the container must be the layout
        // that holds it. Without it nothing is shown, though the shimmer is already hidden.
        FrameLayout fbContainer = container.findViewById(R.id.fb_adplaceholder);
        if (fbContainer != null) {
            // Ignore callbacks for any ad other than the one this listener was created for
            if (nativeAd == null || nativeAd != ad) return;

            try {
                // showAd is static, so the manager is passed in explicitly along with the ad, the
                // activity, the target layout and the placement.
                FacebookAdManager.showAd(loader, nativeAd, activity, adLayout,
                        callback.placement, false);
                // Runs only if showAd returned without throwing, so a failed show never reveals an
                // empty frame.
                fbContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Any exception from showAd is caught here, and the frame stays in whatever
                // visibility it had.
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                if (shimmerLayout != null) {
                    shimmerLayout.setVisibility(View.GONE);
                }
            }
        }
        // Logged even when the frame was missing or the event was for another ad.
        Log.d("FBAudienceNetwork", "Native ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("FBAudienceNetwork", "Native ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("FBAudienceNetwork", "Native ad impression logged!");
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        Log.v("ads", "Native ad finished downloading all assets.");
    }
}
