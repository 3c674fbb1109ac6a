/*
 * Battery result listener that posts notification 10006 through the shared NotificationHelper when
 * a reported level falls under the threshold and AppUtils allows notifications.
 */
package app.notify.thresholds;

import android.content.Context;

import app.ui.listener.notification.NotificationHelper;
import app.task.BatteryInfoTask;
import app.util.AppUtils;

/**
 * Shows notification 10006 when the reported level is below 20.
 */
public final class BatteryLevelBelowNotifier implements BatteryInfoTask.ResultListener {
    public final Context context;

    public BatteryLevelBelowNotifier(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onResult(int level) {
        // Strictly below: a level of 20 posts nothing, 19 posts.
        if (level < 20 && AppUtils.isNotificationAllowed()) {
            NotificationHelper.getInstance().show(this.context, 10006);
        }
    }
}
