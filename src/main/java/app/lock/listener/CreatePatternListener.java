/*
 * Passes each pattern the observer detects to the create-lock activity's presenter. With it go the
 * activity's pattern view and current stage, so the presenter decides what the pattern means at
 * that step.
 */
package app.lock.listener;

import app.lock.pattern.PatternObserver;
import app.mdh.cleanner.lock.activities.lock.GestureCreateLockActivity;
import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

public class CreatePatternListener implements PatternObserver.OnPatternListener {
    public final GestureCreateLockActivity activity;

    public CreatePatternListener(GestureCreateLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> list) {
        GestureCreateLockActivity createPatternLockActivity = activity;
        // The stage is read when the pattern arrives, so it reflects the activity's state at that
        // moment.
        createPatternLockActivity.presenter.handlePattern(list, createPatternLockActivity.lockPatternView, createPatternLockActivity.stage);
    }
}
