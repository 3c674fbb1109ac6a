/*
 * Passes each completed pattern from the pattern view to the activity's presenter, together with
 * the activity's pattern view and its current stage.
 */
package app.lock.pattern;

import app.mdh.cleanner.lock.activities.lock.GestureCreateLockActivity;
import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

public class PatternCompleteListener implements PatternObserver.OnPatternListener {
    public final GestureCreateLockActivity activity;

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> list) {
        GestureCreateLockActivity activity = this.activity;
        // Stage is read from the activity on every call, so the presenter gets the stage as it is
        // when the pattern finishes.
        activity.presenter.handlePattern(list, activity.lockPatternView, activity.stage);
    }

    public PatternCompleteListener(GestureCreateLockActivity activity) {
        this.activity = activity;
    }
}
