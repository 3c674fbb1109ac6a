/*
 * Dialog button handler that sends an ACTION_VIEW intent for its stored url, so the system chooses
 * the app that opens it.
 */
package app.ui.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.mdh.cleanner.screen.main.MainActivity;

/**
 * Opens the remote "version_update_url" from the update dialog.
 */
public class UpdateOpenListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;
    public UpdateOpenListener(MainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // The button index is ignored, so every button given this listener opens the url.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
