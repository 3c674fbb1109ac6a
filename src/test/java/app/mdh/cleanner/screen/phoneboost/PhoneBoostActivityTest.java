package app.mdh.cleanner.screen.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.service.ForceStopAccessibility;
import app.mdh.cleanner.widget.RocketScanView;
import app.ui.feature.Feature;
import app.util.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * Phone boost and battery saver, each opened from its tile on the main screen, with two running
 * apps of which one is whitelisted.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostActivityTest {
    public static final String GAME = "com.example.game";
    public static final String KEEP = "com.example.keep";
    public Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        runningApp(context, GAME, 0);
        runningApp(context, KEEP, 0);
        AppPrefs.preferences.edit().putStringSet("whitelist", Collections.singleton(KEEP)).commit();
    }

    /** Installs the package and reports it as used within the last minute. */
    public static void runningApp(Context context, String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(0).setLastTimeStamp(System.currentTimeMillis() + 3600000).build());
    }

    /** Taps the feature's tile and opens the boost screen it starts, once its scan is done. */
    public PhoneBoostActivity openFromTile(Feature.Type feature) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(feature.ordinal()).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(feature, intent.getSerializableExtra("data open boost screen"));
        PhoneBoostActivity boost = Robolectric.buildActivity(PhoneBoostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return boost;
    }

    @Test
    public void phoneBoostKillsTheSelectedAppAndOpensTheResult() {
        PhoneBoostActivity boost = openFromTile(Feature.Type.PHONE_BOOST);
        assertEquals(2, boost.apps.size());
        assertEquals(GAME, boost.apps.get(0).packageName());
        assertTrue(boost.apps.get(0).selected);
        assertFalse(boost.apps.get(1).selected);

        boost.findViewById(R.id.btn_boost).performClick();
        ActivityManager am = context.getSystemService(ActivityManager.class);
        assertEquals(GAME, shadowOf(am).getBackgroundPackage());
        shadowOf(Looper.getMainLooper()).idleFor(RocketScanView.DURATION + 100, TimeUnit.MILLISECONDS);

        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Feature.Type.PHONE_BOOST.id, result.getIntExtra("data open result screen", 0));
        assertTrue(boost.isFinishing());
        assertFalse(AppPrefs.isAvailable(Feature.Type.PHONE_BOOST));
    }

    @Test
    public void batterySaverHibernatesThroughTheAccessibilityService() {
        ForceStopAccessibility.instance = null;
        PhoneBoostActivity boost = openFromTile(Feature.Type.POWER_SAVING);
        // Without the service the boost asks for it.
        boost.findViewById(R.id.btn_boost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(boost.getSupportFragmentManager().findFragmentByTag(
                app.mdh.cleanner.dialog.DialogAskPermission.class.getName()));

        ForceStopAccessibility service = Robolectric.setupService(ForceStopAccessibility.class);
        service.onServiceConnected();
        boost.findViewById(R.id.btn_boost).performClick();
        assertNotNull(service.deepboostWindow.rootView.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(boost).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + GAME, details.getDataString());
        assertEquals(4, service.state);

        // The app's details screen, then the confirm dialog.
        AccessibilityNodeInfo forceStop = node(null, "Force stop");
        shadowOf(service).setRootInActiveWindow(root(forceStop));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertTrue(shadowOf(forceStop).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        AccessibilityNodeInfo ok = node("android:id/button1", "OK");
        shadowOf(service).setRootInActiveWindow(root(ok));
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        assertTrue(shadowOf(ok).getPerformedActions().contains(AccessibilityNodeInfo.ACTION_CLICK));
        assertEquals(1, service.state);

        shadowOf(Looper.getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Intent main = shadowOf(boost).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(5, main.getIntExtra("data open result screen", 0));
        assertNull(service.deepboostWindow.rootView.getParent());
    }

    public static AccessibilityNodeInfo node(String viewId, String text) {
        AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
        node.setViewIdResourceName(viewId);
        node.setText(text);
        node.setEnabled(true);
        node.setClickable(true);
        return node;
    }

    public static AccessibilityNodeInfo root(AccessibilityNodeInfo child) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        shadowOf(root).addChild(child);
        return root;
    }
}
