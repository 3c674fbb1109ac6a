/*
 * Handles a dialog button before a duplicate scan. If an "sdCardUri" value is saved, or no
 * removable storage is found, it goes straight to onSdCardChecked. Otherwise it shows a
 * non-cancellable dialog whose OK button opens the folder picker through OpenDocumentTreeListener.
 * The tapped dialog is dismissed in every case.
 */
package app.ui.listener;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.Button;

import app.mdh.cleanner.DuplicateActivity;
import app.mdh.cleanner.R;

import java.io.File;

public class SdCardPromptListener implements DialogInterface.OnClickListener {
    public final DuplicateActivity activity;
    public SdCardPromptListener(DuplicateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (!activity.preferences.getString("sdCardUri", "").equals("")) {
            activity.onSdCardChecked();
        } else {
            Context ctx = activity;
            // A second external files dir means a removable SD card is mounted
            File[] dirs = ctx.getExternalFilesDirs(null);
            // Entries of getExternalFilesDirs can be null for storage that is not mounted, so both
            // are checked; one entry, or a null second entry, skips the prompt.
            boolean hasExt = dirs.length > 1 && dirs[0] != null && dirs[1] != null;

            if (hasExt) {
                DuplicateActivity handler = activity;
                Dialog dialog = new ProgressDialog(activity);
                // A window feature must be requested before content is added, so this precedes
                // show and setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Both settings leave the OK button as the only way out of this dialog.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                dialog.setContentView(R.layout.sdcard_dialog_dupicate);
                Button btnOk = (Button) dialog.findViewById(R.id.ok_sd);
                btnOk.setOnClickListener(new OpenDocumentTreeListener(handler, dialog));
            } else {
                activity.onSdCardChecked();
            }
        }
        dialogInterface.dismiss();
    }
}
