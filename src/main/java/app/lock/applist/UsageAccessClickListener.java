/*
 * When the permission dialog is confirmed, opens the system Usage Access settings screen for a
 * result, then launches a guide for the same settings action.
 */
package app.lock.applist;

import android.content.Intent;

import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.lock.activities.main.SplashLockActivity;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;

public final class UsageAccessClickListener implements DialogAskPermission.PermissionActionListener {
    public final SplashLockActivity activity;

    @Override
    public final void onConfirm() {
        SplashLockActivity activity = this.activity;
        // The result comes back to the activity under request code 1.
        activity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 1);
        GuildPermissionActivity.showGuide(activity, "android.settings.USAGE_ACCESS_SETTINGS");
    }

    public UsageAccessClickListener(SplashLockActivity activity) {
        this.activity = activity;
    }
}
