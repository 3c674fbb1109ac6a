/*
 * Loads the user-installed apps that appear in the launcher as AppItem objects, off the main
 * thread. The list is sorted by label and delivered to an optional AppsListener on the main
 * thread.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import app.model.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppsTask extends AsyncTask<Void, Void, List<AppItem>> {
    public static final int DEFAULT_ORDER = 0;
    public AppsListener listener;
    public Context context;

    public List<AppItem> doInBackground(Void[] voids) {

        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");

        // Matches each activity with the MAIN action and LAUNCHER category, one ResolveInfo per
        // activity, so a package with two launcher activities yields two items.
        List<ResolveInfo> applications = context.getPackageManager().queryIntentActivities(intent, 0);
        ArrayList<AppItem> arrayList = new ArrayList<>();

        for (ResolveInfo resolveInfo : applications) {
            try {
                android.content.pm.ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(resolveInfo.activityInfo.packageName, 0);

                // Keeps apps without FLAG_SYSTEM; a package that cannot be looked up is logged and
                // skipped.
                if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    arrayList.add(new AppItem(this.context, applicationInfo));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // The sort is case-insensitive by label, so "alpha" sorts before "Beta".
        Collections.sort(arrayList, AppNameComparator.INSTANCE);
        return arrayList;
    }

    public void onPostExecute(List<AppItem> apps) {
        super.onPostExecute(apps);

        if (this.listener != null) {
            this.listener.onAppsLoaded(apps);
        }
    }

    public InstalledAppsTask(Context context, AppsListener appsListener) {
        this.context = context;
        this.listener = appsListener;
    }


    public interface AppsListener {
        void onAppsLoaded(List<AppItem> installedApps);

    }

}
