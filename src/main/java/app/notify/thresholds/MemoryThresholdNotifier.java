/*
 * Boost progress listener that turns used and total memory into a percentage and posts
 * notification 10004 when it exceeds the threshold and notifications are allowed.
 */
package app.notify.thresholds;

import android.content.Context;

import app.ui.listener.notification.NotificationHelper;
import app.task.BoostTask;
import app.util.AppUtils;

/**
 * Shows notification 10004 when the reported used share exceeds 70 %.
 */
public final class MemoryThresholdNotifier
        implements BoostTask.ProgressListener {

    public final Context context;

    public MemoryThresholdNotifier(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onProgress(long used, long total) {
        // Casting total to float avoids integer division; for example 3 used of 4 total gives 75,
        // which posts.
        float usagePct = (used / (float) total) * 100f;
        if (usagePct > 70f && AppUtils.isNotificationAllowed()) {
            NotificationHelper.getInstance()
                    .show(context, 10004);
        }
    }
}
