package app.ui.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.mdh.cleanner.screen.junkfile.JunkFileActivity;

import app.ui.feature.Feature;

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
        b.u.a_2.N(true);
        b.u.a_2.O(true);
        // The overlay check runs only on API 23 and above, where canDrawOverlays exists.
        // JunkFileActivity starts in every case.
        if (b.u.a_2.c(feature) && !b.u.a_2.A() && Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(context2)) {
            b.u.a_2.M(true);
        }
        context2.startActivity(new Intent(context2, JunkFileActivity.class));
        return null;
    }
}
