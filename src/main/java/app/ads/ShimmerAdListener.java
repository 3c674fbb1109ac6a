/*
 * Stops and hides the shimmer placeholder when an ad load fails. Other AdListener events keep
 * their default behaviour.
 */
package app.ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class ShimmerAdListener extends AdListener {
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerAdListener(AdMobManager manager, ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // The slot stays empty, and no retry is made.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }
}
