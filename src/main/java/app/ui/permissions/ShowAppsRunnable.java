package app.ui.permissions;

import android.content.pm.ApplicationInfo;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.appManager.AppManagerActivity;
import app.ui.click.AppManagerListAdapter;
import app.ui.listener.model.AppGroup;
import app.ui.listener.screen.appmanager.AppManagerScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs on the main thread once the apps are loaded: splits them into the user apps (type 0) and
 * the system apps (type 1) and shows both groups in the activity's list.
 */
public class ShowAppsRunnable implements Runnable {
    public final AppManagerActivity activity;
    public final List<ApplicationInfo> apps;

    public ShowAppsRunnable(AppManagerActivity activity, List<ApplicationInfo> apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void run() {
        List<ApplicationInfo> userApps = new ArrayList<>();
        List<ApplicationInfo> systemApps = new ArrayList<>();
        for (ApplicationInfo app : apps) {
            // Only the FLAG_SYSTEM bit decides the group; every other flag is ignored.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                systemApps.add(app);
            } else {
                userApps.add(app);
            }
        }
        List<AppGroup> groups = new ArrayList<>();
        // Group order fixes the positions: user apps are group 0 and system apps group 1, and both
        // groups are added even when empty.
        groups.add(new AppGroup(activity.getString(R.string.app_manager_user_apps), 0, userApps));
        groups.add(new AppGroup(activity.getString(R.string.app_manager_system_apps), 1, systemApps));
        // The adapter gets the activity's own list, since the row clicks read activity.groups.
        activity.groups = groups;
        activity.adapter = new AppManagerListAdapter(activity, groups, new AppManagerScreen(activity));
        activity.listView.setAdapter(activity.adapter);
        // Must follow setAdapter, since the list has no groups before it; only the user group
        // starts expanded.
        activity.listView.expandGroup(0);
    }
}
