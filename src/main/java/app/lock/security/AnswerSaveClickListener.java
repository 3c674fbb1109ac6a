/*
 * Saves or checks the answer to a security question. The answer string is the English text of the
 * chosen question followed directly by the typed answer, passed through AppUtils.encode. SET_PASS
 * and FIRST_SETUP store that value in preferences; FORGOT_PASS compares it with the stored value
 * and, on a match, opens GestureCreateLockActivity. SET_PASS then finishes the activity,
 * FIRST_SETUP calls completeFirstSetup instead, and a FORGOT_PASS mismatch clears the input and
 * stays.
 */
package app.lock.security;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Toast;

import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.lock.GestureCreateLockActivity;
import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;
import app.util.AppPrefs;
import app.util.AppUtils;

import java.util.Locale;

public final class AnswerSaveClickListener implements View.OnClickListener {
    public final SecuritySettingActivity activity;

    @Override
    public final void onClick(View view) {
        int i;
        String answer;
        Intent intent;
        // Only an empty field is rejected; a field of spaces passes. Nothing is stored or compared
        // when this returns.
        if (activity.answerInput.getText().toString().isEmpty()) {
            Toast.makeText(activity, activity.getString(R.string.answer_blank), Toast.LENGTH_LONG).show();
            return;
        }
        StringBuilder sb = new StringBuilder();
        // questionId holds the menu item id set by QuestionMenuItemListener; each of the nine ids
        // maps to the string resource with the matching question text.
        switch (activity.questionId) {
            case R.id.password_question_01:
                i = R.string.password_question_01;
                break;
            case R.id.password_question_02:
                i = R.string.password_question_02;
                break;
            case R.id.password_question_03:
                i = R.string.password_question_03;
                break;
            case R.id.password_question_04:
                i = R.string.password_question_04;
                break;
            case R.id.password_question_05:
                i = R.string.password_question_05;
                break;
            case R.id.password_question_06:
                i = R.string.password_question_06;
                break;
            case R.id.password_question_07:
                i = R.string.password_question_07;
                break;
            case R.id.password_question_08:
                i = R.string.password_question_08;
                break;
            case R.id.password_question_09:
                i = R.string.password_question_09;
                break;
            // Any other id leaves 0, and getString(0) below throws Resources.NotFoundException.
            default:
                i = 0;
                break;
        }
        // The question text is always read in English, so the stored answer does not depend on the UI language
        Locale locale = Locale.ENGLISH;
        // Gives "en", which builds the locale for the copied configuration below.
        String valueOf = String.valueOf(locale);
        // Changes a copy, so the activity's own configuration and language stay as they are.
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(new Locale(valueOf));
        sb.append(activity.createConfigurationContext(configuration).getResources().getString(i));
        // No separator is added, so the same typed answer under a different question gives a
        // different stored value.
        sb.append(activity.answerInput.getText().toString());
        answer = sb.toString();
        SecuritySettingActivity.Mode mode = activity.mode;
        if (mode == SecuritySettingActivity.Mode.SET_PASS) {
            String encodedAnswer = AppUtils.encode(answer);
            // The key must match the one read in the FORGOT_PASS branch exactly, spelling
            // included.
            AppPrefs.preferences.edit().putString("answer secutiry question", encodedAnswer).apply();
            Toast.makeText(activity, activity.getString(R.string.password_answer_set_toast), Toast.LENGTH_LONG).show();
            activity.finish();
        } else if (mode == SecuritySettingActivity.Mode.FORGOT_PASS) {
            // When nothing is stored the default is the empty string; the encoded strings must be
            // equal exactly, case included.
            if (AppPrefs.preferences.getString("answer secutiry question", "").equals(AppUtils.encode(answer))) {
                intent = new Intent(activity, GestureCreateLockActivity.class);
                // Request code 3; the activity finishes right after, so back does not return to
                // this screen.
                activity.startActivityForResult(intent, 3);
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                activity.finish();
            } else {
                Toast.makeText(activity, activity.getString(R.string.answer_question_error), Toast.LENGTH_LONG).show();
                // On a mismatch the input is cleared so the user can try again.
                activity.answerInput.setText("");
            }
        } else if (mode == SecuritySettingActivity.Mode.FIRST_SETUP) {
            String encodedAnswer = AppUtils.encode(answer);
            AppPrefs.preferences.edit().putString("answer secutiry question", encodedAnswer).apply();
            Toast.makeText(activity, activity.getString(R.string.password_answer_set_toast), Toast.LENGTH_LONG).show();
            // Same storage as SET_PASS, but the flow continues through completeFirstSetup instead
            // of finishing.
            activity.completeFirstSetup();
        }
    }

    public AnswerSaveClickListener(SecuritySettingActivity activity) {
        this.activity = activity;
    }
}
