/*
 * Runs as a sticky service that, on its first start in a process, puts itself in the foreground
 * with a custom notification whose buttons open app features. On that first start it also
 * publishes launcher shortcuts, and on every start it registers any missing receivers for battery,
 * screen, package and alarm broadcasts. Button taps arrive as a broadcast handled by
 * actionReceiver, which opens MainActivity with a feature id unless the matching screen is already
 * showing. onCreate reschedules the reminder alarms with random delays, and onDestroy and
 * onTaskRemoved schedule an alarm that starts the service again. The static instance shows whether
 * first-start setup has run.
 */
package app.mdh.cleanner.service;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import app.mdh.cleanner.CleanMasterApp;
import app.mdh.cleanner.R;
import app.mdh.cleanner.receiver.AlarmReceiver;
import app.mdh.cleanner.receiver.BatteryStatusReceiver;
import app.mdh.cleanner.receiver.PackageRecerver;
import app.mdh.cleanner.screen.antivirus.AntivirusActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanActivity;
import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.phoneboost.PhoneBoostActivity;

import androidx.core.app.NotificationCompat;

import app.util.AppPrefs;

import app.ui.feature.Feature;
import app.util.AppUtils;
import app.ui.listener.notification.NotificationHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class ServiceManager extends Service {
    public static ServiceManager instance = null;
    /**
     * Reads the clicked view id from the "extra click button" extra; isRuning ends true only when
     * the screen for that button is already the current activity. Example: ll_boost while
     * PhoneBoostActivity is current and the app is in the foreground opens nothing; llGame or an
     * unknown id always opens.
     */
    public BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isRuning = true;
            switch (intent.getIntExtra("extra click button", -1)) {
                case R.id.llGame:
                    isRuning = false;
                    break;
                case R.id.ll_home:
                    isRuning = CleanMasterApp.activityTracker.getCurrentActivity() instanceof MainActivity;
                    break;
                case R.id.ll_boost:
                    isRuning = CleanMasterApp.activityTracker.getCurrentActivity() instanceof PhoneBoostActivity;
                    break;
                case R.id.ll_cleanup:
                    isRuning = CleanMasterApp.activityTracker.getCurrentActivity() instanceof JunkFileActivity;
                    break;
                case R.id.ll_cooldown:
                    isRuning = CleanMasterApp.activityTracker.getCurrentActivity() instanceof PhoneBoostActivity;
                    break;
                case R.id.ll_pin:
                    isRuning = CleanMasterApp.activityTracker.getCurrentActivity() instanceof PhoneBoostActivity;
                    break;
                case R.id.tv_clean_spam:
                    isRuning = CleanMasterApp.activityTracker.getCurrentActivity() instanceof NotificationCleanActivity;
                    break;
                default:
                    isRuning = false;
                    break;
            }
            // When the app is in the background, the tap always opens the app, whatever the
            // current activity is.
            if (activityOfAppAtFG(context)) {
                if (!isRuning) {
                    ServiceManager.this.goMainApp(intent);
                }
            } else {
                ServiceManager.this.goMainApp(intent);
            }
            // Closes the notification shade after a tap.
            context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
    };
    public AlarmReceiver alarmReceiver;
    public BatteryStatusReceiver batteryReceiver;
    public PackageRecerver packageReceiver;
    public NotificationManager notificationManager;
    /**
     * onDestroy schedules a restart alarm only while this is true; the first onStartCommand sets
     * it to false.
     */
    public boolean shouldRestart = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // The stored value only decides whether an alarm is scheduled. The new delay is
        // nextInt(30) whole minutes, 0 to 29; for example 12 gives 720000 ms, which is stored even
        // when no alarm is scheduled.
        long time = AppPrefs.preferences.getLong("time alarm phone boost", 0);
        long times = (long) (new Random().nextInt(30) * 60000);
        AppPrefs.setPhoneBoostAlarmTime(times);
        if (time != 0) {
            AppPrefs.scheduleAlarm(this, "alarm phone boost", times);
        }
        time = AppPrefs.preferences.getLong("time alarm cpu cooller", 0);
        times = (long) (new Random().nextInt(30) * 60000);
        AppPrefs.setCpuCoolerAlarmTime(times);
        if (time != 0) {
            AppPrefs.scheduleAlarm(this, "alarm cpu cooler", times);
        }
        time = AppPrefs.preferences.getLong("time alarm battery save", 0);
        times = (long) (new Random().nextInt(30) * 60000);
        AppPrefs.setBatterySaveAlarmTime(times);
        if (time != 0) {
            AppPrefs.scheduleAlarm(this, "alarm battery save", times);
        }
        // The junk-file alarm takes its delay from AppUtils rather than a random value.
        if (AppPrefs.getJunkFileAlarmTime() != 0) {
            AppPrefs.scheduleAlarm(this, "alarm junk file", AppUtils.getJunkFileAlarmDelay(true));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // actionReceiver is registered only on the first-start path, and unregistering a
            // receiver that is not registered throws IllegalArgumentException, so the error is
            // ignored.
            unregisterReceiver(this.actionReceiver);
        } catch (Exception e) {
        }
        if (this.batteryReceiver != null) {
            unregisterReceiver(this.batteryReceiver);
            this.batteryReceiver = null;
        }
        if (this.packageReceiver != null) {
            unregisterReceiver(this.packageReceiver);
            this.packageReceiver = null;
        }
        if (this.alarmReceiver != null) {
            unregisterReceiver(this.alarmReceiver);
            this.alarmReceiver = null;
        }
        // Clearing instance makes the next onStartCommand repeat the first-start setup.
        instance = null;
        if (this.shouldRestart) {
            AppPrefs.scheduleAlarm(this, "action_repeat_service", 1000);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // First-start gate: the channel, shortcuts, notification and click receiver are set up
        // once per process while instance is set.
        if (instance == null) {
            String name;
            NotificationChannel mChannel;
            this.shouldRestart = false;
            instance = this;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                name = getString(R.string.app_name);
                this.notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Importance 4 is IMPORTANCE_HIGH; id "1000" is also used by the builder below and
                // by removeForegroundNotification.
                mChannel = new NotificationChannel("1000", name, 4);
                this.notificationManager.createNotificationChannel(mChannel);
            }
            Intent junkCleanShortcut = new Intent(this, JunkFileActivity.class);
            junkCleanShortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            junkCleanShortcut.setAction("LOCATION_SHORTCUT");
            Intent antivirusShortcut = new Intent(this, AntivirusActivity.class);
            antivirusShortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            antivirusShortcut.setAction("LOCATION_SHORTCUT");
            Intent deepCleanShortcut = new Intent(this, app.mdh.cleanner.MainActivity.class);
            deepCleanShortcut.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            deepCleanShortcut.setAction("LOCATION_SHORTCUT");
            // Dynamic shortcuts need API 25; setDynamicShortcuts replaces any earlier set with
            // these three.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = (ShortcutManager) getSystemService(ShortcutManager.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    shortcutManager.setDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{new ShortcutInfo.Builder(this, "shortcut_junk_clean").setShortLabel(getString(R.string.junk_files)).setLongLabel(getString(R.string.junk_files)).setIcon(Icon.createWithResource(this, R.drawable.ic_sc_junkclean)).setIntent(junkCleanShortcut).build(), new ShortcutInfo.Builder(this, "shortcut_antivirus").setShortLabel(getString(R.string.antivirus)).setLongLabel(getString(R.string.antivirus)).setIcon(Icon.createWithResource(this, R.drawable.ic_sc_antivirus)).setIntent(antivirusShortcut).build(), new ShortcutInfo.Builder(this, "shortcut_deepclean").setShortLabel(getString(R.string.deep_clean)).setLongLabel(getString(R.string.deep_clean)).setIcon(Icon.createWithResource(this, R.drawable.ic_sc_deepclean)).setIntent(deepCleanShortcut).build()}));
                }
            }
            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification_manager);
            setupShortcuts();
            // Each button gets a pending intent for its own view id; actionReceiver later reads
            // that id to choose a screen.
            remoteViews.setOnClickPendingIntent(R.id.ll_home, NotificationHelper.getInstance().createClickIntent(this, R.id.ll_home));
            remoteViews.setOnClickPendingIntent(R.id.ll_cleanup, NotificationHelper.getInstance().createClickIntent(this, R.id.ll_cleanup));
            remoteViews.setOnClickPendingIntent(R.id.ll_boost, NotificationHelper.getInstance().createClickIntent(this, R.id.ll_boost));
            remoteViews.setOnClickPendingIntent(R.id.ll_cooldown, NotificationHelper.getInstance().createClickIntent(this, R.id.ll_cooldown));
            remoteViews.setOnClickPendingIntent(R.id.ll_pin, NotificationHelper.getInstance().createClickIntent(this, R.id.ll_pin));
            remoteViews.setOnClickPendingIntent(R.id.llGame, NotificationHelper.getInstance().createClickIntent(this, R.id.llGame));
            IntentFilter filter = new IntentFilter();
            filter.addAction("acction click notification");
            try {
                // Unregistering first keeps a repeated first start from registering actionReceiver
                // twice.
                unregisterReceiver(this.actionReceiver);
            } catch (Exception e) {
            }
            registerReceiver(this.actionReceiver, filter);
            // Channel "1000" exists only from Android O onward; older versions ignore the id.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "1000");
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mBuilder.setSmallIcon(R.drawable.logo);
            mBuilder.setCustomContentView(remoteViews);
            // startForeground runs before any removal, so the service is always promoted to the
            // foreground first; the removal ends it again.
            startForeground(1000, mBuilder.build());
            if (!AppPrefs.isNotificationBarEnabled()) {
                removeForegroundNotification();
            }
        }
        // The null checks register each receiver once per service object, so repeated start
        // commands do not add duplicates.
        if (this.batteryReceiver == null) {
            this.batteryReceiver = new BatteryStatusReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.SCREEN_OFF");
            intentFilter.addAction("android.intent.action.SCREEN_ON");
            intentFilter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
            intentFilter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
            intentFilter.addAction("android.intent.action.BATTERY_LOW");
            intentFilter.addAction("android.intent.action.BATTERY_CHANGED");
            registerReceiver(this.batteryReceiver, intentFilter);
        }
        if (this.packageReceiver == null) {
            this.packageReceiver = new PackageRecerver();
            IntentFilter packageIntentFilter = new IntentFilter();
            packageIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
            packageIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
            // PACKAGE_ADDED and PACKAGE_REMOVED carry a package: data URI, so the filter must name
            // that scheme to match them.
            packageIntentFilter.addDataScheme("package");
            registerReceiver(this.packageReceiver, packageIntentFilter);
        }
        if (this.alarmReceiver == null) {
            this.alarmReceiver = new AlarmReceiver();
            IntentFilter alarmIntentFilter = new IntentFilter();
            alarmIntentFilter.addAction("com.app.action.alarmmanager");
            registerReceiver(this.alarmReceiver, alarmIntentFilter);
        }
        // 1 is START_STICKY, so the system recreates the service after killing it.
        return 1;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // A 1000 ms alarm is scheduled when the task is swiped away.
        AppPrefs.scheduleAlarm(this, "action_repeat_service", 1000);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Importance 100 is IMPORTANCE_FOREGROUND, and only the process named after the package
     * counts; a null process list is treated as background.
     */
    private boolean activityOfAppAtFG(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.importance == 100 && processInfo.processName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the clicked id to a feature; ll_home and unknown ids leave function null and open
     * MainActivity with no feature extra. CLEAR_TOP closes activities above an existing
     * MainActivity in its task.
     */
    private void goMainApp(Intent intent) {
        Feature.Type function = null;
        switch (intent.getIntExtra("extra click button", -1)) {
            case R.id.llGame:
                function = Feature.Type.GAME_BOOSTER_MAIN;
                break;
            case R.id.ll_boost:
                function = Feature.Type.PHONE_BOOST;
                break;
            case R.id.ll_cleanup:
                function = Feature.Type.JUNK_FILES;
                break;
            case R.id.ll_cooldown:
                function = Feature.Type.CPU_COOLER;
                break;
            case R.id.ll_pin:
                function = Feature.Type.POWER_SAVING;
                break;
            case R.id.tv_clean_spam:
                function = Feature.Type.NOTIFICATION_MANAGER;
                break;
        }
        Intent home = new Intent(this, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (function != null) {
            home.putExtra("data open function", function.id);
        }
        startActivity(home);
    }

    public final void setupShortcuts() {
    }

    public void removeForegroundNotification() {
        // notificationManager is assigned only on Android O and later in onStartCommand, so on
        // older versions this method does nothing.
        if (this.notificationManager != null) {
            // The channel of a foreground notification cannot be deleted, so foreground state ends
            // first.
            stopForeground(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.notificationManager.deleteNotificationChannel("1000");
            }
            // Cancelling id 1000 clears the notification if it is still shown after
            // stopForeground.
            this.notificationManager.cancel(1000);
        }
    }
}
