/*
 * Dialog confirm handler that opens notification-listener settings with request code 114 and shows
 * the matching guide; on return PermissionActivity.onActivityResult rechecks listener access and
 * runs the stored step.
 */
package app.ui.permissions;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;

public final class NotificationListenerGuide implements DialogAskPermission.PermissionActionListener {
    public final PermissionActivity activity;

    public NotificationListenerGuide(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // app.mdh.cleanner.dialog.DialogAskPermission.PermissionActionListener
    public final void onConfirm() {
        ComponentActivity componentActivity = this.activity;
        // Code 114 is the one onActivityResult maps to AppUtils.isNotificationListenerEnabled.
        componentActivity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 114);
        GuildPermissionActivity.showGuide(componentActivity, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    }
}
