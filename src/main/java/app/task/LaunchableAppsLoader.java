/*
 * Collects installed apps that have a launch intent, stores them in the shared AppListHolder, then
 * schedules AppManagerActivity to show them. run makes the package queries on whatever thread
 * calls it. The display step goes through the activity's handler after 100 ms.
 */
package app.task;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.mdh.cleanner.screen.appManager.AppManagerActivity;
import app.ui.permissions.AppManagerCallback;
import app.ui.permissions.ShowAppsRunnable;

import java.util.ArrayList;
import java.util.List;

public class LaunchableAppsLoader implements Runnable {
    public final Context context;

    public final AppListHolder.LoadCallback callback;
    public final AppListHolder store;

    @Override
    public void run() {
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        // Keep only the apps that have a launch intent
        ArrayList<ApplicationInfo> tmp = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            try {
                if (context.getPackageManager().getLaunchIntentForPackage(app.packageName) != null) {
                    tmp.add(app);
                }
            } catch (Exception e) {
                // A failing lookup only drops that one app.
                e.printStackTrace();
            }
        }
        // Replaces the holder's list instead of adding to it.
        store.apps = tmp;
        if (callback != null) {
            List<ApplicationInfo> loaded = store.apps;
            // The callback must be an AppManagerCallback; any other LoadCallback makes this cast
            // throw.
            AppManagerActivity activity = ((AppManagerCallback) callback).activity;
            ShowAppsRunnable showApps = new ShowAppsRunnable(activity, loaded);
            // The runnable is stored in activity.showAppsRunnable as well as posted.
            activity.showAppsRunnable = showApps;
            activity.handler.postDelayed(showApps, 100L);
        }
    }

    public LaunchableAppsLoader(AppListHolder store, Context context, AppListHolder.LoadCallback loadCallback) {
        this.store = store;
        this.context = context;
        this.callback = loadCallback;
    }
}
