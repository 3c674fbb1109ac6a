/*
 * One-shot layout listener that stores the RotateLoading's measured width and height once layout
 * has run.
 */
package app.anim;

import android.view.ViewTreeObserver;

import app.mdh.cleanner.widget.RotateLoading;

public class RotateLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RotateLoading loading;

    public RotateLayoutListener(RotateLoading loading) {
        this.loading = loading;
    }

    @Override
    public void onGlobalLayout() {
        int i = RotateLoading.DEFAULT_VALUE;
        // It removes itself first, so later layout passes do not fire it again. Sizes read before
        // the first layout would be 0.
        this.loading.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        this.loading.width = this.loading.getMeasuredWidth();
        this.loading.height = this.loading.getMeasuredHeight();
    }
}
