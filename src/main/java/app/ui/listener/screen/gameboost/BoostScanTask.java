package app.ui.listener.screen.gameboost;

import android.os.AsyncTask;

import app.mdh.cleanner.screen.gameboost.GameBoostActivity;
import app.model.AppItem;
import app.task.KillProcessesTask;
import app.task.RunningAppsScanner;

import java.util.List;

/**
 * Receives the running apps found while a game boost plays and stops the selected ones in the
 * background.
 */
public final class BoostScanTask implements RunningAppsScanner.ScanListener {
    public final GameBoostActivity activity;

    public BoostScanTask(GameBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppsLoaded(List<AppItem> runningApps) {
        new KillProcessesTask(activity, runningApps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onCurrentAppChanged(String appName) {
        // The boost animation shows only the game's icon, not the apps found.
    }
}
