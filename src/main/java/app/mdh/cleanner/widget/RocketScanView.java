package app.mdh.cleanner.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.anim.RocketAnimatorListener;
import app.anim.RocketHideRunnable;
import app.lifecycle.StopListener;
import app.mdh.cleanner.R;

/**
 * Phone boost animation: a rocket flies off the top of the view while the selected apps are killed.
 */
public class RocketScanView extends RelativeLayout {
    public static final long DURATION = 2500;
    public ImageView imRocket;

    public RocketScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_rocket_scan, this);
        this.imRocket = findViewById(R.id.im_rocket);
    }

    /**
     * Shows the view and flies the rocket; the controller is told to stop when the flight ends,
     * and the view hides itself then.
     */
    public void startScan(StopListener controller) {
        setVisibility(VISIBLE);
        // Moving up by the full screen height from its start takes the rocket off the top on any
        // screen size.
        ObjectAnimator fly = ObjectAnimator.ofFloat(this.imRocket, "translationY", 0f, -getResources().getDisplayMetrics().heightPixels);
        fly.setDuration(DURATION);
        // The rocket starts slowly and speeds up as it climbs.
        fly.setInterpolator(new AccelerateInterpolator());
        fly.addListener(new RocketAnimatorListener(this, controller));
        fly.start();
        // Hiding is posted with the same delay as the flight, so the view goes away as the rocket
        // leaves the screen.
        postDelayed(new RocketHideRunnable(this), DURATION);
    }
}
