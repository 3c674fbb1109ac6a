/*
 * Inflates a junk-clean layout into itself and binds its views through
 * CleanJunkFileView_ViewBinding. start then hands an index animator, the items and the controller
 * to CleanJunkUpdateListener, so the per-frame work lives outside this view.
 */
package app.mdh.cleanner.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.anim.CleanJunkUpdateListener;
import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.model.junk.JunkItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CleanJunkFileView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.av_clean_file)
    public LottieAnimationView avCleanJunk;
    @BindView(R.id.im_iconApp)
    public RoundedImageView imIconApp;
    @BindView(R.id.ll_main)
    public View llMain;

    public CleanJunkFileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Passing this as root attaches the inflated layout to this view; bind then fills the
        // annotated fields, which stay null until the constructor returns.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_animation_junk_clean, this));
    }

    /**
     * Shows the items' icons one after another, 150 ms each and 3 s at most in all, then fades out
     * and tells controller to stop. items must not be empty.
     */
    public void start(List<JunkItem> items, StopListener controller) {
        setVisibility(VISIBLE);
        avCleanJunk.playAnimation();
        // The animated int is an item index, so five items give values 0 through 4.
        ValueAnimator animator = ValueAnimator.ofInt(0, items.size() - 1);
        // Worked cap: 10 items run 1500 ms, while 30 items would need 4500 ms but run 3000 ms.
        animator.setDuration(Math.min(150L * items.size(), 3000L));
        animator.addUpdateListener(new CleanJunkUpdateListener(this, items, controller, animator));
        animator.start();
    }
}
