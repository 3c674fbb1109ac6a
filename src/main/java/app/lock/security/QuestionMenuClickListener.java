/*
 * Opens a popup of security questions anchored to the activity's question selector, after hiding
 * the soft keyboard. A tap on a menu item is handled by QuestionMenuItemListener, which records
 * the chosen question on the activity.
 */
package app.lock.security;

import android.view.View;
import android.widget.PopupMenu;

import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;
import app.util.AppUtils;

public final class QuestionMenuClickListener implements View.OnClickListener {
    public final SecuritySettingActivity activity;

    @Override
    public final void onClick(View view) {
        SecuritySettingActivity activity = this.activity;
        AppUtils.hideKeyboard(activity);
        PopupMenu popupMenu = new PopupMenu(activity, activity.questionSelector);
        popupMenu.getMenuInflater().inflate(R.menu.password_question_menu, popupMenu.getMenu());
        // The selected item's id becomes activity.questionId, which AnswerSaveClickListener maps
        // to the question text.
        popupMenu.setOnMenuItemClickListener(new QuestionMenuItemListener(activity));
        popupMenu.show();
    }

    public QuestionMenuClickListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }
}
