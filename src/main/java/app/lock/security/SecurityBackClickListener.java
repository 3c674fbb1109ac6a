/*
 * Sends a click on the screen's back control to the activity's onBackPressed, so it takes the same
 * path as the system back button.
 */
package app.lock.security;

import android.view.View;

import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;

public final class SecurityBackClickListener implements View.OnClickListener {
    public final SecuritySettingActivity activity;

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }

    public SecurityBackClickListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }
}
