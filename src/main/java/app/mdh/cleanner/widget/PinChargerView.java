/*
 * Runs the smart charger animation. startCharging sets the text and starts two endlessly repeating
 * progress animators, kept in start1 and start2. showDone cancels them, hides their views, shows
 * the done view and plays it once, and the caller's listener hears the end. startCharging should
 * run first; without it, showDone skips the cancel and only plays the done animation.
 */
package app.mdh.cleanner.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.mdh.cleanner.R;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Smart charger animation: the two start animations loop while charging is optimised, then the
 * done animation plays once.
 */
public class PinChargerView extends RelativeLayout {
    public static final long START_DURATION = 1000;
    public static final long DONE_DURATION = 1000;
    public LottieAnimationView llAnimationStart1;
    public LottieAnimationView llAnimationStart2;
    public LottieAnimationView llAnimationDone;
    public TextView tvContent;
    /**
     * Null until startCharging; both are set together, so the null check in showDone tests only
     * start1.
     */
    public ObjectAnimator start1;
    public ObjectAnimator start2;

    public PinChargerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The layout is inflated into this view and bound at once, so the animation fields are set
        // before either method runs.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_pin_charger, this));
    }

    /**
     * Loops both start animations until showDone.
     */
    public void startCharging() {
        this.tvContent.setText(R.string.smart_charger_optimizing);
        this.start1 = loop(this.llAnimationStart1);
        this.start2 = loop(this.llAnimationStart2);
    }

    private ObjectAnimator loop(LottieAnimationView view) {
        // Drives the Lottie view's progress property from 0 to 1 over START_DURATION.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "progress", 0f, 1f);
        animator.setDuration(START_DURATION);
        // Never ends on its own; only the cancel in showDone stops it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
        return animator;
    }

    /**
     * Stops and hides the start animations, then plays the done animation once; listener hears
     * its end.
     */
    public void showDone(Animator.AnimatorListener listener) {
        if (this.start1 != null) {
            this.start1.cancel();
            // Safe to skip the null check here because start2 is assigned right after start1 in
            // startCharging.
            this.start2.cancel();
        }
        this.llAnimationStart1.setVisibility(GONE);
        this.llAnimationStart2.setVisibility(GONE);
        this.llAnimationDone.setVisibility(VISIBLE);
        this.tvContent.setText(R.string.smart_charger_done);
        // Plays a single pass, with no repeat, from start to end over DONE_DURATION.
        ObjectAnimator done = ObjectAnimator.ofFloat(this.llAnimationDone, "progress", 0f, 1f);
        done.setDuration(DONE_DURATION);
        // The listener is added before start so its onAnimationEnd is heard;
        // SmartChargerBoostActivity opens the result screen from there.
        done.addListener(listener);
        done.start();
    }
}
