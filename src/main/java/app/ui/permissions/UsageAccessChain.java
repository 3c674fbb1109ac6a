/*
 * Middle link after the overlay grant: asks for usage access with SplashLockFlow as the next step,
 * replacing itself in the pending list; exceptions from the request reach whoever runs it.
 */
package app.ui.permissions;

import java.util.concurrent.Callable;

public final class UsageAccessChain implements Callable {
    public final PermissionActivity activity;

    public UsageAccessChain(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        PermissionActivity permissionActivity = this.activity;
        permissionActivity.requestUsageAccess(new SplashLockFlow(permissionActivity));
        return null;
    }
}
