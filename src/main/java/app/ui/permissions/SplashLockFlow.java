/*
 * Step run after usage access is settled in the overlay-first lock chain: if the prompt flag is
 * clear it asks for storage with GrantWriteSettingsTask, then opens SplashLockActivity whatever
 * the storage answer.
 */
package app.ui.permissions;

import android.content.Intent;

import app.mdh.cleanner.lock.activities.main.SplashLockActivity;
import app.util.PermissionFlags;

import java.util.concurrent.Callable;

public final class SplashLockFlow implements Callable {
    public final PermissionActivity activity;

    public SplashLockFlow(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PermissionActivity permissionActivity = this.activity;
        if (!PermissionFlags.isPromptAsked()) {
            try {
                permissionActivity.requestStoragePermission(GrantWriteSettingsTask.INSTANCE);
            } catch (Exception unused) {
            }
        }
        // Runs right after the request call returns, without waiting for the permission reply.
        permissionActivity.startActivity(new Intent(permissionActivity, SplashLockActivity.class));
        return null;
    }
}
