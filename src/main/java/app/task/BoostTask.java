/*
 * Takes a single RAM reading on a background thread and hands used and total bytes to the listener
 * on the main thread, through publishProgress and then onProgressUpdate.
 */
package app.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import app.mdh.cleanner.CleanMasterApp;

/**
 * Reads the device's RAM off the main thread and reports used and total bytes to its listener.
 */
public class BoostTask extends AsyncTask<Void, Long, Void> {
    public ProgressListener listener;
    public ActivityManager activityManager;

    public BoostTask(ProgressListener progressListener) {
        this.listener = progressListener;
        this.activityManager = (ActivityManager) CleanMasterApp.appContext.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public Void doInBackground(Void[] voids) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        this.activityManager.getMemoryInfo(memoryInfo);
        // Used is total minus available, e.g. 4 GB total with 1.5 GB available gives 2.5 GB; used
        // comes first in the array, total second.
        publishProgress(memoryInfo.totalMem - memoryInfo.availMem, memoryInfo.totalMem);
        return null;
    }

    @Override
    public void onProgressUpdate(Long[] values) {
        super.onProgressUpdate(values);
        // With no listener the reading is simply dropped.
        if (this.listener != null) {
            this.listener.onProgress(values[0], values[1]);
        }
    }

    public interface ProgressListener {
        void onProgress(long used, long total);
    }
}
