/*
 * Middle link of the smart-charger chain, run after the overlay step: asks for usage access with
 * SmartChargerFlow next, which then checks write-settings access.
 */
package app.ui.permissions;

import java.util.concurrent.Callable;

public final class UsageAccessThenCharger implements Callable {
    public final PermissionActivity activity;

    public UsageAccessThenCharger(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        PermissionActivity permissionActivity = this.activity;
        permissionActivity.requestUsageAccess(new SmartChargerFlow(permissionActivity));
        return null;
    }
}
