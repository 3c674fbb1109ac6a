package app.ads;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

import e.f.b.a.a.c_2;
import e.f.b.a.a.m;

public class ShimmerAdListener extends c_2 {
    public final ShimmerFrameLayout shimmerLayout;

    public ShimmerAdListener(AdMobManager manager, ShimmerFrameLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }
    @Override
    public void c(m loadAdError) {
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
    }
}
