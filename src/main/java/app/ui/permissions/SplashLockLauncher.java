/*
 * Step used when overlay is already granted: openFeature passes it to requestUsageAccess, which
 * runs it at once or after usage access returns, and it opens SplashLockActivity.
 */
package app.ui.permissions;

import android.app.Activity;
import android.content.Intent;

import app.mdh.cleanner.lock.activities.main.SplashLockActivity;

import java.util.concurrent.Callable;

public final class SplashLockLauncher implements Callable {
    public final PermissionActivity activity;

    public SplashLockLauncher(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        activity.startActivity(new Intent(activity, SplashLockActivity.class));
        return null;
    }
}
