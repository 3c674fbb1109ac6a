/*
 * Confirm handler for the permission dialog that opens the system accessibility settings and then
 * the guide screen for that same settings action.
 */
package app.ui.permissions;

import android.app.Activity;
import android.content.Intent;

import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;

public final class AccessibilityGuide implements DialogAskPermission.PermissionActionListener {
    public final PermissionActivity activity;

    public AccessibilityGuide(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // app.mdh.cleanner.dialog.DialogAskPermission.PermissionActionListener
    public final void onConfirm() {
        // Started without a request code, so PermissionActivity.onActivityResult gets no callback
        // for it and no stored step runs on return.
        activity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        GuildPermissionActivity.showGuide(activity, "android.settings.ACCESSIBILITY_SETTINGS");
    }
}
