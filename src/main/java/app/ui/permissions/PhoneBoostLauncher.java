/*
 * Step run after usage access is settled: opens PhoneBoostActivity with the feature type when
 * PermissionFlags reports it available, otherwise goes straight to the result screen for that
 * type.
 */
package app.ui.permissions;

import android.content.Intent;

import app.mdh.cleanner.screen.phoneboost.PhoneBoostActivity;

import app.ui.feature.Feature;
import app.util.PermissionFlags;

import java.util.concurrent.Callable;

public final class PhoneBoostLauncher implements Callable {
    public final PermissionActivity activity;
    public final Feature.Type featureType;

    public PhoneBoostLauncher(PermissionActivity permissionActivity, Feature.Type feature) {
        this.activity = permissionActivity;
        this.featureType = feature;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        PermissionActivity permissionActivity = this.activity;
        Feature.Type feature = this.featureType;
        if (PermissionFlags.isFeatureAvailable(feature)) {
            Intent intent = new Intent(permissionActivity, PhoneBoostActivity.class);
            // Passes the enum itself, which is Serializable, under this key; openResultScreen
            // instead sends the type's id.
            intent.putExtra("data open boost screen", feature);
            permissionActivity.startActivity(intent);
            return null;
        }
        // openResultScreen picks ResultAcitvityFastCharge for SMART_CHARGE.
        permissionActivity.openResultScreen(feature);
        return null;
    }
}
