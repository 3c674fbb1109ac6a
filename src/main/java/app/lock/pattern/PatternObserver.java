package app.lock.pattern;

import app.mdh.cleanner.lock.widget.LockPatternView;

import java.util.List;

/**
 * Callback through which LockPatternView hands on each finished pattern.
 */
public final class PatternObserver {
    /**
     * The constructor is private so the class is only a holder for the interface and is never
     * instantiated.
     */
    private PatternObserver() {
    }

    public interface OnPatternListener {
        /** Called when the finger lifts, with the cells in the order they were drawn. */
        void onPatternDetected(List<LockPatternView.Cell> pattern);
    }
}
