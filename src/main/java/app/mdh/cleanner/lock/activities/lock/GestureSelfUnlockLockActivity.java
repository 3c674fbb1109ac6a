/*
 * Sets up a pattern check for the lock's own screens. It reads the requesting action and the
 * package from the intent, then hands pattern events to SelfUnlockPatternListener and the more
 * button to OverflowClickListener. All fields are public and filled in onCreate before the
 * listeners are attached.
 */
package app.mdh.cleanner.lock.activities.lock;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.db.CommLockInfoManager;
import app.lock.listener.OverflowClickListener;
import app.lock.listener.SelfUnlockPatternListener;
import app.lock.view.LockPatternHelper;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.widget.LockPatternView;

/**
 * Asks for the pattern before the app lock's own screens; actionFrom says where it leads.
 */
public class GestureSelfUnlockLockActivity extends AppCompatActivity {
    /**
     * These key names are also read by GestureUnlockLockActivity, so one intent shape serves both
     * lock screens.
     */
    public static final String EXTRA_ACTION_FROM = "lock_from";
    public static final String EXTRA_PACKAGE_NAME = "lock_package_name";

    public LockPatternHelper patternHelper;
    public LockPatternView lockPatternView;
    public CommLockInfoManager lockInfoManager;
    public String actionFrom;
    public String pkgName;
    /**
     * Counts failed attempts and starts at 0 for each new instance.
     */
    public int failedCount;
    public View btnMore;
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_self_unlock);
        // Either extra may be absent, which leaves the field null; MainLockActivity sends only the
        // action.
        actionFrom = getIntent().getStringExtra(EXTRA_ACTION_FROM);
        pkgName = getIntent().getStringExtra(EXTRA_PACKAGE_NAME);
        patternHelper = new LockPatternHelper();
        lockInfoManager = new CommLockInfoManager(this);
        lockPatternView = findViewById(R.id.lock_pattern_view);
        btnMore = findViewById(R.id.btn_more);
        lockPatternView.setOnPatternListener(new SelfUnlockPatternListener(this));
        btnMore.setOnClickListener(new OverflowClickListener(this));
    }
}
