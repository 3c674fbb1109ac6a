/*
 * Asks ActivityManager, off the main thread, to kill the background processes of each app returned
 * by AppUtils.selectedApps whose selected flag is set. It reports nothing back when done.
 */
package app.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import app.model.AppItem;
import app.util.AppUtils;

import java.util.List;

public class KillProcessesTask extends AsyncTask<Void, Void, Void> {
    public List<AppItem> apps;
    public ActivityManager activityManager;

    @Override
    public Void doInBackground(Void[] voids) {
        List<AppItem> selectedApps = AppUtils.selectedApps(apps);
        for (AppItem info : selectedApps) {
            if (info.selected) {
                activityManager.killBackgroundProcesses(info.applicationInfo.packageName);
            }
        }
        return null;
    }


    public KillProcessesTask(Context context, List<AppItem> list) {
        this.apps = list;
        // Fetched once here; doInBackground uses it for every package.
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
}
