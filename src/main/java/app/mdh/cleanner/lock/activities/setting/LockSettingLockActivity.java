/*
 * Shows the stored relock time label in its row and reads it again from the preferences each time
 * the SelectTimeDialog is dismissed. The security question row opens SecuritySettingActivity in
 * SET_PASS mode.
 */
package app.mdh.cleanner.lock.activities.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.util.SpUtil;
import app.lock.view.SelectTimeDialog;
import app.mdh.cleanner.R;

/**
 * Lock settings: the relock time and the security question.
 */
public class LockSettingLockActivity extends AppCompatActivity {
    public TextView lockTimeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_setting);
        lockTimeValue = findViewById(R.id.lock_time_value);
        showLockTime();
        findViewById(R.id.lock_time_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectTimeDialog dialog = new SelectTimeDialog(LockSettingLockActivity.this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // The label is read on every dismiss, whether or not a new time was
                        // picked, so the row shows whatever is stored at that moment.
                        showLockTime();
                    }
                });
                dialog.show();
            }
        });
        findViewById(R.id.security_question_row).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SET_PASS is the mode used when the question is changed from the settings, as
                // opposed to FIRST_SETUP or FORGOT_PASS.
                SecuritySettingActivity.launch(LockSettingLockActivity.this, SecuritySettingActivity.Mode.SET_PASS);
            }
        });
    }

    /**
     * Reads the label stored under LOCK_APART_TITLE, falling back to the "immediately" string when
     * nothing is stored yet. lockTimeValue must already be bound, which onCreate does before the
     * first call.
     */
    public void showLockTime() {
        lockTimeValue.setText(SpUtil.getInstance().preferences.getString(SpUtil.LOCK_APART_TITLE,
                getString(R.string.lock_time_immediately)));
    }
}
