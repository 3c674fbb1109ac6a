/*
 * Handles a click on the self-unlock screen's popup menu by opening security settings in
 * forgot-password mode. The clicked item is never examined, so every item leads there.
 */
package app.lock.listener;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.mdh.cleanner.lock.activities.lock.GestureSelfUnlockLockActivity;
import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;

public final class ForgotPassMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final GestureSelfUnlockLockActivity activity;

    public ForgotPassMenuListener(GestureSelfUnlockLockActivity gestureSelfUnlockLockActivity) {
        this.activity = gestureSelfUnlockLockActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        GestureSelfUnlockLockActivity selfUnlockLockActivity = this.activity;
        SecuritySettingActivity.launch(selfUnlockLockActivity, SecuritySettingActivity.Mode.FORGOT_PASS);
        // Returning true marks the click as consumed, so no other handler processes it.
        return true;
    }
}
