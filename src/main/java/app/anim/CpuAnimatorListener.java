/*
 * Animator listener that passes the end of the CPU scan animation to the StopListener's onStop;
 * start, cancel and repeat events do nothing.
 */
package app.anim;

import android.animation.Animator;

import app.lifecycle.StopListener;
import app.mdh.cleanner.widget.CpuScanView;

public class CpuAnimatorListener
        implements Animator.AnimatorListener {
    public final StopListener controller;

    public CpuAnimatorListener(CpuScanView view, StopListener controller) {
        this.controller = controller;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android's Animator calls onAnimationEnd after onAnimationCancel as well, so a cancelled
        // scan still reaches onStop.
        this.controller.onStop();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
