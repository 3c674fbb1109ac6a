package b.u;

import app.ui.feature.Feature;
import app.util.AppPrefs;

/**
 * The app's stored flags for the permission flows and feature availability.
 */
public class a_2 {
    /**
     * Whether the permission prompt of the storage-gated flows was already asked for.
     */
    public static boolean A() {
        return AppPrefs.preferences.getBoolean("permission prompt asked", false);
    }

    public static void M(boolean asked) {
        AppPrefs.preferences.edit().putBoolean("permission prompt asked", asked).apply();
    }

    /**
     * Set each time a storage-gated scan (junk files, antivirus) opens.
     */
    public static void N(boolean used) {
        AppPrefs.preferences.edit().putBoolean("storage scan used", used).apply();
    }

    public static void O(boolean granted) {
        AppPrefs.preferences.edit().putBoolean("storage granted", granted).apply();
    }

    /**
     * True while the notification cleaner's guide has not been shown yet.
     */
    public static boolean x(Feature.Type feature) {
        return feature == Feature.Type.NOTIFICATION_MANAGER
                && !AppPrefs.preferences.getBoolean("notification guide shown", false);
    }

    public static void L(boolean shown) {
        AppPrefs.preferences.edit().putBoolean("notification guide shown", shown).apply();
    }

    /**
     * Whether the feature may run again, as AppPrefs keeps it.
     */
    public static boolean c(Feature.Type feature) {
        return AppPrefs.isAvailable(feature);
    }
}
