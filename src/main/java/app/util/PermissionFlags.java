package app.util;

import app.ui.feature.Feature;

/**
 * The app's stored flags for the permission flows and feature availability.
 */
public class PermissionFlags {
    /**
     * Whether the permission prompt of the storage-gated flows was already asked for.
     */
    public static boolean isPromptAsked() {
        // Defaults to false, so a fresh install counts as not yet asked.
        return AppPrefs.preferences.getBoolean("permission prompt asked", false);
    }

    public static void setPromptAsked(boolean asked) {
        // apply() writes to disk in the background; a read straight after still sees the new value
        // from memory.
        AppPrefs.preferences.edit().putBoolean("permission prompt asked", asked).apply();
    }

    /**
     * Set each time a storage-gated scan (junk files, antivirus) opens.
     */
    public static void setStorageScanUsed(boolean used) {
        AppPrefs.preferences.edit().putBoolean("storage scan used", used).apply();
    }

    public static void setStorageGranted(boolean granted) {
        AppPrefs.preferences.edit().putBoolean("storage granted", granted).apply();
    }

    /**
     * True while the notification cleaner's guide has not been shown yet.
     */
    public static boolean shouldShowNotificationGuide(Feature.Type feature) {
        // Any other feature gets false whatever the stored flag says; the flag itself defaults to
        // not shown.
        return feature == Feature.Type.NOTIFICATION_MANAGER
                && !AppPrefs.preferences.getBoolean("notification guide shown", false);
    }

    public static void setNotificationGuideShown(boolean shown) {
        AppPrefs.preferences.edit().putBoolean("notification guide shown", shown).apply();
    }

    /**
     * Whether the feature may run again, as AppPrefs keeps it.
     */
    public static boolean isFeatureAvailable(Feature.Type feature) {
        return AppPrefs.isAvailable(feature);
    }
}
