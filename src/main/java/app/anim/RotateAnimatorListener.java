/*
 * When the spinner's animation ends, marks the RotateLoading as not running and requests a redraw.
 * It then plays a 300 ms linear scale of both axes from 0 to 1 together, so the view grows back
 * from nothing.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import app.mdh.cleanner.widget.RotateLoading;

import java.util.Objects;

public class RotateAnimatorListener
        implements Animator.AnimatorListener {
    public final RotateLoading loading;

    public RotateAnimatorListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.loading.running = false;
        this.loading.invalidate();

        RotateLoading rotateLoading = this.loading;
        Objects.requireNonNull(rotateLoading);

        // ObjectAnimator resolves the property names scaleX and scaleY to View's setScaleX and
        // setScaleY by reflection. Because both start at 0, the view is invisible on the first
        // frame.
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(rotateLoading, "scaleX", 0f, 1f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(rotateLoading, "scaleY", 0f, 1f);
        objectAnimator1.setDuration(300);
        objectAnimator1.setInterpolator(new LinearInterpolator());
        objectAnimator2.setDuration(300);
        objectAnimator2.setInterpolator(new LinearInterpolator());

        // playTogether starts both animators at once, so width and height grow in step over the
        // same 300 ms.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(objectAnimator1, objectAnimator2);
        set.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
