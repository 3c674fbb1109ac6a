/*
 * Robolectric tests of the app's background parts: the service that posts the control notification
 * and shortcuts, that notification's click intents, the alarm receiver's scheduled checks, the
 * threshold notifiers and the battery-full reminder. setUp resets the service's static instance
 * and the list of started services, so each test begins with a fresh service. Notifications are
 * checked by id on the shadow NotificationManager.
 */
package app.mdh.cleanner.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.BatteryManager;

import androidx.test.core.app.ApplicationProvider;

import app.mdh.cleanner.R;
import app.mdh.cleanner.receiver.AlarmReceiver;
import app.mdh.cleanner.receiver.BatteryStatusReceiver;
import app.mdh.cleanner.screen.main.MainActivity;
import app.notify.thresholds.BatteryLevelAboveNotifier;
import app.notify.thresholds.BatteryLevelBelowNotifier;
import app.notify.thresholds.MemoryThresholdNotifier;
import app.ui.feature.Feature;
import app.ui.listener.notification.NotificationHelper;
import app.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServiceTest {
    Application app;
    NotificationManager manager;
    ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
        ServiceManager.instance = null;
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void serviceStartPostsControlNotificationAndATapOpensThatFeature() throws Exception {
        Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
        // The control notification has id 1000 and a custom content view; starting the service
        // also adds three dynamic shortcuts.
        assertEquals(R.layout.layout_notification_manager, notifications.getNotification(1000).contentView.getLayoutId());
        assertEquals(3, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());

        // The cleanup control's PendingIntent opens the main screen with the junk-file feature id
        // as "data open function".
        NotificationHelper.getInstance().createClickIntent(app, R.id.ll_cleanup).send();
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Feature.Type.JUNK_FILES.id, open.getIntExtra("data open function", 0));

        // The home control opens nothing while the main screen is already showing.
        Robolectric.buildActivity(MainActivity.class).setup();
        // Intents started while setting up the main screen are cleared, so only the home tap's
        // result is read.
        shadowOf(app).clearNextStartedActivities();
        NotificationHelper.getInstance().createClickIntent(app, R.id.ll_home).send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void notificationBarOffRemovesTheControlNotification() {
        // Turned off before the service starts, so no control notification is posted.
        AppPrefs.setPrefEnabled("notification bar", false);
        Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
        assertNull(notifications.getNotification(1000));
    }

    @Test
    public void eachAlarmRunsItsCheckAndSchedulesItsNextRun() throws Exception {
        // 80 of 100 memory units in use, and a sticky battery broadcast with level 10 of 100 and
        // temperature 450, that is 45.0 °C in the tenths BatteryManager uses, so each check has
        // something to notify about.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 100;
        memory.availMem = 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 10).putExtra("scale", 100).putExtra("temperature", 450));
        // Each extra key is paired with the notification id its check posts.
        String[] keys = {"alarm phone boost", "alarm cpu cooler", "alarm battery save", "alarm junk file"};
        int[] ids = {10004, 10005, 10006, 10007};
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (int i = 0; i < keys.length; i++) {
            new AlarmReceiver().onReceive(app, new Intent("com.app.action.alarmmanager").putExtra(keys[i], true));
            // The checks may post from another thread, so this polls up to 50 times, 20 ms each.
            for (int wait = 0; wait < 50 && notifications.getNotification(ids[i]) == null; wait++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertNotNull(keys[i], notifications.getNotification(ids[i]));
            // The receiver schedules the next run with an intent carrying the same key.
            ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
            assertEquals(true, shadowOf(next.operation).getSavedIntent().getBooleanExtra(keys[i], false));
        }
        // None of these four alarms starts a service.
        assertNull(shadowOf(app).getNextStartedService());

        // Only the repeat-service extra starts ServiceManager.
        new AlarmReceiver().onReceive(app, new Intent("com.app.action.alarmmanager").putExtra("action_repeat_service", true));
        assertEquals(ServiceManager.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The alarm's wake lock ends by itself.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void thresholdsNotifyOnlyStrictlyPastTheirLimit() {
        // Each value sits exactly on its limit and posts nothing; one step past it (41, 19 and 71
        // of 100) posts a notification.
        new BatteryLevelAboveNotifier(app).onResult(40);
        new BatteryLevelBelowNotifier(app).onResult(20);
        new MemoryThresholdNotifier(app).onProgress(70, 100);
        assertEquals(0, notifications.size());
        new BatteryLevelAboveNotifier(app).onResult(41);
        new BatteryLevelBelowNotifier(app).onResult(19);
        new MemoryThresholdNotifier(app).onProgress(71, 100);
        assertNotNull(notifications.getNotification(10005));
        assertNotNull(notifications.getNotification(10006));
        assertNotNull(notifications.getNotification(10004));
    }

    @Test
    public void batteryFullReminderComesOncePerFiveMinutesWhileCharging() {
        BatteryStatusReceiver receiver = new BatteryStatusReceiver();
        Intent full = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", BatteryManager.BATTERY_STATUS_FULL);
        // A full-status broadcast posts nothing before power has been connected.
        receiver.onReceive(app, full);
        assertNull(notifications.getNotification(10003));

        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));
        // Once power is connected, a full battery posts reminder 10003.
        receiver.onReceive(app, full);
        assertNotNull(notifications.getNotification(10003));
        manager.cancel(10003);
        // Straight after that, a second full event posts nothing, because the last reminder time
        // is kept under "notification battery full".
        receiver.onReceive(app, full);
        assertNull(notifications.getNotification(10003));

        // Moving that time back six minutes (360000 ms), past the five-minute gap, allows a new
        // reminder.
        AppPrefs.preferences.edit().putLong("notification battery full", System.currentTimeMillis() - 360000).apply();
        receiver.onReceive(app, full);
        assertNotNull(notifications.getNotification(10003));

        manager.cancel(10003);
        // The time is reset to 0 so the gap cannot be the reason; after disconnection a full
        // battery posts nothing.
        AppPrefs.preferences.edit().putLong("notification battery full", 0).apply();
        receiver.onReceive(app, new Intent(Intent.ACTION_POWER_DISCONNECTED));
        receiver.onReceive(app, full);
        assertNull(notifications.getNotification(10003));
    }
}
