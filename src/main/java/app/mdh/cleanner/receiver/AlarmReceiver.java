/*
 * Handles the app's repeating alarm broadcast. While holding a short wake lock, it first restarts
 * the background ServiceManager when that service is not running and the alarm asks for it. It
 * then acts on the first check flag found, in the order boost, CPU cooler, battery save, junk
 * file. Each branch re-arms its own alarm through AppPrefs before starting its task or
 * notification, which is what keeps the cycle going. An intent with no extras only takes the wake
 * lock.
 */
package app.mdh.cleanner.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import app.mdh.cleanner.service.ServiceManager;

import app.util.AppPrefs;

import app.notify.thresholds.BatteryLevelAboveNotifier;
import app.notify.thresholds.BatteryLevelBelowNotifier;
import app.notify.thresholds.MemoryThresholdNotifier;
import app.ui.listener.notification.NotificationHelper;
import app.util.AppUtils;

import app.task.BatteryInfoTask;
import app.task.BoostTask;

public class AlarmReceiver extends BroadcastReceiver {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The intent must carry an action; only the custom alarm action is handled and every other
        // action is ignored.
        if (action.equals("com.app.action.alarmmanager")) {
            // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may be
            // off; it is released by itself after one minute, time for the checks started below.
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "AlarmReceiver");
            wakeLock.acquire(60000L);
            Bundle extras = intent.getExtras();
            if (extras != null) {
                ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                boolean isServiceRunning = false;
                // Passing Integer.MAX_VALUE puts no limit on the list size, so the scan ends only
                // on a class-name match or at the end of the list.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (ServiceManager.class.getName().equals(service.service.getClassName())) {
                        isServiceRunning = true;
                        break;
                    }
                }
                // The flag defaults to false, so a restart needs both a missing service and an
                // explicit request. Any instance still referenced gets onDestroy first, and an
                // exception from that is swallowed so the restart still goes ahead.
                if (!isServiceRunning && extras.getBoolean("action_repeat_service", false)) {
                    try {
                        ServiceManager instance = ServiceManager.instance;
                        if (instance != null) {
                            instance.onDestroy();
                        }
                    } catch (Exception ignored) {
                    }
                    Intent startServiceIntent = new Intent(context, ServiceManager.class);
                    // From Android O on, the service is started as a foreground service; on older
                    // versions plain startService is used.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(startServiceIntent);
                        } else {
                            context.startService(startServiceIntent);
                        }
                    } else {
                        Intent serviceIntent = new Intent(context, ServiceManager.class);
                        context.startService(serviceIntent);
                    }
                }

                // getBoolean without a default gives false for a missing key. 1800000 ms is 30
                // minutes: the interval is stored and the same alarm is re-armed before the memory
                // check is queued on the shared thread pool.
                if (extras.getBoolean("alarm phone boost")) {
                    AppPrefs.setAlarmInterval(1800000L);
                    AppPrefs.scheduleAlarm(context, "alarm phone boost", 1800000L);
                    BoostTask boostTask = new BoostTask(new MemoryThresholdNotifier(context));
                    boostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (extras.getBoolean("alarm cpu cooler")) {
                    AppPrefs.setAlarmInterval(1800000L);
                    AppPrefs.scheduleAlarm(context, "alarm cpu cooler", 1800000L);
                    // BatteryInfoTask is given the "temperature" key with an above-threshold
                    // notifier here, and the "level" key with a below-threshold notifier in the
                    // battery-save branch.
                    BatteryInfoTask infoTask = new BatteryInfoTask(context, "temperature", new BatteryLevelAboveNotifier(context));
                    infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (extras.getBoolean("alarm battery save")) {
                    AppPrefs.setAlarmInterval(1800000L);
                    AppPrefs.scheduleAlarm(context, "alarm battery save", 1800000L);
                    BatteryInfoTask infoTask = new BatteryInfoTask(context, "level", new BatteryLevelBelowNotifier(context));
                    infoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else if (extras.getBoolean("alarm junk file")) {
                    // Unlike the other checks, the delay comes from AppUtils.getJunkFileAlarmDelay
                    // and the stored interval is left as it was; notification 10007 appears only
                    // when notifications are allowed.
                    AppPrefs.scheduleAlarm(context, "alarm junk file", AppUtils.getJunkFileAlarmDelay(false));
                    if (AppUtils.isNotificationAllowed()) {
                        NotificationHelper.getInstance().show(context, 10007);
                    }
                }
            }
        }
    }
}
