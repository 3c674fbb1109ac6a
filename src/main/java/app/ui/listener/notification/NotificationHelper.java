package app.ui.listener.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.antivirus.ScanAppInstallActivity;
import app.mdh.cleanner.screen.antivirus.ScanAppUninstallActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.ui.feature.Feature;
import app.util.AppUtils;

import org.litepal.LitePalApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts this app's notifications: the reminders 10004-10007, the package notifications
 * 10008/10009 and the notification cleaner's summary 10002. Each id has its own channel, so a new
 * notification replaces the one of the same kind.
 */
public class NotificationHelper {
    /**
     * The helper is created on the first getInstance call and then kept for the process.
     */
    public static NotificationHelper instance;
    /** Last post time of each notification id. */
    public Map<Integer, Long> postedTimes = new HashMap<>();

    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * Reminders: 10004 memory, 10005 CPU temperature, 10006 low battery, 10007 junk files. A tap
     * opens the main screen with the feature that fixes it. Other ids show nothing.
     */
    public void show(Context context, int id) {
        Feature.Type feature;
        int title;
        int content;
        switch (id) {
            case 10004:
                feature = Feature.Type.PHONE_BOOST;
                title = R.string.notification_ram_title;
                content = R.string.notification_ram_content;
                break;
            case 10005:
                feature = Feature.Type.CPU_COOLER;
                title = R.string.notification_cpu_title;
                content = R.string.notification_cpu_content;
                break;
            case 10006:
                feature = Feature.Type.POWER_SAVING;
                title = R.string.notification_battery_low_title;
                content = R.string.notification_battery_low_content;
                break;
            case 10007:
                feature = Feature.Type.JUNK_FILES;
                title = R.string.notification_junk_title;
                content = R.string.notification_junk_content;
                break;
            default:
                return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK is needed when context is not an activity; CLEAR_TOP brings an existing
        // MainActivity forward instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra carries the feature's numeric id rather than its ordinal, and Feature.fromId
        // turns it back into a Type.
        intent.putExtra("data open function", feature.id);
        post(context, id, context.getString(title), context.getString(content), null, intent);
    }

    /**
     * 10008 tells that packageName was installed, 10009 that it was removed; a tap opens the
     * matching scan screen for that package.
     */
    public void showPackageNotification(Context context, String packageName, int id) {
        // A removed package has no label any more, so its name is shown instead.
        String label = packageName;
        // getApplicationInfo throws NameNotFoundException for a package that is not installed,
        // which leaves the package name as the label.
        try {
            PackageManager pm = context.getPackageManager();
            label = pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Any id other than 10008 is treated as a removal.
        boolean installed = id == 10008;
        Intent intent = new Intent(context, installed ? ScanAppInstallActivity.class : ScanAppUninstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("package recerver data", packageName);
        post(context, id,
                context.getString(installed ? R.string.notification_install_title : R.string.notification_uninstall_title, label),
                context.getString(installed ? R.string.notification_install_content : R.string.notification_uninstall_content),
                null, intent);
    }

    public void markPosted(int id) {
        postedTimes.put(id, System.currentTimeMillis());
    }

    /**
     * Shows how many notifications the cleaner holds, with the icon of the app that posted sbn. A
     * tap opens the notification cleaner.
     */
    public void updateSummary(StatusBarNotification sbn, int count) {
        // No context is passed in, so the application context is used.
        Context context = LitePalApplication.getContext();
        Intent intent = new Intent(context, NotificationCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        post(context, 10002, context.getString(R.string.notification_summary_title, count),
                context.getString(R.string.notification_summary_content),
                AppUtils.getAppIconBitmap(context, sbn.getPackageName()), intent);
    }

    /**
     * Broadcasts "acction click notification" with the tapped view's id, for ServiceManager's
     * click receiver. Each view id gets its own pending intent.
     */
    public PendingIntent createClickIntent(Context context, int viewId) {
        // setPackage makes the broadcast explicit, so only this app receives it.
        Intent intent = new Intent("acction click notification");
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra click button", viewId);
        // The view id is the request code because extras do not make pending intents distinct;
        // with one shared code, every button would get the same pending intent and UPDATE_CURRENT
        // would keep only the last view id.
        return PendingIntent.getBroadcast(context, viewId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void post(Context context, int id, String title, String content, Bitmap largeIcon, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the notification id as text, for example "10004".
        String channel = String.valueOf(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android 8. Re-creating an existing channel does not change
            // its importance, so any change the user makes to it is kept.
            manager.createNotificationChannel(new NotificationChannel(channel, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setLargeIcon(largeIcon)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Posting again with the same id replaces the notification of that kind that is already
        // shown.
        manager.notify(id, builder.build());
        markPosted(id);
    }
}
