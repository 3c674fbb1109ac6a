/*
 * Battery result listener that posts notification 10005 through the shared NotificationHelper when
 * a reported level passes the threshold and AppUtils allows notifications.
 */
package app.notify.thresholds;

import android.content.Context;

import app.ui.listener.notification.NotificationHelper;
import app.task.BatteryInfoTask;
import app.util.AppUtils;

/**
 * Shows notification 10005 when the reported level is above 40.
 */
public final class BatteryLevelAboveNotifier implements BatteryInfoTask.ResultListener {
    public final Context context;

    public BatteryLevelAboveNotifier(Context ctx) {
        this.context = ctx;
    }

    @Override
    public void onResult(int level) {
        // Strictly above: a level of 40 posts nothing, 41 posts.
        if (level > 40 && AppUtils.isNotificationAllowed()) {
            NotificationHelper.getInstance().show(this.context, 10005);
        }
    }
}
