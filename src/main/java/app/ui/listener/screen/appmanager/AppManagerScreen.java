package app.ui.listener.screen.appmanager;

import app.mdh.cleanner.screen.appManager.AppManagerActivity;
import app.ui.click.AppManagerListAdapter;

/**
 * The app manager screen as the listener of its list adapter; the row clicks reach the activity
 * through it.
 */
public class AppManagerScreen implements AppManagerListAdapter.ExpandListener {
    public final AppManagerActivity activity;

    public AppManagerScreen(AppManagerActivity activity) {
        // The object holds only the activity, and the adapter reaches the screen through it.
        this.activity = activity;
    }
}
