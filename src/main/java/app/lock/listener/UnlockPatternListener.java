/*
 * Checks each finished pattern on the app-unlock screen. On a match it either opens the main lock
 * screen or releases the locked package. Releasing saves the unlock time and package name to
 * preferences, broadcasts them and clears the package's unlock state. The activity then finishes.
 * On a mismatch it shows the error and the remaining attempts, then clears the pattern after a
 * delay.
 */
package app.lock.listener;

import android.content.Intent;
import android.content.SharedPreferences;

import app.lock.pattern.PatternObserver;
import app.lock.util.SpUtil;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.lock.GestureUnlockLockActivity;
import app.mdh.cleanner.lock.activities.main.MainLockActivity;
import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

public class UnlockPatternListener implements PatternObserver.OnPatternListener {

    public final GestureUnlockLockActivity activity;

    public UnlockPatternListener(GestureUnlockLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> list) {

        if (activity.patternHelper.checkPattern(list)) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);

            // When the lock was opened from the main lock activity, a correct pattern just moves
            // on to that screen. No unlock data is saved or broadcast.
            if (activity.actionFrom.equals("lock_from_lock_main_activity")) {
                Intent intent = new Intent(activity, MainLockActivity.class);
                activity.startActivity(intent);
            } else {
                SpUtil spUtil = SpUtil.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                SharedPreferences.Editor editor = spUtil.preferences.edit();
                editor.putLong("lock_curr_milliseconds", currentTimeMillis);
                // apply queues the preference write without blocking the UI thread.
                editor.apply();
                SharedPreferences.Editor packageEditor = SpUtil.getInstance().preferences.edit();
                packageEditor.putString("last_load_package_name", activity.pkgName);
                packageEditor.apply();
                // Receivers of UNLOCK_ACTION get both the unlock time and the package name as
                // extras.
                Intent intent = new Intent("UNLOCK_ACTION");
                intent.putExtra(
                        "LOCK_SERVICE_LASTTIME", System.currentTimeMillis());
                intent.putExtra("LOCK_SERVICE_LASTAPP", activity.pkgName);
                activity.sendBroadcast(intent);

                activity.lockInfoManager.setUnlockState(activity.pkgName, false);
            }
            activity.finish();
        } else {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // Only patterns of four or more cells count as failures and update the tip.
            if (list.size() >= 4) {
                activity.failedCount++;
                // Remaining tries are 4 minus the failures. For example, a first failure shows 3
                // and a fourth shows 0. From the fifth failure the value is negative and the tip
                // text is left unchanged.
                int RetryTimes = 4 - activity.failedCount;
                if (RetryTimes >= 0) {
                    String retryTimeString =
                            activity.getResources().getString(R.string.password_error_count, RetryTimes);
                    activity.errorTip.setText(retryTimeString);
                }
            }

            if (activity.failedCount >= 3) {
                activity.lockPatternView.postDelayed(activity.clearPatternRunnable, 500);
            }

            // This post runs after every wrong pattern, so the view always resets 500 ms later.
            activity.lockPatternView.postDelayed(activity.clearPatternRunnable, 500);
        }

    }
}
