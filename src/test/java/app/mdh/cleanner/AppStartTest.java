/*
 * Follows the launcher path end to end: it resolves the package's MAIN/LAUNCHER activity through
 * the package manager, runs it, and opens the MainActivity it starts. The feature grid must hold
 * one tile per Feature.Type, and the tile names are printed to standard output.
 */
package app.mdh.cleanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.mdh.cleanner.screen.main.MainActivity;
import app.ui.feature.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Starts the app as a launcher does: the manifest's MAIN/LAUNCHER activity, then the screen it
 * opens. Also the README's start command, which prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherOpensMainScreenWithFeatureTiles() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        List<ResolveInfo> launchers = context.getPackageManager().queryIntentActivities(launch, 0);
        // The first resolved launcher activity is loaded by its class name, so the test follows
        // the manifest instead of naming the splash class.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        // Measuring and laying out at 1080 by 4000 pixels gives the RecyclerView room to bind
        // every tile as a child, which both the printout and the final child count rely on.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        // The adapter count is checked first. The child count below also fails if any tile is not
        // bound inside the laid-out area.
        assertEquals(Feature.Type.values().length, tiles.getAdapter().getItemCount());
        System.out.println("Started " + launcher.getName() + " -> " + main.getClass().getName());
        System.out.println("Main screen of " + main.getString(R.string.app_name) + ":");
        for (int i = 0; i < tiles.getChildCount(); i++) {
            TextView name = tiles.getChildAt(i).findViewById(R.id.tv_function_name);
            System.out.println("  [" + name.getText() + "]");
        }
        assertEquals(Feature.Type.values().length, tiles.getChildCount());
    }
}
