/*
 * Step run once storage access is settled for the junk-file feature: it records storage flags,
 * marks the overlay prompt as asked under the conditions below, then opens JunkFileActivity.
 * PermissionActivity.openFeature creates it with the chosen feature type.
 */
package app.ui.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.mdh.cleanner.screen.junkfile.JunkFileActivity;

import app.ui.feature.Feature;
import app.util.PermissionFlags;

import java.util.concurrent.Callable;

public final class JunkFileFlow implements Callable {
    public final PermissionActivity context;
    public final Feature.Type featureType;

    public JunkFileFlow(PermissionActivity permissionActivity, Feature.Type feature) {
        this.context = permissionActivity;
        this.featureType = feature;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PermissionFlags.setStorageScanUsed(true);
        PermissionFlags.setStorageGranted(true);
        // Same test as AntivirusLauncher, except the feature must also be available per
        // PermissionFlags before the prompt flag is set.
        if (PermissionFlags.isFeatureAvailable(featureType) && !PermissionFlags.isPromptAsked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            PermissionFlags.setPromptAsked(true);
        }
        context.startActivity(new Intent(context, JunkFileActivity.class));
        return null;
    }
}
