package app.ui.listener.screen.notification;

import app.mdh.cleanner.adapter.NotificationCleanAdapter;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanActivity;

/**
 * The notification list's listener; NotificationClickListener reaches the screen through it.
 */
public final class NotificationCleanCallback implements NotificationCleanAdapter.ItemClickListener {
    /**
     * Public and final: NotificationClickListener reads the screen through this field, which never
     * changes after construction.
     */
    public final NotificationCleanActivity activity;

    public NotificationCleanCallback(NotificationCleanActivity activity) {
        this.activity = activity;
    }
}
