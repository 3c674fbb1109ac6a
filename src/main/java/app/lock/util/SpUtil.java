package app.lock.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.litepal.LitePalApplication;

/**
 * The app lock's own settings: the saved pattern, the last unlock and the relock time.
 */
public class SpUtil {
    /** Time of the last unlock of another app (ms). */
    public static final String LOCK_CURR_MILLISECONDS = "lock_curr_milliseconds";
    /** Package of the app unlocked last. */
    public static final String LAST_LOAD_PACKAGE_NAME = "last_load_package_name";
    /** How long an unlocked app stays open after it was left (ms). */
    public static final String LOCK_APART_MILLISECONDS = "lock_apart_milliseconds";
    /** Title of the chosen relock time. */
    public static final String LOCK_APART_TITLE = "lock_apart_title";
    /** Unlocked apps stay open until the screen turns off. */
    public static final String LOCK_AUTO_SCREEN = "lock_auto_screen";

    private static SpUtil instance;
    /**
     * This field is replaced on every getInstance call, so it should be read through getInstance
     * rather than kept in a reference.
     */
    public SharedPreferences preferences;

    public static SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        // Taken from the running application each time, so it follows the current process.
        instance.preferences = LitePalApplication.getContext().getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
        return instance;
    }
}
