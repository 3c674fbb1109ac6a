/*
 * Walks one new pattern through its stages. The activity reports each drawing together with the
 * stage it is in, and handlePattern answers by setting the next stage on the activity. On a bad
 * drawing it marks the grid wrong and clears it after 500 ms through the activity's
 * clearPatternRunnable.
 */
package app.lock.pattern;

import app.lock.view.LockPatternHelper;
import app.mdh.cleanner.lock.activities.lock.GestureCreateLockActivity;
import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

/**
 * The steps of making a new pattern: draw it (at least MIN_CELLS dots), draw it again the same
 * way, then it is saved. A second drawing that differs starts over.
 */
public class CreatePatternPresenter {
    public static final int MIN_CELLS = 4;

    public enum Stage {
        Introduction, ChoiceTooShort, FirstChoiceValid, ConfirmWrong, ChoiceConfirmed
    }

    public final GestureCreateLockActivity activity;
    public final LockPatternHelper patternHelper = new LockPatternHelper();
    public List<LockPatternView.Cell> firstPattern;

    public CreatePatternPresenter(GestureCreateLockActivity activity) {
        this.activity = activity;
    }

    public void handlePattern(List<LockPatternView.Cell> pattern, LockPatternView lockPatternView, Stage stage) {
        if (stage == Stage.FirstChoiceValid) {
            // Compared cell by cell with List.equals. On a mismatch the stage becomes
            // ConfirmWrong, so the next drawing lands in the else branch and is taken as a new
            // first pattern.
            if (pattern.equals(firstPattern)) {
                patternHelper.saveLockPattern(pattern);
                activity.updateStage(Stage.ChoiceConfirmed);
            } else {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockPatternView.postDelayed(activity.clearPatternRunnable, 500);
                activity.updateStage(Stage.ConfirmWrong);
            }
        } else if (stage != Stage.ChoiceConfirmed) {
            // With MIN_CELLS at 4, a three-dot drawing gives ChoiceTooShort and a four-dot one is
            // kept.
            if (pattern.size() < MIN_CELLS) {
                lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                lockPatternView.postDelayed(activity.clearPatternRunnable, 500);
                activity.updateStage(Stage.ChoiceTooShort);
            } else {
                firstPattern = pattern;
                // Cleared at once so the confirming drawing starts on an empty grid.
                lockPatternView.clearPattern();
                activity.updateStage(Stage.FirstChoiceValid);
            }
        }
    }
}
