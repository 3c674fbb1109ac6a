/*
 * Stand-in for the view animator library's AnimationBuilder (obfuscated as e.e.a.a.a_2; the library
 * is not served by a registry). Only the members GameBoostClickListener calls, over
 * android.animation.ObjectAnimator.
 */
package e.e.a.a;

import android.animation.ObjectAnimator;
import android.view.View;

public class a_2 {
    /** The animator that plays what this builder adds. */
    public final c_2 a;
    public final View view;

    public a_2(c_2 animator, View view) {
        this.a = animator;
        this.view = view;
    }

    /** Animates the named float property of the view through the given values. */
    public a_2 a(String property, float... values) {
        a.animators.add(ObjectAnimator.ofFloat(view, property, values));
        return this;
    }

    /** Starts the animation. */
    public c_2 b() {
        a.b();
        return a;
    }
}
