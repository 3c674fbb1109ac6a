/*
 * Stand-in for the view animator library's AnimationBuilder (com.github.florent37:viewanimator; the
 * library is not served by a registry). Only the members GameBoostClickListener uses, over
 * android.animation.ObjectAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationBuilder {
    /** The animator that plays what this builder adds. */
    public final ViewAnimator viewAnimator;
    public final View view;

    public AnimationBuilder(ViewAnimator viewAnimator, View view) {
        this.viewAnimator = viewAnimator;
        this.view = view;
    }

    /** Animates the named float property of the view through the given values. */
    public AnimationBuilder property(String propertyName, float... values) {
        viewAnimator.animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
        return this;
    }

    /** Starts the animation. */
    public ViewAnimator start() {
        viewAnimator.start();
        return viewAnimator;
    }
}
