package app.lock.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import app.mdh.cleanner.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * Reads and writes the CommLockInfo rows: one per launchable app, with the user's lock choice and
 * whether the app is unlocked for now.
 */
public class CommLockInfoManager {
    public Context context;

    public CommLockInfoManager(Context context) {
        this.context = context;
    }

    /**
     * Every launchable app except this one, with its stored lock state and its ApplicationInfo.
     * Apps seen for the first time get an unlocked row.
     */
    public List<CommLockInfo> getAllCommLockInfos() {
        // Rows are indexed by package, so each launcher entry costs one map lookup rather than a
        // query.
        Map<String, CommLockInfo> stored = new HashMap<>();
        for (CommLockInfo info : DataSupport.findAll(CommLockInfo.class)) {
            stored.put(info.getPackageName(), info);
        }
        PackageManager packageManager = context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<CommLockInfo> list = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcher, 0)) {
            ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
            String packageName = appInfo.packageName;
            CommLockInfo info = stored.get(packageName);
            // An app with several launcher entries is listed once.
            if (packageName.equals(context.getPackageName()) || info != null && info.getAppInfo() != null) {
                continue;
            }
            if (info == null) {
                // New rows start unlocked; the third argument is true when the app carries the
                // system flag.
                info = new CommLockInfo(packageName, false, (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                // The row is saved at once, so later calls find it instead of creating another.
                info.save();
                // The row is put back in the map so the app's later launcher entries hit the
                // duplicate check above.
                stored.put(packageName, info);
            }
            // appInfo is set on every listed row; a row that already has one counts as listed by
            // the check above.
            info.setAppInfo(appInfo);
            list.add(info);
        }
        return list;
    }

    /** The stored row of the app, or null when the app is not in the list. */
    public CommLockInfo getCommLockInfo(String packageName) {
        List<CommLockInfo> rows = DataSupport.where("packageName = ?", packageName).find(CommLockInfo.class);
        // When several rows share the package, the first one found is used.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Stores the lock switch of the app. */
    public void setLockStatus(String packageName, boolean isLocked) {
        ContentValues values = new ContentValues();
        values.put("isLocked", isLocked);
        // This updates every row with the package; no row is created for an app that has none.
        DataSupport.updateAll(CommLockInfo.class, values, "packageName = ?", packageName);
    }

    /**
     * Locks the app again (true) or keeps it open after its pattern was given (false); the lock
     * switch itself is left as it is.
     */
    public void setUnlockState(String packageName, boolean isLocked) {
        ContentValues values = new ContentValues();
        // The column holds the inverse of the argument. For example, setUnlockState(pkg, false)
        // writes isSetUnLock true, which keeps the app open.
        values.put("isSetUnLock", !isLocked);
        DataSupport.updateAll(CommLockInfo.class, values, "packageName = ?", packageName);
    }

    /** Locks every app that was opened with its pattern again. */
    public void lockAllApps() {
        ContentValues values = new ContentValues();
        values.put("isSetUnLock", false);
        // There is no condition, so every row is updated.
        DataSupport.updateAll(CommLockInfo.class, values);
    }
}
