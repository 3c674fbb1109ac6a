/*
 * Dialog confirm handler from SmartChargerFlow that opens this app's modify-system-settings page
 * with request code 115 and shows the matching guide; onActivityResult then checks
 * Settings.System.canWrite and runs SmartChargerLauncher if granted.
 */
package app.ui.permissions;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.guildPermission.GuildPermissionActivity;

public final class WriteSettingsGuide implements DialogAskPermission.PermissionActionListener {
    public final PermissionActivity activity;

    public WriteSettingsGuide(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // app.mdh.cleanner.dialog.DialogAskPermission.PermissionActionListener
    public final void onConfirm() {
        ComponentActivity componentActivity = this.activity;
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        // Package data opens this app's own entry; onActivityResult treats code 115 as denied
        // below API 23.
        intent.setData(Uri.parse("package:" + componentActivity.getPackageName()));
        componentActivity.startActivityForResult(intent, 115);
        GuildPermissionActivity.showGuide(componentActivity, "android.settings.action.MANAGE_WRITE_SETTINGS");
    }
}
