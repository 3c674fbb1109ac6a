/*
 * Click listener that PermissionActivity.setContentView puts on the toolbar back button,
 * forwarding taps to the activity's onBackPressed so it acts like the system Back key.
 */
package app.ui.permissions;

import android.view.View;

public final class BackPressClickListener implements View.OnClickListener {
    public final PermissionActivity activity;

    public BackPressClickListener(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
