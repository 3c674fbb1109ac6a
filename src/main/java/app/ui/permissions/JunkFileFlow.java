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
        Context context2 = this.context;
        Feature.Type feature = this.featureType;
        PermissionFlags.setStorageScanUsed(true);
        PermissionFlags.setStorageGranted(true);
        // The overlay check runs only on API 23 and above, where canDrawOverlays exists.
        // JunkFileActivity starts in every case.
        if (PermissionFlags.isFeatureAvailable(feature) && !PermissionFlags.isPromptAsked() && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context2)) {
            PermissionFlags.setPromptAsked(true);
        }
        context2.startActivity(new Intent(context2, JunkFileActivity.class));
        return null;
    }
}
