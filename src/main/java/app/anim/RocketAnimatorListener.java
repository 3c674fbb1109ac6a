/*
 * Animator listener that hands the end of the rocket scan animation to the StopListener's onStop;
 * start, cancel and repeat events are ignored.
 */
package app.anim;

import android.animation.Animator;

import app.lifecycle.StopListener;
import app.mdh.cleanner.widget.RocketScanView;

public class RocketAnimatorListener
        implements Animator.AnimatorListener {
    public final StopListener controller;

    public RocketAnimatorListener(RocketScanView view, StopListener controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator calls onAnimationEnd after onAnimationCancel too, so a cancelled
        // rocket animation still triggers onStop.
        this.controller.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
