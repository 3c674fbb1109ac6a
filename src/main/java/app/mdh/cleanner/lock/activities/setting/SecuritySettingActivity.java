/*
 * launch() puts a Mode into the intent, and onCreate reads it back into mode. onCreate then binds
 * the question selector, the question text and the answer field, and shows the first question.
 * Picking a question, saving the answer and going back are handled by three listeners, each given
 * this activity, whose public fields hold the state they share. completeFirstSetup opens the app
 * list and closes this screen.
 */
package app.mdh.cleanner.lock.activities.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.security.AnswerSaveClickListener;
import app.lock.security.QuestionMenuClickListener;
import app.lock.security.SecurityBackClickListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.main.MainLockActivity;

/**
 * The security question and its answer: set on the first setup or from the lock settings, and
 * asked for when the pattern is forgotten.
 */
public class SecuritySettingActivity extends AppCompatActivity {
    /**
     * Key for the Mode extra; launch and onCreate must both use it.
     */
    public static final String EXTRA_MODE = "security_mode";
    /** Where AnswerSaveClickListener keeps the encoded answer in AppPrefs. */
    public static final String KEY_ANSWER = "answer secutiry question";

    /**
     * Travels as a Serializable extra, so any new constant is read back by onCreate without
     * further changes.
     */
    public enum Mode {
        SET_PASS, FORGOT_PASS, FIRST_SETUP
    }

    public Mode mode;
    /**
     * Starts at the first question's id, matching the text set in onCreate; change both together.
     */
    public int questionId = R.id.password_question_01;
    public View questionSelector;
    public TextView questionText;
    public EditText answerInput;

    public static void launch(Activity activity, Mode mode) {
        activity.startActivity(new Intent(activity, SecuritySettingActivity.class).putExtra(EXTRA_MODE, mode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        // If the activity was started without the extra, for example not through launch(),
        // getSerializableExtra returns null and mode stays null.
        mode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        questionSelector = findViewById(R.id.question_selector);
        questionText = findViewById(R.id.question_text);
        answerInput = findViewById(R.id.answer_input);
        // This default text must match the initial questionId.
        questionText.setText(R.string.password_question_01);
        questionSelector.setOnClickListener(new QuestionMenuClickListener(this));
        findViewById(R.id.btn_save).setOnClickListener(new AnswerSaveClickListener(this));
        findViewById(R.id.btn_back).setOnClickListener(new SecurityBackClickListener(this));
    }

    /** The lock is ready: the app list opens. */
    public void completeFirstSetup() {
        // Finishing removes this screen, so Back from the app list does not return to the question
        // form.
        startActivity(new Intent(this, MainLockActivity.class));
        finish();
    }
}
