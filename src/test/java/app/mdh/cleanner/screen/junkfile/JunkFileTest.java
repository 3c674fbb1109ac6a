/*
 * Robolectric tests that write real files under the emulated external storage, reach the junk-file
 * screen and the duplicate-finder screen through the main screen's feature tiles, and check
 * grouping, the selected size the check boxes add up to, and which files survive a clean. The
 * static helpers open and await are shared: open clicks a tile and builds the activity that click
 * started, and await polls a condition while letting background threads and the main looper
 * advance. The scan helper drives the duplicate screen's start-up dialogs and returns its groups
 * as sets, so the assertions do not depend on group or file order.
 */
package app.mdh.cleanner.screen.junkfile;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.DuplicateActivity;
import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.screen.main.MainActivity;
import app.model.junk.JunkGroup;
import app.ui.feature.Feature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Junk files and deep clean, on files made in the emulated external storage. */
@RunWith(RobolectricTestRunner.class)
public class JunkFileTest {
    /**
     * Every test file is made under this directory, or beside it for the card, so the screens'
     * scans find it.
     */
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Creates missing parent directories first, since Files.write does not create them, then
     * writes the bytes of content, replacing any existing file, and returns that file.
     */
    private File make(File dir, String path, String content) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), content.getBytes()).toFile();
    }

    /**
     * Grants both storage permissions on the application, sets up the main screen, clicks the tile
     * whose adapter position equals the feature's enum ordinal, then builds and sets up the
     * activity from the intent that click started. The RecyclerView must be measured and laid out
     * first: before layout it has bound no view holders, and findViewHolderForAdapterPosition
     * returns null. If the click starts nothing, the intent passed on is null.
     */
    public static <T extends Activity> T open(Feature.Type feature, Class<T> type) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(feature.ordinal()).itemView.performClick();
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Each of at most 500 rounds sleeps 10 ms of real time, which gives background threads time to
     * run, then runs 10 ms of main-looper tasks, so the wait is bounded at roughly five seconds;
     * the final assertTrue fails the test if the condition never became true.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private JunkFileActivity junk() throws InterruptedException {
        JunkFileActivity a = open(Feature.Type.JUNK_FILES, JunkFileActivity.class);
        // The adapter is only set once the scan has produced its list, so tests wait for it before
        // reading groups.
        await(() -> a.adapter != null);
        return a;
    }

    /**
     * A negative child index means the group header. Each call asks the adapter for a new view,
     * with no convertView, so the view shows the adapter's current state.
     */
    private static View row(JunkFileActivity a, int group, int child) {
        return child < 0 ? a.adapter.getGroupView(group, false, null, a.mRecyclerView) : a.adapter.getChildView(group, child, true, null, a.mRecyclerView);
    }

    private static CheckBox box(JunkFileActivity a, int group, int child) {
        return row(a, group, child).findViewById(child < 0 ? R.id.cb_group : R.id.cb_junk);
    }

    @Test
    public void junkIsGroupedByKindAndCheckedFilesAreCleaned() throws Exception {
        // One file for each of four junk kinds, in the order of the groups checked below: a file
        // in an app's cache folder, an apk, a file in Download with no extension and a .log file;
        // e.txt is expected in no group.
        File[] files = {make(root, "Android/data/x/cache/a", "a".repeat(100)), make(root, "Download/b.apk", "b".repeat(200)),
                make(root, "Download/c", "c".repeat(300)), make(root, "logs/d.log", "d".repeat(50)), make(root, "e.txt", "e")};
        JunkFileActivity a = junk();
        for (int type = 0; type < 4; type++) {
            // The group's type number joined to its first item's file name, so group 1 must read
            // "1b.apk".
            assertEquals(type + files[type].getName(), a.junkGroups.get(type).items.get(0).type + a.junkGroups.get(type).items.get(0).file.getName());
        }
        // Files start checked; this unchecks c (300 B) in group 2, leaving 100 + 200 + 50 = 350 B
        // selected.
        box(a, 2, 0).performClick();
        assertEquals("350 B", ((TextView) a.findViewById(R.id.tv_selected_size)).getText().toString());

        a.findViewById(R.id.btn_clean).performClick();
        // Three seconds of main-looper time let the screen's delayed steps run before it starts
        // the result screen, whose extra carries the feature id.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(Feature.Type.JUNK_FILES.id, shadowOf(a).getNextStartedActivity().getIntExtra("data open result screen", 0));
        // Deletion can finish after the result screen has been started, so the test polls for it.
        await(() -> !files[0].exists() && !files[1].exists() && !files[3].exists());
        // The unchecked file and the file outside every group are left.
        assertTrue(files[2].exists() && files[4].exists());
    }

    @Test
    public void groupRowFollowsItsChildrenAndOpensAnimated() throws Exception {
        // Both files land in group 0, with 100 and 40 bytes.
        make(root, "cache/a", "a".repeat(100));
        make(root, "cache/b", "b".repeat(40));
        JunkFileActivity a = junk();
        JunkGroup group = a.junkGroups.get(0);
        // Unchecking one child clears the group's flag, and checking it again sets it back.
        box(a, 0, 1).performClick();
        assertFalse(group.selected);
        box(a, 0, 1).performClick();
        assertTrue(group.selected);
        // With a unchecked, a group click checks every child, 100 + 40 = 140; a second group click
        // unchecks them all, children included.
        box(a, 0, 0).performClick();
        box(a, 0, -1).performClick();
        assertEquals(140, a.selectedSize);
        box(a, 0, -1).performClick();
        assertEquals(0, a.selectedSize);
        assertFalse(box(a, 0, 0).isChecked());

        View header = row(a, 0, -1);
        // Expanding animates the child row: its height starts at 1 pixel and becomes WRAP_CONTENT
        // (-2) once 400 ms of the animation have run.
        header.performClick();
        assertEquals(1, row(a, 0, 0).getLayoutParams().height);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertEquals(-2, row(a, 0, 0).getLayoutParams().height);
        // Collapsing also animates: the group still counts as expanded until the animation has
        // run.
        header.performClick();
        assertTrue(a.mRecyclerView.isGroupExpanded(0));
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertFalse(a.mRecyclerView.isGroupExpanded(0));
    }

    /**
     * Confirms the dialog shown on start. When no loading dialog follows, the screen has asked for
     * card access instead: this confirms it, expects a document-tree request with code 100,
     * answers with a tree URI and checks that the URI was stored under "sdCardUri". Then it waits
     * for loading to end and copies each group into a set.
     */
    private static Set<Set<File>> scan(DuplicateActivity d) throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        if (d.loadingDialog == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_sd).performClick();
            ShadowActivity.IntentForResult tree = shadowOf(d).getNextStartedActivityForResult();
            assertEquals(100, tree.requestCode);
            shadowOf(d).receiveResult(tree.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://tree/1")));
            assertEquals("content://tree/1", d.preferences.getString("sdCardUri", ""));
        }
        await(() -> !d.loadingDialog.isShowing());
        Set<Set<File>> groups = new HashSet<>();
        d.duplicateGroups.forEach(group -> groups.add(new HashSet<>(group)));
        return groups;
    }

    @Test
    public void deepCleanDeletesTheCheckedCopiesThenShowsItsResult() throws Exception {
        // Five copies in two content groups; other has the photos' size but one differing byte, so
        // it must stay out of both.
        Set<File> photos = Set.of(make(root, "a.jpg", "hello"), make(root, "Download/b.jpg", "hello"), make(root, "DCIM/e.jpg", "hello"));
        Set<File> songs = Set.of(make(root, "s.mp3", "song!!"), make(root, "Music/t.mp3", "song!!"));
        File other = make(root, "c.jpg", "hellp");
        app.mdh.cleanner.MainActivity deep = open(Feature.Type.DEEP_CLEAN, app.mdh.cleanner.MainActivity.class);
        deep.findViewById(R.id.ll_duplicate).performClick();
        DuplicateActivity d = Robolectric.buildActivity(DuplicateActivity.class, shadowOf(deep).getNextStartedActivity()).setup().get();
        assertEquals(Set.of(photos, songs), scan(d));
        // With a single external files dir no card is asked for, so nothing is stored.
        assertEquals("", d.preferences.getString("sdCardUri", ""));
        TextView size = d.findViewById(R.id.tv_selected_size);
        // All copies but the first of each group start checked: 2 × 5 B + 1 × 6 B = 16 B.
        assertEquals("16 B", size.getText().toString());

        // Nothing checked: the clean button deletes and opens nothing.
        for (int i = 0; i < 5; i++) {
            // The list holds the five copies, and each click toggles one row.
            if (d.lvDuplicate.isItemChecked(i)) d.lvDuplicate.performItemClick(null, i, i);
        }
        assertEquals(d.getString(R.string.junk_nothing_selected), size.getText().toString());
        d.findViewById(R.id.btn_clean).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());

        // Checks again the copies that started checked, but the last of the first group.
        int kept = d.duplicateGroups.get(0).size() - 1;
        for (int i = 0; i < 5; i++) {
            // Rows 0 to kept hold the first group and the rest the second, so this skips each
            // group's first row and the first group's last row.
            if (i != 0 && i != kept && i != kept + 1) d.lvDuplicate.performItemClick(null, i, i);
        }
        // Only the files of unchecked rows, and the file in no group, may be left.
        Set<File> stay = Set.of(d.duplicateGroups.get(0).get(0), d.duplicateGroups.get(0).get(kept), d.duplicateGroups.get(1).get(0), other);
        d.findViewById(R.id.btn_clean).performClick();
        Intent result = shadowOf(d).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Feature.Type.DEEP_CLEAN.id, result.getIntExtra("data open result screen", 0));
        // Each copy exists exactly when its row was unchecked.
        for (File file : d.duplicateFiles) assertEquals(stay.contains(file), file.exists());
        assertTrue(other.exists());
    }

    /** A second external files dir: a removable card. */
    public static class CardActivity extends DuplicateActivity {
        @Override
        public File[] getExternalFilesDirs(String type) {
            // The second dir lies outside the emulated storage root, in a sibling "card"
            // directory, where the test makes its card files.
            return new File[]{getExternalFilesDir(type), new File(Environment.getExternalStorageDirectory().getParent(), "card/Android/x")};
        }
    }

    @Test
    public void removableCardIsAskedForThenScannedToo() throws Exception {
        CardActivity d = Robolectric.buildActivity(CardActivity.class).setup().get();
        // A file on the main storage and its copy on the card form one group, so the card is
        // scanned as well.
        assertEquals(Set.of(Set.of(make(root, "a.txt", "same"), make(new File(root.getParent(), "card"), "DCIM/a.txt", "same"))), scan(d));
    }
}
