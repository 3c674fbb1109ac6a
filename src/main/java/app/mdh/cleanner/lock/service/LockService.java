package app.mdh.cleanner.lock.service;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.lock.db.CommLockInfoManager;
import app.lock.util.SpUtil;
import app.mdh.cleanner.lock.activities.lock.GestureSelfUnlockLockActivity;
import app.mdh.cleanner.lock.activities.lock.GestureUnlockLockActivity;
import app.mdh.cleanner.lock.model.CommLockInfo;

/**
 * Watches which app is in the foreground (through usage events) and opens
 * GestureUnlockLockActivity over a locked app. An app unlocked with its pattern stays open until
 * the relock time chosen in the lock settings: locked again as soon as it is left, when it comes
 * back after that time, or when the screen turns off.
 */
public class LockService extends Service {
    /**
     * Milliseconds between foreground checks, so a locked app is seen within about half a second.
     */
    public static final long CHECK_INTERVAL = 500;

    public Handler handler;
    public CommLockInfoManager lockInfoManager;
    public UsageStatsManager usageStatsManager;
    /** The last other app seen in the foreground. */
    public String lastForeground;
    public String lastUnlockApp;
    public long lastUnlockTime;

    /**
     * Reschedules itself on the main thread until onDestroy removes it.
     */
    public Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            checkForeground();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("UNLOCK_ACTION".equals(intent.getAction())) {
                // Falls back to the current time when the sender gives none.
                lastUnlockTime = intent.getLongExtra("LOCK_SERVICE_LASTTIME", System.currentTimeMillis());
                lastUnlockApp = intent.getStringExtra("LOCK_SERVICE_LASTAPP");
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())
                    && SpUtil.getInstance().preferences.getBoolean(SpUtil.LOCK_AUTO_SCREEN, false)) {
                lockInfoManager.lockAllApps();
                // The app still open when the screen comes back on is checked again.
                lastForeground = null;
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        lockInfoManager = new CommLockInfoManager(this);
        usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        SharedPreferences preferences = SpUtil.getInstance().preferences;
        // Restored so a restarted service still knows the last unlock; 0 makes any relock time
        // already passed.
        lastUnlockTime = preferences.getLong(SpUtil.LOCK_CURR_MILLISECONDS, 0);
        lastUnlockApp = preferences.getString(SpUtil.LAST_LOAD_PACKAGE_NAME, null);
        IntentFilter filter = new IntentFilter("UNLOCK_ACTION");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // From Android 13 the flag can be given. NOT_EXPORTED keeps other apps' UNLOCK_ACTION
        // broadcasts out; screen-off is a system broadcast and still arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(checkRunnable);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system starts the service again after killing it, so watching resumes.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkRunnable);
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The package of the last activity brought to the foreground in the last minute, or null. */
    public String getForegroundPackage() {
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(now - 60 * 1000, now);
        // One Event object is refilled for each read; the loop keeps the last foreground event,
        // which is the latest.
        UsageEvents.Event event = new UsageEvents.Event();
        String packageName = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                packageName = event.getPackageName();
            }
        }
        return packageName;
    }

    public void checkForeground() {
        String packageName = getForegroundPackage();
        // This app's own screens, the lock screen among them, do not count as leaving an app.
        if (packageName == null || packageName.equals(lastForeground) || packageName.equals(getPackageName())) {
            return;
        }
        SharedPreferences preferences = SpUtil.getInstance().preferences;
        long relockTime = preferences.getLong(SpUtil.LOCK_APART_MILLISECONDS, 0);
        boolean untilScreenOff = preferences.getBoolean(SpUtil.LOCK_AUTO_SCREEN, false);
        // With relock time 0 and no screen-off rule, the app being left is locked again at once.
        if (lastForeground != null && relockTime == 0 && !untilScreenOff) {
            lockInfoManager.setUnlockState(lastForeground, true);
        }
        // Updated before the lock check, so a locked app that stays open is not asked for again on
        // every poll.
        lastForeground = packageName;
        CommLockInfo info = lockInfoManager.getCommLockInfo(packageName);
        if (info == null || !info.isLocked()) {
            return;
        }
        if (info.isSetUnLock()) {
            // Never expired while the screen-off rule is on or the relock time is 0 (that case
            // relocks on leaving). Otherwise expired when another app was unlocked last or the
            // time has run out. Example: relock 30 000 ms, unlocked at T, back at T+45 000, so
            // locked again.
            boolean expired = !untilScreenOff && relockTime > 0
                    && (!packageName.equals(lastUnlockApp) || System.currentTimeMillis() - lastUnlockTime >= relockTime);
            if (!expired) {
                return;
            }
            lockInfoManager.setUnlockState(packageName, true);
        }
        // A service can only start an activity with NEW_TASK; CLEAR_TOP reuses a lock screen
        // already in that task.
        startActivity(new Intent(this, GestureUnlockLockActivity.class)
                .putExtra(GestureSelfUnlockLockActivity.EXTRA_ACTION_FROM, "lock_from_finish")
                .putExtra(GestureSelfUnlockLockActivity.EXTRA_PACKAGE_NAME, packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
