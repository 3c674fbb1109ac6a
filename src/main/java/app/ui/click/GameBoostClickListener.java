/*
 * Starts a game boost when an app icon is tapped, or opens the app picker in GAME_BOOST mode when
 * the icon has no package name. For a package, it runs a RunningAppsScanner with a BoostScanTask
 * in the background, puts the app's icon in the activity's boost overlay, pulses that icon and
 * spins the rocket. It then posts a BoostDoneRunnable to run 3 seconds later. The activity comes
 * from casting the adapter's listener to GameBoostCallback, so the listener must be of that type.
 */
package app.ui.click;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.mdh.cleanner.adapter.AppIconAdapter;
import app.mdh.cleanner.screen.gameboost.GameBoostActivity;
import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;
import app.ui.listener.screen.gameboost.BoostDoneRunnable;
import app.ui.listener.screen.gameboost.BoostScanTask;
import app.ui.listener.screen.gameboost.GameBoostCallback;
import app.task.RunningAppsScanner;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.Objects;

public final class GameBoostClickListener implements View.OnClickListener {
    public final AppIconAdapter.ViewHolder holder;
    public final String packageName;

    public GameBoostClickListener(AppIconAdapter.ViewHolder holder, String packageName) {
        this.holder = holder;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {
        AppIconAdapter.ViewHolder holder = this.holder;
        String packageName = this.packageName;

        AppIconAdapter.ItemClickListener listener = holder.adapter.listener;
        // Without a listener there is no activity to act on, so the tap is dropped.
        if (listener != null) {
            GameBoostActivity activity = ((GameBoostCallback) listener).activity;
            Objects.requireNonNull(activity);

            if (packageName == null) {
                AppSelectActivity.start(activity, AppSelectActivity.Mode.GAME_BOOST);
            } else {
                // THREAD_POOL_EXECUTOR lets this scan run alongside other AsyncTasks instead of
                // queuing behind them on the serial default executor.
                new RunningAppsScanner(new BoostScanTask(activity, packageName)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                try {
                    Drawable icon = activity.getPackageManager().getApplicationIcon(packageName);
                    activity.imIconApp.setImageDrawable(icon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                activity.llAnimationBoost.setVisibility(View.VISIBLE);

                AnimationBuilder animIcon = ViewAnimator.animate(activity.imIconApp);
                // 10000 repeats of a 300 ms pulse last about 50 minutes, far longer than the 3000
                // ms before BoostDoneRunnable runs.
                animIcon.viewAnimator.repeatCount = 10000;

                // One array serves both axes, so the icon scales evenly: it shrinks to 0.9, grows
                // to 1.1 and settles at 1.0 on each cycle.
                float[] scaleValues = new float[] {0.9f, 1.1f, 1.0f};
                animIcon.property("scaleX", scaleValues);
                animIcon.property("scaleY", scaleValues);

                animIcon.viewAnimator.duration = 300;
                animIcon.start();

                // Pivots at half its own size, so the rocket spins around its own centre.
                RotateAnimation rotateAnimation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                // One full turn every 300 ms. The linear interpolator keeps the speed even so the
                // turns join without easing, and the infinite repeat keeps the rocket spinning
                // until the animation is cleared.
                rotateAnimation.setDuration(300L);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());

                activity.imRocketBoost.startAnimation(rotateAnimation);

                // A Handler created without arguments uses the current thread's looper, which is
                // the main thread during a tap, so the runnable runs on the UI thread after 3000
                // ms.
                new Handler().postDelayed(new BoostDoneRunnable(activity, packageName), 3000L);
            }
        }
    }
}
