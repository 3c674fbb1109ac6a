/*
 * Step run after notification-listener access is settled that picks one of the
 * notification-cleaning screens from the live listener's state at call time.
 */
package app.ui.permissions;

import android.app.Activity;
import android.content.Intent;

import app.mdh.cleanner.screen.cleanNotification.NotificationCleanActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanSettingActivity;
import app.mdh.cleanner.service.NotificationListener;

import java.util.concurrent.Callable;

public final class NotificationCleanLauncher implements Callable {
    public final PermissionActivity activity;

    public NotificationCleanLauncher(PermissionActivity permissionActivity) {
        this.activity = permissionActivity;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NotificationListener notificationListener = NotificationListener.instance;
        // Opens NotificationCleanActivity only when the listener service instance exists and holds
        // notifications; a null instance or an empty list both open
        // NotificationCleanSettingActivity.
        Intent intent = notificationListener != null ? notificationListener.notifications.isEmpty() ? new Intent(activity, NotificationCleanSettingActivity.class) : new Intent(activity, NotificationCleanActivity.class) : new Intent(activity, NotificationCleanSettingActivity.class);
        activity.startActivity(intent);
        return null;
    }
}
