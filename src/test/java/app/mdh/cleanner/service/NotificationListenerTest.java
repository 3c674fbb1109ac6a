/*
 * The tests run the listener service in Robolectric and feed it notifications through the shadow's
 * active-notification list, then check what it holds, what stays on the status bar and what the
 * clean screens show. setUp runs AsyncTask work inline, clears the static ListenerRegistry and
 * listener instances, installs two apps, turns cleaning on for "com.chat" only with hiding off,
 * and connects the listener; tearDown destroys the service. post delivers a notification to
 * onNotificationPosted and idles the main looper, which most assertions rely on.
 */
package app.mdh.cleanner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ListenerRegistry;
import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.gameboost.GameBoostTest;
import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanGuildActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanSettingActivity;
import app.ui.listener.model.NotificationInfo;
import app.ui.permissions.NotificationCleanLauncher;
import app.util.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The notification cleaner: the listener holds the selected apps' notifications, the screens show
 * and clean them; with "hide notification" on, other apps' notifications are reposted as 10001.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    private Context context;
    private ServiceController<NotificationListener> controller;
    private NotificationListener listener;
    private NotificationManager notificationManager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Cleared so the listener connected below sets them up afresh.
        ListenerRegistry.instance = null;
        NotificationListener.instance = null;
        install("com.chat", "Chat");
        install("com.mail", "Mail");
        AppPrefs.setPrefEnabled("notification clean", true);
        AppPrefs.setPrefEnabled("hide notification", false);
        AppPrefs.setSelectedPackages(Collections.singletonList("com.chat"));
        controller = Robolectric.buildService(NotificationListener.class).create();
        listener = controller.get();
        listener.onListenerConnected();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void selectedAppsNotificationsAreHeldListedAndCleaned() {
        post("com.chat", 1, "first");
        post("com.chat", 2, "second");
        StatusBarNotification mail = post("com.mail", 3, "mail");

        // Held newest first; the chat notifications leave the active list, while mail, from an app
        // that is not selected, stays.
        assertEquals(Arrays.asList(2, 1), ids(listener.notifications));
        assertEquals(Collections.singletonList(mail.getKey()), keys(listener.getActiveNotifications()));
        // While notifications are held, the app shows its own notification 10002.
        assertNotNull(shadowOf(notificationManager).getNotification(10002));

        NotificationCleanActivity screen = Robolectric.buildActivity(NotificationCleanActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcv_notification);
        // The list has children only after measure and layout.
        layout(list);
        assertEquals(2, list.getChildCount());
        // The newest held notification is the first row.
        assertEquals("second", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // A new notification reaches the open screen through the PatternEvent.
        post("com.chat", 4, "third");
        layout(list);
        assertEquals(3, list.getChildCount());

        // A tap fires the notification's own content intent.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals("open 4", opened.getAction());

        // Clean all empties the list and the held notifications and removes notification 10002.
        screen.findViewById(R.id.bnt_clean_all).performClick();
        layout(list);
        assertEquals(0, list.getChildCount());
        assertTrue(listener.notifications.isEmpty());
        assertNull(shadowOf(notificationManager).getNotification(10002));
    }

    @Test
    public void launcherOpensSettingsWhenNothingIsHeldWhereCleaningIsTurnedOnForPickedApps() throws Exception {
        // Cleaning is off and no app is picked, so nothing is held and the launcher must go to the
        // settings screen.
        AppPrefs.setPrefEnabled("notification clean", false);
        AppPrefs.setSelectedPackages(new ArrayList<String>());
        // Both apps answer the launcher intent, so the settings list shows them.
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String pkg : Arrays.asList("com.chat", "com.mail")) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Main";
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcherIntent, info);
        }
        NotificationCleanGuildActivity host = Robolectric.buildActivity(NotificationCleanGuildActivity.class).setup().get();
        new NotificationCleanLauncher(host).call();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(NotificationCleanSettingActivity.class.getName(), next.getComponent().getClassName());

        // Active before the settings screen opens but never posted; turning cleaning on must still
        // pick it up.
        StatusBarNotification waiting = add("com.chat", 7, "waiting");
        NotificationCleanSettingActivity settings = Robolectric.buildActivity(NotificationCleanSettingActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        ((SwitchCompat) settings.findViewById(R.id.sw_notification_clean)).setChecked(true);
        ListView apps = settings.findViewById(R.id.lv_apps);
        // The launcher apps, this one included, sorted by label.
        assertEquals("Chat", apps.getItemAtPosition(0));
        // Row 0 is Chat; clicking it selects the package, and with the switch on both settings are
        // stored.
        apps.performItemClick(apps.getAdapter().getView(0, null, apps), 0, 0);
        assertTrue(AppPrefs.isNotificationCleanEnabled());
        assertEquals(Collections.singletonList("com.chat"), AppPrefs.getSelectedPackages());

        // The notifications already showing are taken under the new settings.
        ShadowLooper.idleMainLooper();
        assertSame(waiting, listener.notifications.get(0).statusBarNotification);
        // Another pick keeps what is held.
        assertEquals("Mail", apps.getItemAtPosition(2));
        // Row 2 is Mail; no Mail notification is active, so the held list stays at the one chat
        // notification.
        apps.performItemClick(apps.getAdapter().getView(2, null, apps), 2, 2);
        ShadowLooper.idleMainLooper();
        assertTrue(AppPrefs.getSelectedPackages().contains("com.mail"));
        assertEquals(1, listener.notifications.size());
        assertSame(waiting, listener.notifications.get(0).statusBarNotification);
        // With something held, the launcher now opens the clean screen.
        new NotificationCleanLauncher(host).call();
        assertEquals(NotificationCleanActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oneNotificationReplacesItsKeySeveralReplaceTheListOwnAndUnknownAreSkipped() {
        // Added without posting; refreshNotifications takes the list directly and keeps its order
        // here, 5 then 7.
        StatusBarNotification a = add("com.chat", 5, "a");
        StatusBarNotification b = add("com.mail", 7, "b");
        listener.refreshNotifications(Arrays.asList(a, b));
        assertEquals(Arrays.asList(5, 7), ids(listener.notifications));

        // Another app's notification with the same id is kept; the same app's one is replaced.
        StatusBarNotification c = add("com.mail", 5, "c");
        listener.refreshNotifications(Collections.singletonList(c));
        StatusBarNotification newerA = add("com.chat", 5, "newer a");
        // newerA replaces a (same app, same id) and goes first, while c, from another app, stays
        // beside b.
        listener.refreshNotifications(Collections.singletonList(newerA));
        assertEquals(3, listener.notifications.size());
        assertSame(newerA, listener.notifications.get(0).statusBarNotification);
        assertSame(c, listener.notifications.get(1).statusBarNotification);
        assertSame(b, listener.notifications.get(2).statusBarNotification);

        // Selects an uninstalled package and the app itself; neither posted notification is held,
        // and the only active one left is the app's own.
        AppPrefs.setSelectedPackages(Arrays.asList("com.chat", "com.gone", context.getPackageName()));
        post("com.gone", 8, "not installed");
        StatusBarNotification own = post(context.getPackageName(), 9, "own");
        assertEquals(3, listener.notifications.size());
        assertEquals(Collections.singletonList(own.getKey()), keys(listener.getActiveNotifications()));
    }

    @Test
    public void hideRepostsOtherAppsNotificationWhileAppPickedInSettingsIsInFront() {
        // launcherApp makes the game appear in the picker.
        GameBoostTest.launcherApp(context, "com.game", "Game");
        NotificationCleanGuildActivity host = Robolectric.buildActivity(NotificationCleanGuildActivity.class).setup().get();
        new NotificationCleanLauncher(host).call();
        NotificationCleanSettingActivity settings = Robolectric.buildActivity(NotificationCleanSettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Each switch click toggles it; the row below opens the app picker for hiding.
        settings.findViewById(R.id.sw_notification_clean).performClick();
        settings.findViewById(R.id.sw_hide_notification).performClick();
        settings.findViewById(R.id.tv_hide_notification).performClick();
        AppSelectActivity picker = Robolectric.buildActivity(AppSelectActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        GameBoostTest.row(picker.rcvApp, GameBoostTest.position(picker, "com.game")).itemView.performClick();
        assertEquals(Collections.singletonList("com.game"), AppPrefs.getHidePackages());
        // The listener treats this package as the app in front.
        listener.currentPackage = "com.game";

        // The front app's own notification is not reposted.
        post("com.game", 1, "game");
        assertNull(shadowOf(notificationManager).getNotification(10001));

        // Another app's notification is reposted as 10001, with the same content intent and the
        // hide icon.
        StatusBarNotification chat = post("com.chat", 2, "hello");
        Notification repost = shadowOf(notificationManager).getNotification(10001);
        assertNotNull(repost);
        assertSame(chat.getNotification().contentIntent, repost.contentIntent);
        assertEquals(R.drawable.ic_notifi_small_hide, repost.icon);
        assertEquals(2, listener.getActiveNotifications().length);

        // With another app in front nothing is reposted; the old repost is cancelled first, so a
        // null means no new one.
        listener.currentPackage = "com.other";
        notificationManager.cancel(10001);
        post("com.chat", 3, "shown");
        assertNull(shadowOf(notificationManager).getNotification(10001));
    }

    /**
     * Installs a package whose label is the given nonLocalizedLabel.
     */
    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Makes the notification active, as the system does before telling the listener. */
    private StatusBarNotification add(String pkg, int id, String title) {
        // The request code is the id, so each notification gets its own PendingIntent, and the
        // action "open <id>" shows which one a tap fires.
        Notification notification = new Notification.Builder(context, "test")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentIntent(PendingIntent.getActivity(context, id, new Intent("open " + id), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The shadow returns the key; the matching StatusBarNotification from
        // getActiveNotifications is returned, so tests compare against the exact object the
        // listener sees. A missing key fails with AssertionError.
        String key = shadowOf(listener).addActiveNotification(pkg, id, notification);
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                return sbn;
            }
        }
        throw new AssertionError(key);
    }

    private StatusBarNotification post(String pkg, int id, String title) {
        StatusBarNotification sbn = add(pkg, id, title);
        listener.onNotificationPosted(sbn);
        // Runs the main-looper work the listener posted, which the callers' assertions depend on.
        ShadowLooper.idleMainLooper();
        return sbn;
    }

    private static List<Integer> ids(List<NotificationInfo> infos) {
        List<Integer> ids = new ArrayList<>();
        for (NotificationInfo info : infos) {
            ids.add(info.statusBarNotification.getId());
        }
        return ids;
    }

    private static List<String> keys(StatusBarNotification[] sbns) {
        List<String> keys = new ArrayList<>();
        for (StatusBarNotification sbn : sbns) {
            keys.add(sbn.getKey());
        }
        return keys;
    }

    /**
     * A RecyclerView creates child views only during layout, so it is laid out again after each
     * data change before its children are counted.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }
}
