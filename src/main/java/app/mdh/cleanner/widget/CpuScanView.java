package app.mdh.cleanner.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.CpuAnimatorListener;
import app.anim.CpuHideRunnable;
import app.lifecycle.StopListener;
import app.mdh.cleanner.R;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

/**
 * CPU cooler animation: the scan animation plays through once, then the done animation fades in.
 */
public class CpuScanView extends RelativeLayout {
    public static final long SCAN_DURATION = 3000;
    public static final long DONE_DURATION = 500;
    public LottieAnimationView llAnimationScan;
    public LottieAnimationView llAnimationDone;
    public TextView tvContent;
    public View llMain;

    public CpuScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_cpu_scan, this));
    }

    /**
     * Shows the view and plays both animations; the controller is told to stop when they end, and
     * the view hides itself then.
     */
    public void startScan(StopListener controller) {
        setVisibility(VISIBLE);
        this.tvContent.setText(R.string.cpu_cooling);
        // Drives the Lottie frames through its progress property from 0 to 1.
        ObjectAnimator scan = ObjectAnimator.ofFloat(this.llAnimationScan, "progress", 0f, 1f);
        scan.setDuration(SCAN_DURATION);
        ObjectAnimator done = ObjectAnimator.ofFloat(this.llAnimationDone, "alpha", 0f, 1f);
        done.setDuration(DONE_DURATION);
        AnimatorSet set = new AnimatorSet();
        // The done fade starts only after the 3000 ms scan, so the whole set lasts 3500 ms.
        set.playSequentially(scan, done);
        set.addListener(new CpuAnimatorListener(this, controller));
        set.start();
        // The hide is timed by the sum of both durations, not by the set; changing one duration
        // means this delay must change with it.
        postDelayed(new CpuHideRunnable(this), SCAN_DURATION + DONE_DURATION);
    }
}
