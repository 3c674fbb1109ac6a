/*
 * Closes the given dialog, if there is one, then asks the system to let the user pick a directory
 * tree. The chosen tree returns to DuplicateActivity with request code 100.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.mdh.cleanner.DuplicateActivity;

import java.util.Objects;

public class OpenDocumentTreeListener implements View.OnClickListener {
    public final DuplicateActivity activity;
    public final Dialog dialog;
    public OpenDocumentTreeListener(DuplicateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (this.dialog != null) {
            // The dialog may be null, in which case only the picker opens.
            this.dialog.dismiss();
        }
        Objects.requireNonNull(activity);
        activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 100);
    }
}
