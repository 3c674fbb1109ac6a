/*
 * Step run once storage access is settled: it records storage flags in PermissionFlags, marks the
 * overlay prompt as asked when overlay is missing, and opens AntivirusActivity.
 */
package app.ui.permissions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.mdh.cleanner.screen.antivirus.AntivirusActivity;
import app.util.PermissionFlags;

import java.util.concurrent.Callable;

public final class AntivirusLauncher implements Callable {
    public final PermissionActivity activity;

    public AntivirusLauncher(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PermissionFlags.setStorageScanUsed(true);
        PermissionFlags.setStorageGranted(true);
        // The prompt flag is only set here, and only on API 23+ when the app cannot draw overlays
        // and the flag was still clear; nothing is shown.
        if (!PermissionFlags.isPromptAsked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
            PermissionFlags.setPromptAsked(true);
        }
        activity.startActivity(new Intent(activity, AntivirusActivity.class));
        return null;
    }
}
