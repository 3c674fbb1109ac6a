/*
 * Shows the self-unlock screen's overflow menu. Each click builds a popup anchored to the
 * activity's more button and fills it from the unlock menu resource. ForgotPassMenuListener is
 * attached to handle the item choice.
 */
package app.lock.listener;

import android.view.View;
import android.widget.PopupMenu;

import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.lock.GestureSelfUnlockLockActivity;

public final class OverflowClickListener implements View.OnClickListener {

    public final GestureSelfUnlockLockActivity activity;

    public OverflowClickListener(GestureSelfUnlockLockActivity gestureSelfUnlockLockActivity) {
        this.activity = gestureSelfUnlockLockActivity;
    }

    @Override
    public final void onClick(View view) {
        GestureSelfUnlockLockActivity selfUnlockLockActivity = this.activity;
        // A fresh popup is built on every click, so no menu state carries over between clicks.
        PopupMenu popupMenu = new PopupMenu(selfUnlockLockActivity, selfUnlockLockActivity.btnMore);
        popupMenu.getMenuInflater().inflate(R.menu.unlock_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ForgotPassMenuListener(selfUnlockLockActivity));
        popupMenu.show();
    }
}
