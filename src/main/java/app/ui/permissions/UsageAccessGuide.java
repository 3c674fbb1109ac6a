/*
 * Dialog confirm handler for requestUsageAccess that opens usage-access settings with request code
 * 112 and shows the matching guide; back in onActivityResult, isUsageAccessGranted decides whether
 * the stored step runs.
 */
package app.ui.permissions;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;

public final class UsageAccessGuide implements DialogAskPermission.PermissionActionListener {
    public final PermissionActivity activity;

    public UsageAccessGuide(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // app.mdh.cleanner.dialog.DialogAskPermission.PermissionActionListener
    public final void onConfirm() {
        ComponentActivity componentActivity = this.activity;
        // Unlike the overlay and write-settings guides, this intent carries no package data.
        componentActivity.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 112);
        GuildPermissionActivity.showGuide(componentActivity, "android.settings.USAGE_ACCESS_SETTINGS");
    }
}
