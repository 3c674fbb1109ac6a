/*
 * Dialog confirm handler that opens the overlay permission settings with request code 113 and
 * shows the matching guide; onActivityResult then checks canDrawOverlays and runs the stored step
 * if granted.
 */
package app.ui.permissions;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;

public final class OverlayPermissionGuide implements DialogAskPermission.PermissionActionListener {
    public final PermissionActivity activity;

    public OverlayPermissionGuide(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // app.mdh.cleanner.dialog.DialogAskPermission.PermissionActionListener
    public final void onConfirm() {
        ComponentActivity componentActivity = this.activity;
        // The data is package: followed by this app's package name, so settings opens this app's
        // own entry.
        componentActivity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + componentActivity.getPackageName())), 113);
        GuildPermissionActivity.showGuide(componentActivity, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
    }
}
