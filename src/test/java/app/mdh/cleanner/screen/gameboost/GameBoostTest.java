/*
 * Tests install two launcher apps, open the game booster from its tile in MainActivity, pick games
 * in AppSelectActivity and boost one. ShadowPausedAsyncTask runs AsyncTask work inline, so lists
 * loaded that way are ready once setup returns or the main looper idles. row lays out a
 * RecyclerView before it looks up a holder. position maps a package name to its index in the
 * picker's list, because the tests pick rows by app and not by place. Picked games are read back
 * through GameBoostActivity.getGames.
 */
package app.mdh.cleanner.screen.gameboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.AppSelectAdapter;
import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.model.AppItem;
import app.ui.feature.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The game booster with two installed apps: picking them as games, then boosting and launching one.
 */
@RunWith(RobolectricTestRunner.class)
public class GameBoostTest {
    public static final String CHESS = "com.example.chess";
    public static final String RACE = "com.example.race";
    public Context context;

    @Before
    public void setUp() {
        context = ApplicationProvider.getApplicationContext();
        // AsyncTask background work runs on the calling thread, so no separate executor has to be
        // drained.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        launcherApp(context, RACE, "Race");
        launcherApp(context, CHESS, "Chess");
    }

    /**
     * Installs a package with a label and one activity with a MAIN/LAUNCHER filter, which together
     * make it a launchable app.
     */
    public static void launcherApp(Context context, String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        // The activity shares the package's ApplicationInfo, so its label is the app's label.
        activity.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activity.name), filter);
    }

    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Measure and layout make the list bind holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * A linear search through the picker's list; it returns -1 when the package is absent.
     */
    public static int position(AppSelectActivity picker, String packageName) {
        for (int i = 0; i < picker.apps.size(); i++) {
            if (picker.apps.get(i).packageName().equals(packageName)) {
                return i;
            }
        }
        return -1;
    }

    public AppSelectActivity openPicker(Intent intent) {
        AppSelectActivity picker = Robolectric.buildActivity(AppSelectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void pickedGamesAreBoostedAndLaunched() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main.findViewById(R.id.rcv_function), Feature.Type.GAME_BOOSTER.ordinal()).itemView.performClick();
        ActivityController<GameBoostActivity> controller = Robolectric.buildActivity(GameBoostActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        GameBoostActivity boost = controller.get();
        // Before any games are picked there is a single row, which the test taps to open the
        // picker.
        assertEquals(1, boost.rcvGame.getAdapter().getItemCount());

        row(boost.rcvGame, 0).itemView.performClick();
        Intent pick = shadowOf(boost).getNextStartedActivity();
        // The picker gets its mode as a serializable extra.
        assertEquals(AppSelectActivity.Mode.GAME_BOOST, pick.getSerializableExtra("app select mode"));
        AppSelectActivity picker = openPicker(pick);
        // The installed non-system apps with a launcher entry, this one too, sorted by name.
        assertEquals(3, picker.apps.size());
        row(picker.rcvApp, position(picker, CHESS)).itemView.performClick();
        row(picker.rcvApp, position(picker, RACE)).itemView.performClick();
        // Games come back in the order they were picked: CHESS, then RACE.
        assertEquals(Arrays.asList(CHESS, RACE), GameBoostActivity.getGames());

        for (String game : new String[] {CHESS, RACE}) {
            // Each game gets a daily usage record stamped a minute in the future, so both count as
            // recently run.
            shadowOf(context.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                    UsageStatsBuilder.newBuilder().setPackageName(game).setLastTimeStamp(System.currentTimeMillis() + 60000).build());
        }
        // Resuming refreshes the list: 3 rows, the two picked games and the row that was there
        // before.
        controller.pause().resume();
        assertEquals(3, boost.rcvGame.getAdapter().getItemCount());
        row(boost.rcvGame, 1).itemView.performClick();
        assertEquals(View.VISIBLE, boost.llAnimationBoost.getVisibility());
        // Three seconds of looper time let the boost animation run out before the launch.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent launch = shadowOf(boost).getNextStartedActivity();
        assertEquals(RACE, launch.getComponent().getPackageName());
        // Both ran lately; the tapped game is not killed.
        assertEquals(CHESS, shadowOf(context.getSystemService(ActivityManager.class)).getBackgroundPackage());
        assertEquals(View.GONE, boost.llAnimationBoost.getVisibility());
    }

    @Test
    public void pickerKeepsUnselectableRowsAndMode3OnlyReports() {
        AppSelectActivity picker = openPicker(new Intent().putExtra("app select mode", AppSelectActivity.Mode.GAME_BOOST));
        AppItem chess = picker.apps.get(position(picker, CHESS));
        AppItem race = picker.apps.get(position(picker, RACE));
        // Set directly on the model, then notifyDataSetChanged rebinds the row so the switch
        // reflects it.
        chess.selectable = false;
        picker.adapter.notifyDataSetChanged();
        AppSelectAdapter.ViewHolder chessRow = (AppSelectAdapter.ViewHolder) row(picker.rcvApp, position(picker, CHESS));
        assertFalse(chessRow.swSelect.isEnabled());
        // Tapping an unselectable row changes neither the model nor its switch.
        chessRow.itemView.performClick();
        assertFalse(chess.selected);
        assertFalse(chessRow.swSelect.isChecked());

        // The switch of a selectable row toggles it.
        ((AppSelectAdapter.ViewHolder) row(picker.rcvApp, position(picker, RACE))).swSelect.performClick();
        assertTrue(race.selected);
        // Only RACE is picked, since CHESS could not be selected.
        assertEquals(Arrays.asList(RACE), GameBoostActivity.getGames());

        // Collects the positions the adapter reports to its listener.
        final List<Integer> reported = new ArrayList<>();
        picker.adapter.listener = new AppSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                reported.add(position);
            }
        };
        // In mode 3 the switch is hidden and a row tap only reports its position. RACE stays
        // selected, so the tap did not toggle it.
        picker.adapter.mode = 3;
        picker.adapter.notifyDataSetChanged();
        AppSelectAdapter.ViewHolder raceRow = (AppSelectAdapter.ViewHolder) row(picker.rcvApp, position(picker, RACE));
        assertEquals(View.GONE, raceRow.swSelect.getVisibility());
        raceRow.itemView.performClick();
        assertEquals(Arrays.asList(position(picker, RACE)), reported);
        assertTrue(race.selected);
    }
}
