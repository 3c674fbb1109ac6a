/*
 * Stand-in for the view animator library's AnimationBuilder (com.github.florent37:viewanimator; the
 * library is not served by a registry). Only the members GameBoostClickListener calls, over
 * android.animation.ObjectAnimator.
 */
package com.github.florent37.viewanimator;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationBuilder {
    /** The animator that plays what this builder adds. */
    public final ViewAnimator a;
    public final View view;

    public AnimationBuilder(ViewAnimator animator, View view) {
        this.a = animator;
        this.view = view;
    }

    /** Animates the named float property of the view through the given values. */
    public AnimationBuilder a(String property, float... values) {
        a.animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    /** Starts the animation. */
    public ViewAnimator b() {
        a.b();
        return a;
    }
}
