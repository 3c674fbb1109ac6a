/*
 * Last permission step before the smart charger: it stores a SmartChargerLauncher as the pending
 * step and, on API 23+ without write-settings access, shows the dialog whose WriteSettingsGuide
 * returns with code 115; otherwise it opens the charger screen at once.
 */
package app.ui.permissions;

import android.os.Build;
import android.provider.Settings;

import app.mdh.cleanner.dialog.DialogAskPermission;

import java.util.concurrent.Callable;

public final class SmartChargerFlow implements Callable {
    public final PermissionActivity activity;

    public SmartChargerFlow(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PermissionActivity permissionActivity = this.activity;
        SmartChargerLauncher smartChargerLauncher = new SmartChargerLauncher(permissionActivity);
        // Replaces the pending list directly, as the request helpers in PermissionActivity do, so
        // a grant seen in onActivityResult runs the launcher.
        permissionActivity.pendingActions.clear();
        permissionActivity.pendingActions.add(smartChargerLauncher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(permissionActivity)) {
            DialogAskPermission.newInstance("android.settings.action.MANAGE_WRITE_SETTINGS", new WriteSettingsGuide(permissionActivity)).show(permissionActivity.getSupportFragmentManager(), DialogAskPermission.class.getName());
            return null;
        }
        smartChargerLauncher.call();
        return null;
    }
}
