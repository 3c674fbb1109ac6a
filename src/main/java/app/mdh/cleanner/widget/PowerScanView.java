package app.mdh.cleanner.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.PowerUpdateListener;
import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.model.AppItem;

import java.util.List;

/**
 * Hibernation overlay content: shows each app's icon and name in turn while ForceStopTask stops it.
 */
public class PowerScanView extends RelativeLayout {
    public static final int DEFAULT_VALUE = 0;
    public Context context;
    public PackageManager packageManager;
    public ImageView imIconApp;
    public TextView tvContent;

    public PowerScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        this.packageManager = context.getPackageManager();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_power_scan, this);
        this.imIconApp = findViewById(R.id.im_iconApp);
        this.tvContent = findViewById(R.id.tv_content);
    }

    public void setContentDone(String content) {
        this.tvContent.setText(content);
    }

    /**
     * Steps through the apps, msPerItem each; the animated value is the index that
     * PowerUpdateListener shows, and it stops the controller after the last one.
     */
    public void startScan(List<AppItem> apps, long msPerItem, StopListener controller) {
        // An empty list would give ofInt(0, -1) and a zero duration, so the controller is stopped
        // at once instead and the overlay still ends.
        if (apps.isEmpty()) {
            controller.onStop();
            return;
        }
        // The value runs over the indices 0..size-1, so with 3 apps the last value shown is index
        // 2.
        ValueAnimator animator = ValueAnimator.ofInt(0, apps.size() - 1);
        // Total time grows with the list: for example, 3 apps at 500 ms each run for 1500 ms.
        animator.setDuration(msPerItem * apps.size());
        // Linear timing keeps each app on screen for about the same time.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new PowerUpdateListener(this, apps, controller));
        animator.start();
    }
}
