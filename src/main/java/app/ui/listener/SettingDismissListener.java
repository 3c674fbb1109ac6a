/*
 * Takes clicks on a dialog button and does nothing with them; the activity passed in is not kept.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.mdh.cleanner.SettingActivity;

public class SettingDismissListener implements DialogInterface.OnClickListener {
    public SettingDismissListener(SettingActivity activity){

    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
