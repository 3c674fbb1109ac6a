package app.mdh.cleanner.screen.junkfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.main.MainActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.widget.AnimatedExpandableListView;
import app.model.junk.JunkGroup;
import app.ui.feature.Feature;
import app.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The junk file job, opened from its tile, on files made in the emulated external storage.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkFileTest {
    public File root;
    public File cache, apk, download, log, kept;

    @Before
    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        root = Environment.getExternalStorageDirectory();
        cache = make("Android/data/com.example/cache/img.dat", 100);
        apk = make("Download/game.apk", 200);
        download = make("Download/movie.mp4", 300);
        log = make("logs/app.log", 50);
        kept = make("Documents/notes.txt", 70);
    }

    public File make(String path, int size) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Taps the junk files tile and opens the screen it starts, once its scan is done. */
    public JunkFileActivity openFromTile() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView tiles = main.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(Feature.Type.JUNK_FILES.ordinal()).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        JunkFileActivity activity = Robolectric.buildActivity(JunkFileActivity.class, intent).setup().get();
        for (int i = 0; i < 500 && activity.adapter == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    public static CheckBox groupBox(JunkFileActivity activity, int group) {
        View row = activity.adapter.getGroupView(group, false, null, activity.mRecyclerView);
        return row.findViewById(R.id.cb_group);
    }

    public static CheckBox childBox(JunkFileActivity activity, int group, int child) {
        View row = activity.adapter.getChildView(group, child, false, null, activity.mRecyclerView);
        return row.findViewById(R.id.cb_junk);
    }

    @Test
    public void scansCleansCheckedFilesAndOpensTheResult() throws Exception {
        JunkFileActivity activity = openFromTile();
        assertEquals(4, activity.junkGroups.size());
        int[] names = {R.string.junk_group_cache, R.string.junk_group_apk, R.string.junk_group_download, R.string.junk_group_log};
        File[] files = {cache, apk, download, log};
        for (int type = 0; type < 4; type++) {
            JunkGroup group = activity.junkGroups.get(type);
            assertEquals(activity.getString(names[type]), group.name);
            assertEquals(1, group.items.size());
            assertEquals(type, group.items.get(0).type);
            assertEquals(files[type], group.items.get(0).file);
        }
        assertEquals(650, activity.selectedSize);
        TextView size = activity.findViewById(R.id.tv_selected_size);
        assertEquals(AppUtils.formatFileSize(650), size.getText().toString());

        // Unchecks the download, so only the other three go.
        childBox(activity, 2, 0).performClick();
        assertEquals(350, activity.selectedSize);
        assertEquals(AppUtils.formatFileSize(350), size.getText().toString());

        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals(View.VISIBLE, activity.cleanJunkFileView.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultAcitvity.class.getName(), result.getComponent().getClassName());
        assertEquals(Feature.Type.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 300 && (cache.exists() || apk.exists() || log.exists()); i++) {
            Thread.sleep(10);
        }
        assertFalse(cache.exists());
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertTrue(download.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void groupBoxFollowsItsChildrenAndMovesOnlyChangedSizes() throws Exception {
        make("Android/data/com.example/cache/more.dat", 40);
        JunkFileActivity activity = openFromTile();
        JunkGroup group = activity.junkGroups.get(0);
        assertEquals(2, group.items.size());
        assertEquals(690, activity.selectedSize);

        // The group box clears with its first unchecked child and comes back with the last.
        childBox(activity, 0, 1).performClick();
        assertFalse(group.selected);
        assertFalse(groupBox(activity, 0).isChecked());
        childBox(activity, 0, 1).performClick();
        assertTrue(group.selected);

        // Checking a partly checked group adds only the unchecked child's size.
        childBox(activity, 0, 0).performClick();
        long partly = activity.selectedSize;
        groupBox(activity, 0).performClick();
        assertTrue(group.items.get(0).selected && group.items.get(1).selected);
        assertEquals(partly + group.items.get(0).size, activity.selectedSize);
        assertEquals(690, activity.selectedSize);

        groupBox(activity, 0).performClick();
        assertFalse(group.items.get(0).selected || group.items.get(1).selected);
        assertEquals(690 - group.size, activity.selectedSize);
        assertFalse(childBox(activity, 0, 0).isChecked());
    }

    @Test
    public void headerTapAnimatesTheGroupOpenAndShut() throws Exception {
        JunkFileActivity activity = openFromTile();
        AnimatedExpandableListView list = activity.mRecyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View header = activity.adapter.getGroupView(0, false, null, list);

        header.performClick();
        assertTrue(list.isGroupExpanded(0));
        shadowOf(Looper.getMainLooper()).idleFor(150, TimeUnit.MILLISECONDS);
        // Half way the row shows part of its height.
        View row = activity.adapter.getChildView(0, 0, true, null, list);
        int partHeight = row.getLayoutParams().height;
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(partHeight > 0 && partHeight < row.getMeasuredHeight());
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertTrue(list.isGroupExpanded(0));
        assertEquals(-2, activity.adapter.getChildView(0, 0, true, null, list).getLayoutParams().height);

        header.performClick();
        assertTrue(list.isGroupExpanded(0));
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertFalse(list.isGroupExpanded(0));
    }
}
