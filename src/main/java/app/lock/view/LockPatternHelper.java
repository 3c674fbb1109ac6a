/*
 * Turns a drawn pattern into a digit string and keeps only AppUtils.encode of it in the lock
 * preferences. A drawing matches when its encoded string equals the stored one.
 */
package app.lock.view;

import app.lock.util.SpUtil;
import app.mdh.cleanner.lock.widget.LockPatternView;
import app.util.AppUtils;

import java.util.List;

/**
 * Saves the lock pattern (encoded, never as drawn) and checks drawn patterns against it.
 */
public class LockPatternHelper {
    public static final String KEY_LOCK_PATTERN = "lock_pattern";

    /** The cells as a string of indexes, for example "0124". */
    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) {
            // On a 3 x 3 grid each cell gives one digit from 0 to 8; row 1, column 2 gives 5.
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    public static boolean isPatternSaved() {
        return SpUtil.getInstance().preferences.contains(KEY_LOCK_PATTERN);
    }

    public void saveLockPattern(List<LockPatternView.Cell> pattern) {
        SpUtil.getInstance().preferences.edit().putString(KEY_LOCK_PATTERN, AppUtils.encode(patternToString(pattern))).apply();
    }

    public boolean checkPattern(List<LockPatternView.Cell> pattern) {
        String saved = SpUtil.getInstance().preferences.getString(KEY_LOCK_PATTERN, null);
        // With no pattern stored, getString gives null, so every drawing fails.
        return saved != null && saved.equals(AppUtils.encode(patternToString(pattern)));
    }
}
