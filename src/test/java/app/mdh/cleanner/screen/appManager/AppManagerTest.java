/*
 * One test installs a user app, a system app and a user app with no launcher entry. It opens the
 * app manager through JunkFileTest.open and waits with JunkFileTest.await until the activity has
 * set its groups. It then calls the list adapter's getGroupView and getChildView directly to read
 * the header count and the row texts. Uninstall is driven through an intent started for a result,
 * and the test feeds that result back itself.
 */
package app.mdh.cleanner.screen.appManager;

import static app.mdh.cleanner.screen.junkfile.JunkFileTest.await;
import static app.mdh.cleanner.screen.junkfile.JunkFileTest.open;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import app.mdh.cleanner.R;
import app.ui.feature.Feature;
import app.ui.listener.model.AppGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The app manager with user and system apps that the test installs. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    /**
     * Installs a package on the shadow package manager. If launchable is true, it also adds an
     * activity with a MAIN/LAUNCHER filter.
     */
    private void install(String name, int flags, boolean launchable) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        // Writes a 2048-byte file named after the package into the cache dir and uses it as the
        // public source path, so the row's size reads 2 KB.
        info.applicationInfo.publicSourceDir = Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), new byte[2048]).toString();
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(info);
        if (launchable) {
            ComponentName main = new ComponentName(name, name + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(main);
            pm.addIntentFilterForActivity(main, filter);
        }
    }

    /**
     * Package names in the group's own order.
     */
    private static List<String> names(AppGroup group) {
        List<String> names = new ArrayList<>();
        group.apps.forEach(app -> names.add(app.packageName));
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsLaunchableAppsAndUninstallRemovesTheRow() throws Exception {
        install("com.user", 0, true);
        install("com.system", ApplicationInfo.FLAG_SYSTEM, true);
        install("com.hidden", 0, false);
        AppManagerActivity a = open(Feature.Type.APP_MANAGER, AppManagerActivity.class);
        await(() -> a.groups != null);
        AppGroup user = a.groups.get(0);
        assertEquals(List.of("com.system"), names(a.groups.get(1)));
        // Group 0 has type 0 and holds the user apps. The app with no launcher entry is left out
        // even though it is not a system app.
        assertTrue(user.type == 0 && a.groups.get(1).type != 0 && names(user).contains("com.user") && !names(user).contains("com.hidden"));
        assertEquals(String.valueOf(user.apps.size()), text(a.adapter.getGroupView(0, true, null, a.listView), R.id.tvHeaderSizeAppManager));
        // Rows in the system group hide the uninstall button.
        assertEquals(View.GONE, a.adapter.getChildView(1, 0, true, null, a.listView).findViewById(R.id.btnUninstall).getVisibility());

        View row = a.adapter.getChildView(0, names(user).indexOf("com.user"), false, null, a.listView);
        // No label is set, so the row shows the package name, followed by the file size from
        // install.
        assertEquals("com.user 2 KB", text(row, R.id.tvName) + " " + text(row, R.id.tvSize));
        row.performClick();
        // Tapping the row itself starts an intent for the app's package URI.
        assertEquals("package:com.user", shadowOf(a).getNextStartedActivity().getDataString());
        row.findViewById(R.id.btnUninstall).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1, uninstall.requestCode);
        // The count is taken before the result arrives, so the header can be checked to drop by
        // exactly one.
        int count = user.count;
        // A cancelled uninstall keeps the row. RESULT_OK removes it from the group and the header
        // count.
        shadowOf(a).receiveResult(uninstall.intent, Activity.RESULT_CANCELED, null);
        assertTrue(names(user).contains("com.user"));
        shadowOf(a).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertFalse(names(user).contains("com.user"));
        assertEquals(String.valueOf(count - 1), text(a.adapter.getGroupView(0, true, null, a.listView), R.id.tvHeaderSizeAppManager));
    }
}
