/*
 * Checks each finished pattern with the self-unlock activity's pattern helper. On a match it marks
 * the view correct and acts on where the lock was opened from. It may open the main lock screen or
 * lock settings. It may clear the package's unlock state, or record the package as unlocked in the
 * database and broadcast that. For the recognised sources it then closes the activity. A mismatch
 * marks the view wrong, may count a failure and schedules the pattern to be cleared.
 */
package app.lock.listener;

import android.content.ContentValues;
import android.content.Intent;

import app.lock.pattern.PatternObserver;
import app.lock.util.SpUtil;
import app.mdh.cleanner.lock.activities.lock.GestureSelfUnlockLockActivity;
import app.mdh.cleanner.lock.activities.main.MainLockActivity;
import app.mdh.cleanner.lock.activities.setting.LockSettingLockActivity;
import app.mdh.cleanner.lock.model.CommLockInfo;
import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

import org.litepal.crud.DataSupport;

public class SelfUnlockPatternListener implements PatternObserver.OnPatternListener {
    public final GestureSelfUnlockLockActivity activity;

    public SelfUnlockPatternListener(GestureSelfUnlockLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> list) {
        if (activity.patternHelper.checkPattern(list)) {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // equals is called on actionFrom, so the activity must set it before any pattern is
            // detected.
            if (activity.actionFrom.equals("lock_from_lock_main_activity")) {
                Intent intent = new Intent(activity, MainLockActivity.class);
                activity.startActivity(intent);
            } else if (activity.actionFrom.equals("lock_from_finish")) {
                activity.lockInfoManager.setUnlockState(activity.pkgName, false);
            } else if (activity.actionFrom.equals("lock_from_setting")) {
                activity.startActivity(new Intent(activity, LockSettingLockActivity.class));
            } else {
                // An unrecognised source returns here, skipping finish, so the activity stays open
                // after a correct pattern.
                if (!activity.actionFrom.equals("lock_from_unlock")) {
                    return;
                }
                // mark the package as unlocked in the database
                ContentValues values = new ContentValues();
                values.put("isSetUnLock", Boolean.TRUE);
                // Sets isSetUnLock to true on every stored lock row whose packageName equals this
                // activity's package.
                DataSupport.updateAll(CommLockInfo.class, values, "packageName = ?", activity.pkgName);
                activity.lockInfoManager.setUnlockState(activity.pkgName, false);
                Intent intent = new Intent("finish_unlock_this_app");
                activity.sendBroadcast(intent);
            }
            activity.finish();
        } else {
            activity.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // Patterns shorter than four cells are shown as wrong but do not count as failed
            // attempts.
            if (list.size() >= 4) {
                activity.failedCount++;
            }
            if (activity.failedCount >= 3) {
                SpUtil.getInstance().preferences.getBoolean("AutoRecordPic", false);
            }

            // Clearing is only scheduled while fewer than four failures are counted. On the fourth
            // counted failure the wrong pattern stays on screen.
            if (activity.failedCount < 4) {
                activity.lockPatternView.postDelayed(activity.clearPatternRunnable, 500);
            }

        }

    }


}
