/*
 * Takes clicks on a dialog button and does nothing with them; the activity passed in is not kept.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.mdh.cleanner.DuplicateActivity;

public class DuplicateDismissListener implements DialogInterface.OnClickListener {
    public DuplicateDismissListener(DuplicateActivity activity){

    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
