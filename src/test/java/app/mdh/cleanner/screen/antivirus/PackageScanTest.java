/*
 * Tests start ServiceManager so that it registers its package receiver. Each test then sends a
 * package added or removed broadcast for one package name and checks the notification ids, the
 * scan activity that was started and the dialog that activity shows. broadcast sends the intent,
 * idles the main looper so the receiver handles it, then pops the newest started activity, or null
 * if none started. Settings are turned off either through the switches on the settings screen or
 * directly in AppPrefs, before the broadcast is sent.
 */
package app.mdh.cleanner.screen.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.mdh.cleanner.R;
import app.mdh.cleanner.SettingActivity;
import app.mdh.cleanner.dialog.DialogAppInfor;
import app.mdh.cleanner.dialog.DialogSelection;
import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.mdh.cleanner.service.ServiceManager;
import app.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * PackageRecerver as ServiceManager registers it: an installed app is scanned and shown, a removed
 * one offers to clean its leftovers, each only with its setting on.
 */
@RunWith(RobolectricTestRunner.class)
public class PackageScanTest {
    public static final String APP = "com.example.fresh";
    public Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The static instance is reset so each test builds its own service instead of reusing one
        // kept from an earlier test.
        ServiceManager.instance = null;
        // Runs create and then onStartCommand with flags 0 and start id 1, as the system would
        // when it starts the service.
        Robolectric.buildService(ServiceManager.class).create().startCommand(0, 1);
    }

    public Intent broadcast(String action) {
        // The data URI has the "package:" form that the system's package broadcasts carry.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + APP)));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    public NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    @Test
    public void installedAppIsScannedAndShownInTheDialog() {
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(app.getPackageManager()).addPermissionInfo(camera);
        AntivirusTest.install(app, APP, null, 0, Manifest.permission.CAMERA);
        Intent scan = broadcast(Intent.ACTION_PACKAGE_ADDED);
        // Notification id 10008 follows an install scan; the removal path below uses 10009.
        assertNotNull(shadowOf(notifications()).getNotification(10008));
        assertEquals(ScanAppInstallActivity.class.getName(), scan.getComponent().getClassName());
        // The started scan activity gets the package name under this extra key.
        assertEquals(APP, scan.getStringExtra("package recerver data"));

        ActivityController<ScanAppInstallActivity> controller = Robolectric.buildActivity(ScanAppInstallActivity.class, scan).setup();
        AntivirusTest.scanFor(1);
        // One virus: the app is side-loaded and requests CAMERA, which is rated dangerous above.
        assertEquals(1, controller.get().mAntivirusScanView.virusApps.size());
        // A dialog that the system recreates shows the same app.
        ScanAppInstallActivity activity = controller.recreate().get();
        // The dialog is found by its tag after recreation, so the one shown here is the fragment
        // restored by the system.
        DialogAppInfor dialog = (DialogAppInfor) activity.getSupportFragmentManager().findFragmentByTag(DialogAppInfor.class.getName());
        assertEquals(APP, dialog.tvAppName.getText().toString());
        assertEquals("1.0", dialog.tvVersion.getText().toString());
        // A single row, for the one CAMERA request.
        assertEquals(1, dialog.rcvPermisson.getAdapter().getItemCount());
        assertEquals(app.getString(R.string.av_verdict_virus), verdict(dialog));

        AntivirusTest.click(dialog.getDialog().findViewById(R.id.tv_uninstall));
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + APP, uninstall.getDataString());
        // Starting the uninstall also finishes the scan activity.
        assertTrue(activity.isFinishing());

        // The same app again from a store, without a dangerous permission.
        AntivirusTest.install(app, APP, "com.android.vending", 0);
        activity = Robolectric.buildActivity(ScanAppInstallActivity.class, broadcast(Intent.ACTION_PACKAGE_ADDED)).setup().get();
        AntivirusTest.scanFor(1);
        dialog = (DialogAppInfor) activity.getSupportFragmentManager().findFragmentByTag(DialogAppInfor.class.getName());
        assertEquals(app.getString(R.string.av_verdict_clean), verdict(dialog));
    }

    /**
     * Reads the dialog title through appcompat's alertTitle view id; this works only while the
     * dialog is showing.
     */
    public static String verdict(DialogAppInfor dialog) {
        return ((TextView) dialog.getDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void settingsOffShowNothing() {
        // Each click turns one setting off; the other tests rely on both settings being on by
        // default.
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.sw_scan_install).performClick();
        settings.findViewById(R.id.sw_scan_uninstall).performClick();
        AntivirusTest.install(app, APP, null, 0);
        // Null means neither broadcast started a screen.
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED));
        assertNull(broadcast(Intent.ACTION_PACKAGE_REMOVED));
        assertNull(shadowOf(notifications()).getNotification(10008));
        assertNull(shadowOf(notifications()).getNotification(10009));
    }

    @Test
    public void deleteInstalledApkRemovesTheFile() throws Exception {
        // commit writes at once, so both values are stored before the broadcast. Scanning is off,
        // so only the apk deletion can react.
        AppPrefs.preferences.edit().putBoolean("scan install", false).putBoolean("delete installed apk", true).commit();
        // A real temporary file, so that its removal can be seen through exists().
        File apk = File.createTempFile("fresh", ".apk");
        PackageInfo info = new PackageInfo();
        info.packageName = APP;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = APP;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
        broadcast(Intent.ACTION_PACKAGE_ADDED);
        assertFalse(apk.exists());
    }

    @Test
    public void removedAppOffersToCleanItsLeftovers() {
        // A removal needs no installed package; the broadcast carries only the name.
        Intent scan = broadcast(Intent.ACTION_PACKAGE_REMOVED);
        assertNotNull(shadowOf(notifications()).getNotification(10009));
        assertEquals(ScanAppUninstallActivity.class.getName(), scan.getComponent().getClassName());

        // Storage access is granted before the activity is built, so the cleanup dialog can be
        // shown.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ScanAppUninstallActivity activity = Robolectric.buildActivity(ScanAppUninstallActivity.class, scan).setup().get();
        // Idling runs the posted work that shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogSelection dialog = (DialogSelection) activity.getSupportFragmentManager().findFragmentByTag(DialogSelection.class.getName());
        assertTrue(dialog.tvTitle.getText().toString().contains(APP));
        // The second action goes on to the junk file screen.
        AntivirusTest.click(dialog.tvAction2);
        assertEquals(JunkFileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // After recreation, only one fragment exists, so the dialog is not added a second time on
        // top of the restored one.
        activity = Robolectric.buildActivity(ScanAppUninstallActivity.class, scan).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // The first action starts nothing and closes the screen.
        AntivirusTest.click(((DialogSelection) activity.getSupportFragmentManager().findFragmentByTag(DialogSelection.class.getName())).tvAction1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
