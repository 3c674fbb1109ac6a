/*
 * Treats a tap as the back key by forwarding it to the activity's onBackPressed.
 */
package app.ui.listener;

import android.view.View;

import app.mdh.cleanner.MainActivity;

public class MainBackClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public MainBackClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public void onClick(View v) {
        activity.onBackPressed();
    }
}
