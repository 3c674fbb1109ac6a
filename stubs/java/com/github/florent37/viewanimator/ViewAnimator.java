/*
 * Stand-in for the view animator library's ViewAnimator (com.github.florent37:viewanimator; the
 * library is not served by a registry). Only the members GameBoostClickListener uses, played over
 * android.animation.ObjectAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    public final List<Animator> animators = new ArrayList<>();
    /** Repeat count of every property animation. */
    public int repeatCount = 0;
    /** Duration in ms of every property animation. */
    public long duration = 3000;

    /** Starts building the animation of one view. */
    public static AnimationBuilder animate(View view) {
        return new AnimationBuilder(new ViewAnimator(), view);
    }

    /** Plays every added property animation together with this animator's duration and repeat count. */
    public ViewAnimator start() {
        for (Animator animator : animators) {
            ((ObjectAnimator) animator).setRepeatCount(repeatCount);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
        return this;
    }
}
