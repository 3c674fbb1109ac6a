package app.lock.pattern;

import app.lock.view.LockPatternHelper;
import app.mdh.cleanner.lock.activities.pwd.CreatePwdLockActivity;
import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

/**
 * Passes each finished pattern to the activity's presenter, which decides what the pattern means
 * for the current stage.
 */
public class PatternCompleteListener implements LockPatternHelper.OnPatternListener {
    public final CreatePwdLockActivity activity;

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> list) {
        CreatePwdLockActivity activity = this.activity;
        // The stage is read when the pattern completes, not when this listener is built, so it is
        // always current.
        activity.presenter.onPatternDetected(list, activity.lockPatternView, activity.stage);
    }

    public PatternCompleteListener(CreatePwdLockActivity activity) {
        this.activity = activity;
    }
}
