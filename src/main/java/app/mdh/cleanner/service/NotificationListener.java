/*
 * Keeps a list of status-bar notifications from user-selected apps, cancelling each one from the
 * status bar as it is captured and sending the updated list to registered listeners as a
 * PatternEvent. When the listener connects, a background task fetches all active notifications and
 * passes the selected ones to refreshNotifications; later posts are merged one at a time. A timer
 * polls usage events every two seconds to keep currentPackage set to the app last moved to the
 * foreground. A separate hide mode uses currentPackage to repost notifications under this app's
 * own layout while a listed app is in front.
 */
package app.mdh.cleanner.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.widget.RemoteViews;

import app.event.ListenerRegistry;
import app.event.payload.PatternEvent;
import app.mdh.cleanner.R;

import androidx.core.app.NotificationCompat;

import app.ui.listener.model.NotificationInfo;
import app.ui.listener.notification.NotificationHelper;
import app.util.AppUtils;

import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.LitePalApplication;

public class NotificationListener extends NotificationListenerService {
    public Timer timer;
    public ActivityManager activityManager;
    /**
     * Foreground package as last seen by the timer task; it stays empty until a move-to-foreground
     * event is found, and it is written on the Timer thread and read on the main thread.
     */
    public String currentPackage = "";
    /**
     * Set in onListenerConnected so other code can reach the connected listener.
     */
    public static NotificationListener instance;
    /**
     * Captured notifications, with the newest single post first; refreshNotifications rebuilds it,
     * and each reload clears it first.
     */
    public List<NotificationInfo> notifications = new ArrayList<>();
    /**
     * Assigned in onListenerConnected; refreshNotifications uses it to resolve app labels and
     * icons, so it must be set before any refresh runs.
     */
    public PackageManager packageManager;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        // Notifications this app posts itself, including the copies built below, are skipped so
        // they are never captured or reposted.
        if (NotificationListener.this.getPackageName().equalsIgnoreCase(sbn.getPackageName())) {
            return;
        }
        // Clean mode takes precedence; hide mode applies only while cleaning is disabled.
        if (AppPrefs.isNotificationCleanEnabled()) {
            // An empty list starts a full reload instead of adding just this post, and the reload
            // also picks up sbn if it is still active. A post from an unselected app is ignored
            // here.
            if (this.notifications.isEmpty()) {
                loadActiveNotifications();
            } else if (isSelectedPackage(sbn.getPackageName())) {
                List<StatusBarNotification> eventNotifications = new ArrayList();
                eventNotifications.add(sbn);
                refreshNotifications(eventNotifications);
            }
        } else if (AppPrefs.preferences.getBoolean("hide notification", false)) {
            String packName = sbn.getPackageName();
            List<String> listPack = AppPrefs.getHidePackages();
            // hide only while one of the listed apps is in the foreground and the notification comes from another app
            boolean isPacksApp = false;
            if (!listPack.isEmpty()) {
                Iterator it = listPack.iterator();
                while (it.hasNext()) {
                    if (((String) it.next()).equals(this.currentPackage) && !packName.equals(this.currentPackage)) {
                        isPacksApp = true;
                        break;
                    }
                }
            }
            if (isPacksApp) {
                NotificationHelper.getInstance();
                Context context = LitePalApplication.getContext();
                // Any failure while copying or posting is swallowed, so that notification is
                // simply not reposted.
                try {
                    // These are the standard title and text extras; a missing entry gives null,
                    // which the text views then show as empty.
                    CharSequence title = (CharSequence) sbn.getNotification().extras.get("android.title");
                    CharSequence content = (CharSequence) sbn.getNotification().extras.get("android.text");
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationCompat.Builder mBuilder;
                    // Creating a channel whose id already exists only updates it, so repeating
                    // this on every post does no harm. Importance 3 is IMPORTANCE_DEFAULT.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        String description = "message";
                        int importance = 3;
                        String CHANNEL_ID = context.getString(R.string.app_name);
                        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, description, importance);
                        mChannel.enableVibration(true);
                        notificationManager.createNotificationChannel(mChannel);
                        mBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
                    } else {
                        mBuilder = new NotificationCompat.Builder(context, null);
                    }
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.layout_notification_hide_normal);
                    remoteViews.setImageViewBitmap(R.id.icon_iv, AppUtils.getAppIconBitmap(context, sbn.getPackageName()));
                    remoteViews.setTextViewText(R.id.title_tv, title);
                    remoteViews.setTextViewText(R.id.content_tv, content);
                    // Tapping the copy fires the original notification's content intent.
                    mBuilder.setContentIntent(sbn.getNotification().contentIntent);
                    mBuilder.setContent(remoteViews);
                    mBuilder.setSmallIcon(R.drawable.ic_notifi_small_hide);
                    mBuilder.setOngoing(false);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                    mBuilder.setTicker("");
                    // The fixed id 10001 makes each repost replace the previous one, so only the
                    // latest hidden notification is shown.
                    notificationManager.notify(10001, mBuilder.build());
                    NotificationHelper.getInstance().markPosted(10001);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /**
     * Matches case-insensitively against the stored selection; an empty selection matches nothing.
     */
    public boolean isSelectedPackage(String packageName) {
        List<String> listPackage = AppPrefs.getSelectedPackages();
        if (listPackage.isEmpty()) {
            return false;
        }
        for (String pkg : listPackage) {
            if (pkg.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        this.timer = new Timer();
        // Runs at once and then every 2000 ms on the Timer's own thread until onDestroy cancels
        // it.
        this.timer.schedule(new TimerTask() {
            @Override
            public void run() {
                NotificationListener listener = NotificationListener.this;
                long currentTimeMillis = System.currentTimeMillis();
                // A 10-second window overlaps several 2-second polls, so a switch is still found
                // if one poll runs late.
                long beginTime = currentTimeMillis - 10000L;
                // Usage events are read only on API 22 and later; on older versions currentPackage
                // stays empty and hide mode never matches.
                UsageStatsManager usageStatsManager = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                        ? (UsageStatsManager) listener.getSystemService(Context.USAGE_STATS_SERVICE) : null;
                if (usageStatsManager == null) {
                    return;
                }
                UsageEvents.Event event = new UsageEvents.Event();
                UsageEvents events = usageStatsManager.queryEvents(beginTime, currentTimeMillis);
                // the last app moved to the foreground within the past 10 seconds
                String packageName = "";
                while (events.hasNextEvent()) {
                    events.getNextEvent(event);
                    // Type 1 is MOVE_TO_FOREGROUND; events come in time order, so the last match
                    // is the latest app brought to the front.
                    if (event.getEventType() == 1) {
                        packageName = event.getPackageName();
                    }
                }
                if (TextUtils.isEmpty(packageName)) {
                    packageName = "";
                }
                // When no event was found or the app is unchanged, currentPackage keeps its last
                // known value.
                if (packageName == null || packageName.equals("") || NotificationListener.this.currentPackage.equals(packageName)) {
                    return;
                }
                NotificationListener.this.currentPackage = packageName;
            }
        }, 0, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        // The package manager is set before the load so the refresh it triggers can resolve
        // labels.
        this.packageManager = getPackageManager();
        instance = this;
        loadActiveNotifications();
    }

    /**
     * Every input notification is cancelled from the status bar, even one whose package cannot be
     * resolved; that one is just left out of the list. One input is merged in at the front.
     * Several inputs replace the whole list. Empty input, or one input that is left out, changes
     * nothing.
     */
    public void refreshNotifications(List<StatusBarNotification> eventNotifications) {
        if (eventNotifications.size() > 0) {
            List<NotificationInfo> tmpNotifications = new ArrayList<>();
            for (StatusBarNotification sbNotification : eventNotifications) {
                cancelNotification(sbNotification.getKey());
                try {
                    // Label and icon are both looked up from the application info; an uninstalled
                    // package throws NameNotFoundException and is skipped.
                    String appName = (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(sbNotification.getPackageName(), PackageManager.GET_META_DATA));
                    tmpNotifications.add(new NotificationInfo(appName, packageManager.getApplicationIcon(packageManager.getApplicationInfo(sbNotification.getPackageName(), PackageManager.GET_META_DATA)), sbNotification));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            NotificationInfo tmpNotification;
            if (tmpNotifications.size() == 1) {
                tmpNotification = tmpNotifications.get(0);
                // Walk backwards so remove(i) does not shift entries not yet visited. Matching is
                // by notification key (package, id and tag). Example: list [A id 5, B id 7] plus
                // a newer A id 5 gives [A, B].
                for (int i = this.notifications.size() - 1; i >= 0; i--) {
                    if (((NotificationInfo) this.notifications.get(i)).statusBarNotification.getKey().equals(tmpNotification.statusBarNotification.getKey())) {
                        this.notifications.remove(i);
                    }
                }
                this.notifications.add(0, tmpNotification);
            } else if (eventNotifications.size() > 1) {
                this.notifications.clear();
                this.notifications.addAll(tmpNotifications);
            }
            // The summary gets the first input notification and the new list size.
            if (AppUtils.shouldShowSummary()) {
                NotificationHelper.getInstance().updateSummary(eventNotifications.get(0), this.notifications.size());
            }
            ListenerRegistry.getInstance().notifyListeners(new PatternEvent(this.notifications));
        }
    }

    public void loadActiveNotifications() {
        new LoadActiveNotificationsTask().execute(new Void[0]);
    }

    public class LoadActiveNotificationsTask extends AsyncTask<Void, Void, StatusBarNotification[]> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the fetch. While the fetch runs the list stays empty,
            // so a post arriving meanwhile starts another reload instead of being merged.
            NotificationListener.this.notifications.clear();
        }

        @Override
        public void onPostExecute(StatusBarNotification[] eventNotifications) {
            super.onPostExecute(eventNotifications);
            // An empty result leaves the list cleared and sends no event.
            if (eventNotifications.length != 0) {
                List<StatusBarNotification> notificationPosteds = new ArrayList();
                // With cleaning disabled nothing is captured and the list stays empty.
                if (AppPrefs.isNotificationCleanEnabled()) {
                    for (StatusBarNotification sbn : eventNotifications) {
                        if (NotificationListener.this.isSelectedPackage(sbn.getPackageName()) && !NotificationListener.this.getPackageName().equalsIgnoreCase(sbn.getPackageName())) {
                            notificationPosteds.add(sbn);
                        }
                    }
                    // Exactly one match is merged into the empty list; two or more replace it;
                    // none changes nothing.
                    NotificationListener.this.refreshNotifications(notificationPosteds);
                }
            }
        }

        @Override
        public StatusBarNotification[] doInBackground(Void... voids) {
            return NotificationListener.this.getActiveNotifications();
        }
    }
}
