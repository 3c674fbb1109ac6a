package app.mdh.cleanner.screen.appManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.main.MainActivity;
import app.ui.feature.Feature;
import app.ui.listener.model.AppGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The app manager, opened from its tile, with user and system apps that the test installs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    public static final String USER = "com.example.user";
    public static final String SYSTEM = "com.example.system";
    public static final String HIDDEN = "com.example.nolauncher";

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        install(context, USER, 0, true);
        install(context, SYSTEM, ApplicationInfo.FLAG_SYSTEM, true);
        install(context, HIDDEN, 0, false);
    }

    public static void install(Context context, String packageName, int flags, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
            shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    public static List<String> packages(AppGroup group) {
        List<String> names = new ArrayList<>();
        for (ApplicationInfo app : group.apps) {
            names.add(app.packageName);
        }
        return names;
    }

    /** Taps the app manager tile and opens the screen it starts, once its apps are shown. */
    public AppManagerActivity openFromTile() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(Feature.Type.APP_MANAGER.ordinal()).itemView.performClick();
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 500 && activity.groups == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        return activity;
    }

    @Test
    public void groupsLaunchableAppsAndUninstallRemovesTheRow() throws Exception {
        AppManagerActivity activity = openFromTile();
        AppGroup user = activity.groups.get(0);
        AppGroup system = activity.groups.get(1);
        assertEquals(0, user.type);
        assertTrue(packages(user).contains(USER));
        assertEquals(1, system.type);
        assertEquals(List.of(SYSTEM), packages(system));
        assertTrue(!packages(user).contains(HIDDEN) && !packages(user).contains(SYSTEM));
        assertEquals(user.apps.size(), user.count);
        assertEquals(activity.adapter, activity.listView.getExpandableListAdapter());

        View header = activity.adapter.getGroupView(0, true, null, activity.listView);
        assertEquals(String.valueOf(user.count), ((TextView) header.findViewById(R.id.tvHeaderSizeAppManager)).getText().toString());
        View systemRow = activity.adapter.getChildView(1, 0, true, null, activity.listView);
        assertEquals(View.GONE, systemRow.findViewById(R.id.btnUninstall).getVisibility());

        int index = packages(user).indexOf(USER);
        View row = activity.adapter.getChildView(0, index, false, null, activity.listView);
        assertEquals(USER, ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:" + USER, details.getDataString());

        int before = user.count;
        row.findViewById(R.id.btnUninstall).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, uninstall.requestCode);
        assertEquals("package:" + USER, uninstall.intent.getDataString());
        // A cancelled uninstall keeps the row; a done one removes it and lowers the header number.
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        assertTrue(packages(user).contains(USER));
        shadowOf(activity).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertTrue(!packages(user).contains(USER));
        assertEquals(before - 1, user.count);
        header = activity.adapter.getGroupView(0, true, header, activity.listView);
        assertEquals(String.valueOf(before - 1), ((TextView) header.findViewById(R.id.tvHeaderSizeAppManager)).getText().toString());
    }
}
