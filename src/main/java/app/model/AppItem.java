package app.model;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * An installed or running app as the scans and pickers list it.
 */
public class AppItem {
    public PackageManager packageManager;
    /**
     * Null for a running process until its package is looked up.
     */
    public ApplicationInfo applicationInfo;
    public ActivityManager.RunningAppProcessInfo processInfo;
    public long packageAppMemory;
    public boolean selected;
    public boolean selectable = true;

    public AppItem(Context context, ApplicationInfo applicationInfo) {
        this.packageManager = context.getPackageManager();
        this.applicationInfo = applicationInfo;
    }

    public AppItem(Context context, ActivityManager.RunningAppProcessInfo processInfo) {
        this.packageManager = context.getPackageManager();
        this.processInfo = processInfo;
    }

    public String packageName() {
        // Exactly one of applicationInfo and processInfo is set by the constructors; with neither
        // set, this throws a NullPointerException.
        return applicationInfo != null ? applicationInfo.packageName : processInfo.processName;
    }

    public String label() {
        // Without applicationInfo, the label falls back to the process name.
        return applicationInfo != null ? applicationInfo.loadLabel(packageManager).toString() : packageName();
    }
}
