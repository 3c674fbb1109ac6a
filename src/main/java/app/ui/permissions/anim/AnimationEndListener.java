/*
 * Hides a result screen's done layer once its animation ends, makes the toolbar and result scroll
 * view fully opaque again and starts the congratulation animation. Either result activity builds
 * it from its own views, and only the end callback does anything.
 */
package app.ui.permissions.anim;

import android.animation.Animator;
import android.view.View;

import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.screen.result.ResultAcitvityFastCharge;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Ends a result screen's done animation: the done layer goes away and the toolbar and results,
 * which onCreate left fully transparent, are shown.
 */
public class AnimationEndListener implements Animator.AnimatorListener {
    public final View llToolbar;
    public final View scvInfor;
    public final View llDone;
    public final LottieAnimationView imCongratulation;

    /**
     * Both public constructors copy the same four views from their activity into the private one,
     * so the end step works the same for the normal and the fast charge result screens.
     */
    public AnimationEndListener(ResultAcitvityFastCharge activity) {
        this(activity.llToolbar, activity.scvInfor, activity.llDone, activity.imCongratulation);
    }

    public AnimationEndListener(ResultAcitvity activity) {
        this(activity.llToolbar, activity.scvInfor, activity.llDone, activity.imCongratulation);
    }

    private AnimationEndListener(View llToolbar, View scvInfor, View llDone, LottieAnimationView imCongratulation) {
        this.llToolbar = llToolbar;
        this.scvInfor = scvInfor;
        this.llDone = llDone;
        this.imCongratulation = imCongratulation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The done layer goes first and the alpha of 1 then undoes the transparency; a cancelled
        // animation leaves all four views unchanged, since onAnimationCancel is empty.
        llDone.setVisibility(View.GONE);
        llToolbar.setAlpha(1f);
        scvInfor.setAlpha(1f);
        imCongratulation.playAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
