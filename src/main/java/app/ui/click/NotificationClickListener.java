/*
 * Opens the app behind a listed notification by sending the contentIntent of its
 * StatusBarNotification, with the activity as context. Nothing happens when the adapter has no
 * listener, when the notification is null or when it carries no content intent. The activity comes
 * from casting the listener to NotificationCleanCallback.
 */
package app.ui.click;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import app.mdh.cleanner.adapter.NotificationCleanAdapter;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanActivity;
import app.ui.listener.model.NotificationInfo;
import app.ui.listener.screen.notification.NotificationCleanCallback;

import java.util.Objects;

public final class NotificationClickListener implements View.OnClickListener {
    public final NotificationCleanAdapter.ViewHolder holder;
    public final NotificationInfo notification;

    public NotificationClickListener(NotificationCleanAdapter.ViewHolder holder, NotificationInfo notification) {
        this.holder = holder;
        this.notification = notification;
    }

    @Override
    public final void onClick(View v) {
        NotificationCleanAdapter.ViewHolder holder = this.holder;
        NotificationInfo notification = this.notification;
        NotificationCleanAdapter.ItemClickListener listener = holder.adapter.listener;
        if (listener != null) {
            NotificationCleanActivity activity = ((NotificationCleanCallback) listener).activity;
            Objects.requireNonNull(activity);
            if (notification != null) {
                PendingIntent pendingIntent = notification.statusBarNotification.getNotification().contentIntent;
                // This intent is passed to send as the fill-in intent, with request code 0.
                Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (pendingIntent != null) {
                    try {
                        pendingIntent.send(activity, 0, intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
