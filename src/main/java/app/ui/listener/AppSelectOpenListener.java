/*
 * Click handler that opens the app picker through AppSelectActivity.start with the mode fixed when
 * the listener is made.
 */
package app.ui.listener;

import android.content.Context;
import android.view.View;

import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;

/**
 * A settings row that opens the app picker in its mode.
 */
public class AppSelectOpenListener implements View.OnClickListener {
    public final Context context;
    public final AppSelectActivity.Mode mode;
    public AppSelectOpenListener(Context context, AppSelectActivity.Mode mode) {
        this.context = context;
        this.mode = mode;
    }
    @Override
    public void onClick(View view) {
        // Starts from the stored context, not from the clicked view.
        AppSelectActivity.start(context, mode);
    }
}
