/*
 * Robolectric tests of the boost screens reached from the main screen's tiles. setUp runs
 * AsyncTask work inline, allows the usage-stats app op and fakes two apps with recent usage, one
 * of them whitelisted; each test then opens a screen, presses boost and checks what is stopped and
 * which screen opens next. The battery-saver test walks the accessibility service through a fake
 * force-stop dialog, and the last two tests call the scanner and BoostTask directly.
 */
package app.mdh.cleanner.screen.phoneboost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.SettingActivity;
import app.mdh.cleanner.screen.gameboost.GameBoostTest;
import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;
import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.service.ForceStopAccessibility;
import app.model.AppItem;
import app.task.BoostTask;
import app.task.RunningAppsScanner;
import app.ui.feature.Feature;
import app.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // AsyncTask background work runs synchronously on the calling thread, so a scan is done by
        // the time the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Both apps have usage, and "com.example.keep" is whitelisted; the tests expect only the
        // game to be picked.
        running("com.example.game", 0);
        running("com.example.keep", 0);
        AppPrefs.preferences.edit().putStringSet("whitelist", Collections.singleton("com.example.keep")).commit();
    }

    /**
     * Installs a package with the given ApplicationInfo flags and gives it a daily usage record
     * whose last use is one minute after the current time.
     */
    void running(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setLastTimeStamp(System.currentTimeMillis() + 60000).build());
    }

    /**
     * The same tile route as JunkFileTest.open, without the permission grant; idling afterwards
     * lets the work posted during setup finish, so apps is filled.
     */
    PhoneBoostActivity openFromTile(Feature.Type feature) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(feature.ordinal()).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        PhoneBoostActivity boost = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return boost;
    }

    @Test
    public void phoneBoostAndCpuCoolerKillSelectedAppAndOpenResult() {
        // Both tiles open PhoneBoostActivity with their own feature in the intent, and each run
        // must end the same way.
        for (Feature.Type feature : new Feature.Type[] {Feature.Type.PHONE_BOOST, Feature.Type.CPU_COOLER}) {
            PhoneBoostActivity boost = openFromTile(feature);
            boost.findViewById(R.id.btn_boost).performClick();
            // The shadow records the last package passed to killBackgroundProcesses, so the game
            // was stopped and nothing after it.
            assertEquals("com.example.game", shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
            shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
            Intent result = shadowOf(boost).getNextStartedActivity();
            assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
            assertEquals(feature.id, result.getIntExtra("data open result screen", 0));
            // Using a feature marks it unavailable in AppPrefs.
            assertFalse(AppPrefs.isAvailable(feature));
        }
    }

    @Test
    public void batterySaverPressesForceStopThroughAccessibility() {
        // With no service instance, the screen has to ask for the accessibility permission.
        ForceStopAccessibility.instance = null;
        PhoneBoostActivity boost = openFromTile(Feature.Type.POWER_SAVING);
        boost.findViewById(R.id.btn_boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first press, without overlay permission, shows the permission dialog for the overlay
        // setting.
        DialogAskPermission ask = (DialogAskPermission) boost.getSupportFragmentManager().findFragmentByTag("DialogAskPermission");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.permissionAction);
        ask.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSettings.setCanDrawOverlays(true);
        // With the overlay granted, the next press asks for the accessibility setting instead.
        boost.findViewById(R.id.btn_boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ask = (DialogAskPermission) boost.getSupportFragmentManager().findFragmentByTag("DialogAskPermission");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, ask.permissionAction);

        // Once the service is connected, the third press starts the force-stop run and adds the
        // overlay window.
        ForceStopAccessibility service = Robolectric.setupService(ForceStopAccessibility.class);
        service.onServiceConnected();
        boost.findViewById(R.id.btn_boost).performClick();
        assertNotNull(service.deepboostWindow.rootView.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        // The service's state steps 4, 5, 1 as the force-stop button and then the confirm dialog's
        // button1 are found in the active window.
        assertEquals(4, service.state);
        press(service, null, "Force stop");
        assertEquals(5, service.state);
        press(service, "android:id/button1", "OK");
        assertEquals(1, service.state);

        // Four seconds let the overlay reach the game; the screen then starts an intent with
        // result extra 5, followed by an intent whose data is the game's package URI, and the
        // overlay is removed.
        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        // The overlay steps through the selected app only, not the whitelisted one.
        assertEquals("Hibernating com.example.game", service.deepboostWindow.mPowerScanView.tvContent.getText().toString());
        Intent main = shadowOf(boost).getNextStartedActivity();
        assertEquals(5, main.getIntExtra("data open result screen", 0));
        assertEquals("package:com.example.game", shadowOf(boost).getNextStartedActivity().getDataString());
        assertNull(service.deepboostWindow.rootView.getParent());
    }

    /**
     * Builds a window tree holding one enabled node with the given view id and text, makes it the
     * service's active window root, and sends a window-state-changed event so the service reads
     * that window.
     */
    void press(ForceStopAccessibility service, String viewId, String text) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setViewIdResourceName(viewId);
        button.setText(text);
        button.setEnabled(true);
        shadowOf(root).addChild(button);
        shadowOf(service).setRootInActiveWindow(root);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
    }

    @Test
    public void scannerSkipsOwnAndSystemAppsAndLeavesWhitelistPickedInSettingsUnselected() {
        // Starts with no whitelist, so only the pick made in the settings app picker can leave the
        // keep app unselected.
        AppPrefs.preferences.edit().remove("whitelist").commit();
        // launcherApp adds the keep app so the picker lists it.
        GameBoostTest.launcherApp(context, "com.example.keep", "Keep");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.openFeature(Feature.Type.SETTING);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.tv_whitelist).performClick();
        AppSelectActivity picker = Robolectric.buildActivity(AppSelectActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.app_select_whitelist), ((TextView) picker.findViewById(R.id.tv_toolbar)).getText().toString());
        // A tap on the app's row in the whitelist picker stores it.
        GameBoostTest.row(picker.rcvApp, GameBoostTest.position(picker, "com.example.keep")).itemView.performClick();

        // Both apps are still listed, but only the game is selected.
        List<AppItem> apps = openFromTile(Feature.Type.PHONE_BOOST).apps;
        assertEquals(2, apps.size());
        for (AppItem app : apps) {
            assertEquals(app.packageName().equals("com.example.game"), app.selected);
        }
        // Adding this app's own package and a FLAG_SYSTEM package leaves the scanner's result at
        // two.
        running(context.getPackageName(), 0);
        running("com.android.system", ApplicationInfo.FLAG_SYSTEM);
        // doInBackground is called directly on the test thread, without executing the task; the
        // constructor gets null.
        assertEquals(2, new RunningAppsScanner(null).doInBackground(new Void[0]).size());
    }

    @Test
    public void boostTaskReportsUsedAndTotalMemory() {
        // used = total − available: 4000 − 1000 = 3000.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1000;
        shadowOf(context.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        long[] reported = new long[2];
        new BoostTask((used, total) -> { reported[0] = used; reported[1] = total; }).execute();
        // The task body ran inline; idling runs whatever it posted to the main looper, where the
        // callback is expected to be called.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(new long[] {3000, 4000}, reported);
    }
}
