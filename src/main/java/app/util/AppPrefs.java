/*
 * Wraps one SharedPreferences file named data_app and its editor, both held in static fields that
 * the first getInstance call fills. The static getters and setters read and write those fields
 * directly, so getInstance must have run once before any of them. The file stores the language
 * index, feature toggles with their defaults, package sets for the notification cleaner, alarm
 * times, and a last-run time per feature. isAvailable turns that last-run time into a five-minute
 * cooldown, and scheduleAlarm books AlarmReceiver broadcasts.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.mdh.cleanner.receiver.AlarmReceiver;
import app.ui.feature.Feature;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class AppPrefs {
    /**
     * Shared instance; each constructor run overwrites the static preferences and editor.
     */
    public static AppPrefs instance;
    public static SharedPreferences.Editor editor;
    public static SharedPreferences preferences;

    public AppPrefs(Context context) {
        // Mode 0 is MODE_PRIVATE, so the file belongs to this app alone.
        preferences = context.getSharedPreferences("data_app", 0);
        editor = preferences.edit();
    }

    /**
     * The first call's context builds the instance; later calls return it and ignore their
     * context.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public int getLanguageIndex() {
        // Default 2 is the English slot in the index table of AppUtils.setAppLocale.
        return this.preferences.getInt("languageindex", 2);
    }

    public void setLanguageIndex(int i) {
        this.editor.putInt("languageindex", i);
        // commit writes to disk synchronously, unlike the apply calls below, which write in the
        // background. In either case, later reads through preferences see the new value at once.
        this.editor.commit();
    }

    public static void setAlarmInterval(long interval) {
        editor.putLong("alarm interval", interval).apply();
    }

    /**
     * Delivers "com.app.action.alarmmanager" to AlarmReceiver after delayMs, with the key as a true
     * extra. Each key has its own pending intent, so the alarms do not replace one another.
     */
    public static void scheduleAlarm(Context context, String key, long delayMs) {
        Intent intent = new Intent("com.app.action.alarmmanager");
        // Explicit, so only the manifest's receiver takes it, also while the service is down.
        intent.setClass(context, AlarmReceiver.class);
        intent.putExtra(key, true);
        // The request code is key.hashCode(), so each key keeps its own pending intent.
        // FLAG_UPDATE_CURRENT refreshes the extras when the same key is scheduled again, and
        // FLAG_IMMUTABLE stops receivers from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device. set is one-shot, and the system
        // may batch it rather than fire at the exact moment.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMs, pendingIntent);
    }

    public static boolean isPrefEnabled(String key) {
        // A toggle that has never been written reads as off.
        return preferences.getBoolean(key, false);
    }

    public static void setPrefEnabled(String key, boolean enabled) {
        editor.putBoolean(key, enabled).apply();
    }

    /**
     * Defaults differ per toggle: battery-full reminder, install scan, uninstall scan and
     * notification bar default on; smart charger, APK deletion and notification clean default off.
     */
    public static boolean isBatteryFullNotificationEnabled() {
        return preferences.getBoolean("battery full reminder", true);
    }

    public static boolean isSmartChargerEnabled() {
        return preferences.getBoolean("smart charger", false);
    }

    public static boolean isScanInstallEnabled() {
        return preferences.getBoolean("scan install", true);
    }

    public static boolean isScanUninstallEnabled() {
        return preferences.getBoolean("scan uninstall", true);
    }

    public static boolean isDeleteInstalledApkEnabled() {
        return preferences.getBoolean("delete installed apk", false);
    }

    public static boolean isNotificationCleanEnabled() {
        return preferences.getBoolean("notification clean", false);
    }

    public static boolean isNotificationBarEnabled() {
        return preferences.getBoolean("notification bar", true);
    }

    /**
     * Packages whose notifications the notification cleaner takes.
     */
    public static List<String> getSelectedPackages() {
        // The stored set is copied into a new list, so callers can change the list without
        // touching preferences. The order follows the set's iteration and is not fixed.
        return new ArrayList<>(preferences.getStringSet("notification clean packages", new HashSet<String>()));
    }

    public static void setSelectedPackages(List<String> packages) {
        // Duplicates in the list collapse into one entry, and a fresh HashSet is stored because
        // SharedPreferences does not persist in-place changes to a set it returned.
        editor.putStringSet("notification clean packages", new HashSet<>(packages)).apply();
    }

    /**
     * Apps in whose foreground other apps' notifications are hidden.
     */
    public static List<String> getHidePackages() {
        return new ArrayList<>(preferences.getStringSet("hide notification packages", new HashSet<String>()));
    }

    /**
     * Keys are used exactly as written, spaces included; renaming one loses values already stored
     * under the old name.
     */
    public static void setPhoneBoostAlarmTime(long time) {
        editor.putLong("time alarm phone boost", time).apply();
    }

    public static void setCpuCoolerAlarmTime(long time) {
        editor.putLong("time alarm cpu cooller", time).apply();
    }

    public static void setBatterySaveAlarmTime(long time) {
        editor.putLong("time alarm battery save", time).apply();
    }

    /**
     * The last junk clean, so the junk reminder runs only once the user has cleaned.
     */
    public static long getJunkFileAlarmTime() {
        // Returns 0 while no junk clean has been recorded.
        return preferences.getLong("feature time " + Feature.Type.JUNK_FILES.name(), 0);
    }

    public static void saveFeature(Feature.Type feature) {
        // Stores the current wall-clock time under "feature time " plus the enum name, for example
        // feature time JUNK_FILES, which isAvailable and getJunkFileAlarmTime both read.
        editor.putLong("feature time " + feature.name(), System.currentTimeMillis()).apply();
    }

    /**
     * A feature is offered again 5 minutes after its last run.
     */
    public static boolean isAvailable(Feature.Type feature) {
        // The comparison is strict against 300 000 ms. A run at t gives false at t plus 300 000
        // and true at t plus 300 001. A feature never run reads 0 and is available.
        return System.currentTimeMillis() - preferences.getLong("feature time " + feature.name(), 0) > 5 * 60 * 1000;
    }
}
