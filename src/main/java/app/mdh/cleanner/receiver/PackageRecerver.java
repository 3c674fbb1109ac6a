/*
 * Reacts to app install and removal broadcasts for the package named in the intent data. When the
 * matching scan preference is on and ServiceManager is running, it shows a package notification.
 * It also opens the install or uninstall scan screen from the service's context, passing the
 * package name under "package recerver data". After an install it can also delete the installed
 * package's APK file if that preference is on.
 */
package app.mdh.cleanner.receiver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.mdh.cleanner.screen.antivirus.ScanAppInstallActivity;
import app.mdh.cleanner.screen.antivirus.ScanAppUninstallActivity;
import app.mdh.cleanner.service.ServiceManager;

import app.ui.listener.notification.NotificationHelper;
import app.util.AppPrefs;

import java.io.File;

public class PackageRecerver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            // For package broadcasts the data URI has the form package:<name>, so the
            // scheme-specific part is the bare package name.
            String packageName = intent.getData().getSchemeSpecificPart();

            if (AppPrefs.isScanInstallEnabled()) {
                Service service = ServiceManager.instance;
                if (service != null) {
                    // Installs use notification id 10008 and removals 10009, so one of each can be
                    // shown at the same time.
                    NotificationHelper.getInstance().showPackageNotification(service, packageName, 10008);
                    Intent scanIntent = new Intent(service, ScanAppInstallActivity.class);
                    scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    scanIntent.putExtra("package recerver data", packageName);
                    service.startActivity(scanIntent);
                }
            }

            // Deletes the APK file of the newly installed package
            if (AppPrefs.isDeleteInstalledApkEnabled()) {
                // The path is the installed package's ApplicationInfo.sourceDir; if the package
                // cannot be found, the exception is only logged and nothing is deleted.
                try {
                    ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
                    File file = new File(info.sourceDir);
                    file.delete();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED")) {
            String packageName = intent.getData().getSchemeSpecificPart();

            if (AppPrefs.isScanUninstallEnabled()) {
                Service service = ServiceManager.instance;
                if (service != null) {
                    NotificationHelper.getInstance().showPackageNotification(service, packageName, 10009);
                    Intent scanIntent = new Intent(service, ScanAppUninstallActivity.class);
                    scanIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    scanIntent.putExtra("package recerver data", packageName);
                    service.startActivity(scanIntent);
                }
            }
        }
    }
}
