/*
 * Sets the static fields and preferences that the rest of the app reads, applies the saved locale,
 * tracks the resumed activity and starts ServiceManager as a foreground service whenever the
 * process starts.
 */
package app.mdh.cleanner;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import app.mdh.cleanner.service.ServiceManager;
import app.util.AppPrefs;
import app.util.AppUtils;

import org.litepal.LitePalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Sets what the code reads statically, then starts the background service.
 */
public class CleanMasterApp extends LitePalApplication {
    public static CleanMasterApp instance;
    public static Context appContext;
    /**
     * The open PermissionActivity screens, added in their onCreate and removed in onDestroy.
     */
    public static List<Activity> activities = new ArrayList<>();
    /**
     * Registered once in onCreate; its currentActivity is the activity between its
     * onActivityResumed and onActivityPaused calls.
     */
    public static ActivityTracker activityTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set before the service starts, so code that the service runs can read them.
        appContext = getApplicationContext();
        // A new process starts with fresh preferences.
        AppPrefs.instance = new AppPrefs(this);
        AppUtils.setAppLocale(this);
        activityTracker = new ActivityTracker();
        registerActivityLifecycleCallbacks(activityTracker);
        // On Android 8 and later, a service started this way must call startForeground soon after,
        // or the system treats it as an error.
        ContextCompat.startForegroundService(this, new Intent(this, ServiceManager.class));
    }

    /**
     * Remembers the activity in the foreground.
     */
    public static class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        public Activity currentActivity;

        public Activity getCurrentActivity() {
            return currentActivity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the remembered activity is cleared, so a pause that arrives after another
            // activity has resumed does not wipe it. Between a pause and the next resume,
            // getCurrentActivity gives null.
            if (currentActivity == activity) {
                currentActivity = null;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
