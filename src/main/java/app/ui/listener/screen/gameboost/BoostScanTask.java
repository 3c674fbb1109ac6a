package app.ui.listener.screen.gameboost;

import android.os.AsyncTask;

import app.mdh.cleanner.screen.gameboost.GameBoostActivity;
import app.model.AppItem;
import app.task.KillProcessesTask;
import app.task.RunningAppsScanner;

import java.util.List;

/**
 * Receives the running apps found while a game boost plays and stops the selected ones in the
 * background, all but the game being boosted.
 */
public final class BoostScanTask implements RunningAppsScanner.ScanListener {
    public final GameBoostActivity activity;
    public final String packageName;

    public BoostScanTask(GameBoostActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onAppsLoaded(List<AppItem> runningApps) {
        for (AppItem app : runningApps) {
            // If packageName is null no app matches, so every selected app, the game included,
            // goes on to be stopped.
            if (app.packageName().equals(packageName)) {
                app.selected = false;
            }
        }
        // Uses the shared thread pool instead of the serial default executor, so the stop work
        // does not queue behind other AsyncTasks.
        new KillProcessesTask(activity, runningApps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCurrentAppChanged(String appName) {
        // The boost animation shows only the game's icon, not the apps found.
    }
}
