/*
 * Follows battery and charger broadcasts. ACTION_BATTERY_CHANGED refreshes the batteryStatus
 * snapshot. When the battery is full while a charger is recorded as connected, it posts a
 * battery-full notice with a sound, at most once per five minutes. Connect and disconnect
 * broadcasts store the charger state in the "power connected" preference that this check reads. On
 * connect, if the setting is on, they also open the smart-charger screen through the running
 * ServiceManager. The two paths meet only through that preference, so the full notice depends on a
 * connect broadcast having been seen earlier.
 */
package app.mdh.cleanner.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.RemoteViews;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.smartCharger.SmartChargerBoostActivity;
import app.mdh.cleanner.service.ServiceManager;

import androidx.core.app.NotificationCompat;

import app.util.AppPrefs;

import core.app.base.models.BatteryInfo;
import app.ui.listener.notification.NotificationHelper;
import app.util.AppUtils;

public class BatteryStatusReceiver extends BroadcastReceiver {

    /**
     * Snapshot of the last battery broadcast, overwritten field by field on each
     * ACTION_BATTERY_CHANGED and left at its initial values until one arrives.
     */
    public BatteryInfo batteryStatus = new BatteryInfo();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // Missing extras fall back to 0 for level and -1 for the other integers, so a -1 scale
            // or temperature means the broadcast did not carry that value.
            batteryStatus.level = intent.getIntExtra("level", 0);
            batteryStatus.scale = intent.getIntExtra("scale", -1);
            batteryStatus.temperature = intent.getIntExtra("temperature", -1);
            batteryStatus.voltage = intent.getIntExtra("voltage", -1);
            batteryStatus.technology = intent.getStringExtra("technology");
            batteryStatus.status = intent.getIntExtra("status", -1);
            if (batteryStatus.status == BatteryManager.BATTERY_STATUS_FULL) {
                boolean isConnected = AppPrefs.preferences.getBoolean("power connected", false);
                if (isConnected && AppPrefs.isBatteryFullNotificationEnabled()) {
                    NotificationHelper.getInstance();
                    // 300000 ms is five minutes. With no stored time the default 0 makes the
                    // difference the full current epoch time, so the first qualifying broadcast
                    // notifies; another full broadcast two minutes later gives 120000 and is
                    // skipped.
                    boolean isNotificationTime = (System.currentTimeMillis() - AppPrefs.preferences.getLong("notification battery full", 0L)) > 300000L;
                    if (isNotificationTime) {
                        // The time is saved before the permission check, so a suppressed notice
                        // still starts a new five-minute window.
                        AppPrefs.preferences.edit().putLong("notification battery full", System.currentTimeMillis()).apply();
                        if (AppUtils.isNotificationAllowed()) {
                            NotificationManager notifi = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            // Channels exist only from Android O; creating an existing id again
                            // leaves it in place, so channel "10003" is valid for the builder
                            // below.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                String strChannel = "10003";
                                CharSequence name = context.getString(R.string.app_name);
                                NotificationChannel chan = new NotificationChannel(strChannel, name, NotificationManager.IMPORTANCE_HIGH);
                                notifi.createNotificationChannel(chan);
                            }
                            // The notice uses a custom RemoteViews layout and is posted under id
                            // 10003, so a newer one replaces an earlier one still showing.
                            RemoteViews layout = new RemoteViews(context.getPackageName(), R.layout.layout_notification_battery_full);
                            NotificationCompat.Builder mBuider = new NotificationCompat.Builder(context, "10003");
                            mBuider.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                            mBuider.setCustomContentView(layout);
                            mBuider.setSmallIcon(R.drawable.ic_charge_full_reminder);
                            Notification notify = mBuider.build();
                            notifi.notify(10003, notify);
                            try {
                                // Type 2 is RingtoneManager.TYPE_NOTIFICATION, so the default
                                // notification sound plays; any failure while playing is only
                                // logged.
                                Uri notification = RingtoneManager.getDefaultUri(2);
                                Ringtone r = RingtoneManager.getRingtone(context, notification);
                                r.play();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            AppPrefs.preferences.edit().putBoolean("power connected", true).apply();

            // The screen is launched from the service's context and only when
            // ServiceManager.instance is set; NEW_TASK is required to start an activity from
            // outside an activity, and CLEAR_TASK replaces any existing task.
            if (AppPrefs.isSmartChargerEnabled()) {
                Service service = ServiceManager.instance;
                if (service != null) {
                    Intent boostIntent = new Intent(service, SmartChargerBoostActivity.class);
                    boostIntent.putExtra("isShowAds", false);
                    boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    service.startActivity(boostIntent);
                }
            }
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            AppPrefs.preferences.edit().putBoolean("power connected", false).apply();
        }
    }
}
