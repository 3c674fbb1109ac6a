/*
 * Final step of the smart-charger chain, stored by SmartChargerFlow and run either at once or from
 * onActivityResult once write-settings access is granted; it opens SmartChargerActivity.
 */
package app.ui.permissions;

import android.app.Activity;
import android.content.Intent;

import app.mdh.cleanner.screen.smartCharger.SmartChargerActivity;

import java.util.concurrent.Callable;

public final class SmartChargerLauncher implements Callable {
    public final PermissionActivity activity;

    public SmartChargerLauncher(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        activity.startActivity(new Intent(activity, SmartChargerActivity.class));
        return null;
    }
}
