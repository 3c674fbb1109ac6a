/*
 * Records a new unlock pattern: a CreatePatternListener is attached to the pattern view, and the
 * presenter is created with this screen. updateStage is the single place that stores the current
 * stage and sets the tip text. Every stage only changes the tip, except ChoiceConfirmed, which may
 * open the security question setup and then finishes with RESULT_OK.
 */
package app.mdh.cleanner.lock.activities.lock;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.listener.CreatePatternListener;
import app.lock.pattern.CreatePatternPresenter;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.activities.setting.SecuritySettingActivity;
import app.mdh.cleanner.lock.widget.LockPatternView;
import app.util.AppPrefs;

/**
 * Draws a new lock pattern twice. On the first setup the security question follows; after a
 * forgotten pattern the screen just closes.
 */
public class GestureCreateLockActivity extends AppCompatActivity {
    public CreatePatternPresenter presenter;
    public LockPatternView lockPatternView;
    /**
     * The last stage passed to updateStage; onCreate starts it at Introduction.
     */
    public CreatePatternPresenter.Stage stage;
    public TextView lockTip;
    /**
     * Kept as one instance so the same runnable can be both posted and removed.
     */
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_create_lock);
        lockTip = findViewById(R.id.lock_tip);
        lockPatternView = findViewById(R.id.lock_pattern_view);
        // Created after both views are found and before the first updateStage, so the listener and
        // presenter see a fully set-up screen.
        presenter = new CreatePatternPresenter(this);
        lockPatternView.setOnPatternListener(new CreatePatternListener(this));
        updateStage(CreatePatternPresenter.Stage.Introduction);
    }

    public void updateStage(CreatePatternPresenter.Stage stage) {
        this.stage = stage;
        switch (stage) {
            case Introduction:
                lockTip.setText(R.string.lock_recording_intro);
                break;
            case ChoiceTooShort:
                lockTip.setText(R.string.lock_recording_too_short);
                break;
            case FirstChoiceValid:
                lockTip.setText(R.string.lock_recording_confirm);
                break;
            case ConfirmWrong:
                lockTip.setText(R.string.lock_recording_mismatch);
                break;
            case ChoiceConfirmed:
                lockTip.setText(R.string.lock_recording_saved);
                // The first setup has no security answer yet.
                if (!AppPrefs.preferences.contains(SecuritySettingActivity.KEY_ANSWER)) {
                    // The security setup is started before finish, so it opens as this screen
                    // closes.
                    SecuritySettingActivity.launch(this, SecuritySettingActivity.Mode.FIRST_SETUP);
                }
                // RESULT_OK is set only in this stage; a screen closed any other way returns
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
