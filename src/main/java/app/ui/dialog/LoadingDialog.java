/*
 * Modal loading dialog with no title bar that neither the back key nor a touch outside can
 * dismiss, so the caller must dismiss it in code.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import app.mdh.cleanner.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context, R.style.Theme_AppCompat_DayNight_Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancelling disabled the back key does nothing, so only an explicit dismiss closes
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.layout_loading_dialog_dupicate);

    }

}
