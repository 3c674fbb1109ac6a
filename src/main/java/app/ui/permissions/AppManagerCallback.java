package app.ui.permissions;

import app.mdh.cleanner.screen.appManager.AppManagerActivity;
import app.task.AppListHolder;

/**
 * Load callback of the app manager: LaunchableAppsLoader hands its list to this activity.
 */
public class AppManagerCallback implements AppListHolder.LoadCallback {
    /**
     * Fixed at construction; the loaded list is delivered to this activity.
     */
    public final AppManagerActivity activity;

    public AppManagerCallback(AppManagerActivity activity) {
        this.activity = activity;
    }
}
