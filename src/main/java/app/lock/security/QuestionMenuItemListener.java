/*
 * Records the chosen question: stores the menu item id as activity.questionId and shows the item's
 * title in the question text view.
 */
package app.lock.security;

import android.view.MenuItem;
import android.widget.PopupMenu;

import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;

public final class QuestionMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final SecuritySettingActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        SecuritySettingActivity activity = this.activity;
        activity.questionId = menuItem.getItemId();
        activity.questionText.setText(menuItem.getTitle().toString());
        // Returning true marks the click as handled.
        return true;
    }

    public QuestionMenuItemListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }
}
