/*
 * Handles a click on the unlock screen's popup menu by opening security settings in
 * forgot-password mode. The chosen item is never checked, so any item does the same.
 */
package app.lock.listener;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.mdh.cleanner.lock.activities.lock.GestureUnlockLockActivity;
import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;

public final class UnlockMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final GestureUnlockLockActivity activity;

    public UnlockMenuListener(GestureUnlockLockActivity gestureUnlockLockActivity) {
        this.activity = gestureUnlockLockActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        GestureUnlockLockActivity patternUnlockActivity = this.activity;
        SecuritySettingActivity.launch(patternUnlockActivity, SecuritySettingActivity.Mode.FORGOT_PASS);
        // Returning true tells the popup that the click was handled.
        return true;
    }
}
