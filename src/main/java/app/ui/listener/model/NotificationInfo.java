package app.ui.listener.model;

import android.graphics.drawable.Drawable;
import android.service.notification.StatusBarNotification;

/**
 * A notification held by the notification cleaner, with the label and icon of the app that
 * posted it.
 */
public class NotificationInfo {
    /**
     * The label and icon are held beside the notification, so the list can show them without
     * looking up the package again.
     */
    public String appName;
    public Drawable icon;
    public StatusBarNotification statusBarNotification;

    public NotificationInfo(String appName, Drawable icon, StatusBarNotification statusBarNotification) {
        this.appName = appName;
        this.icon = icon;
        this.statusBarNotification = statusBarNotification;
    }
}
