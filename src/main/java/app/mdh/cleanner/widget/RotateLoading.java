/*
 * Draws a loading spinner by hand rather than with an animator: each onDraw while running draws a
 * 270-degree white arc at the current angle, turns the angle 10 degrees and invalidates, so every
 * frame schedules the next. start() sets running and asks for the first frame; stop() only plays a
 * 300 ms shrink and leaves running to RotateAnimatorListener.
 */
package app.mdh.cleanner.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.anim.RotateAnimatorListener;
import app.anim.RotateLayoutListener;

/**
 * A spinning arc shown while something loads. start() spins it; stop() shrinks it away, and
 * RotateAnimatorListener then clears running and grows it back.
 */
public class RotateLoading extends View {
    public static final int DEFAULT_VALUE = 0;
    public boolean running;
    public int width;
    public int height;
    public int angle;
    public Paint paint;
    /**
     * Created once and reset in onDraw, so drawing each frame allocates no new rectangle.
     */
    public RectF bounds = new RectF();

    public RotateLoading(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A 4 dp stroke in pixels, e.g. at density 2.0 the stroke is 8 px wide.
        float thickness = 4 * getResources().getDisplayMetrics().density;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setStrokeWidth(thickness);
        this.paint.setColor(Color.WHITE);
        getViewTreeObserver().addOnGlobalLayoutListener(new RotateLayoutListener(this));
    }

    public void start() {
        this.running = true;
        invalidate();
    }

    /**
     * Does not clear running itself, so the arc keeps turning while the view shrinks to nothing.
     */
    public void stop() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(scaleX, scaleY);
        set.addListener(new RotateAnimatorListener(this));
        set.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.running) {
            return;
        }
        // Half the stroke lies outside the arc's path, so an inset of the full stroke width keeps
        // the rounded ends inside the view; e.g. width 100 and stroke 8 give bounds from 8 to 92.
        float inset = this.paint.getStrokeWidth();
        this.bounds.set(inset, inset, this.width - inset, this.height - inset);
        // Sweeping 270 of 360 degrees leaves a 90-degree gap, and that gap makes the turning
        // visible.
        canvas.drawArc(this.bounds, this.angle, 270, false, this.paint);
        // The angle wraps at 360, e.g. 350 plus 10 becomes 0, so it never grows without bound.
        this.angle = (this.angle + 10) % 360;
        // This keeps the spin going; once running is false, onDraw returns early and the loop
        // ends.
        invalidate();
    }
}
