package app.mdh.cleanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.feature.Feature;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Deep clean, opened from its tile: the duplicate file scan on files made in the emulated external
 * storage.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {
    public File root;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        root = Environment.getExternalStorageDirectory();
    }

    public static File make(File dir, String path, String content) throws IOException {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** Opens deep clean from its tile, then its duplicate files entry. */
    public DuplicateActivity openDuplicates() {
        app.mdh.cleanner.screen.main.MainActivity home = Robolectric.buildActivity(app.mdh.cleanner.screen.main.MainActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.rcv_function);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 4000);
        tiles.findViewHolderForAdapterPosition(Feature.Type.DEEP_CLEAN.ordinal()).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity deepClean = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        deepClean.findViewById(R.id.ll_duplicate).performClick();
        Intent duplicates = shadowOf(deepClean).getNextStartedActivity();
        deepClean.findViewById(R.id.im_back_toolbar).performClick();
        assertTrue(deepClean.isFinishing());
        return Robolectric.buildActivity(DuplicateActivity.class, duplicates).setup().get();
    }

    public static void awaitScan(DuplicateActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && (activity.loadingDialog == null || activity.loadingDialog.isShowing()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(activity.loadingDialog.isShowing());
    }

    @Test
    public void findsFilesWithEqualContent() throws Exception {
        File a = make(root, "Pictures/a.jpg", "hello");
        File b = make(root, "Download/copy of a.jpg", "hello");
        make(root, "Pictures/c.jpg", "hellp");
        make(root, "d.txt", "x");
        DuplicateActivity activity = openDuplicates();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitScan(activity);
        assertEquals(1, activity.duplicateGroups.size());
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(activity.duplicateGroups.get(0)));
        TextView count = activity.findViewById(R.id.tv_duplicate_count);
        assertEquals(activity.getString(R.string.duplicate_count, 1), count.getText().toString());
        assertEquals(1, activity.lvDuplicate.getAdapter().getCount());
    }

    @Test
    public void removableCardIsAskedForThenScannedToo() throws Exception {
        // The first volume is the built-in one; a second one is a removable card.
        ShadowEnvironment.addExternalDir("primary");
        File sdRoot = ShadowEnvironment.addExternalDir("sdcard1");
        File a = make(root, "a.txt", "same");
        File onCard = make(sdRoot, "DCIM/a.txt", "same");
        DuplicateActivity activity = openDuplicates();

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.ok_sd).performClick();
        assertFalse(prompt.isShowing());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, request.requestCode);
        assertEquals("android.intent.action.OPEN_DOCUMENT_TREE", request.intent.getAction());

        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree.toString(), activity.preferences.getString("sdCardUri", ""));
        awaitScan(activity);
        assertEquals(new HashSet<>(Arrays.asList(a, onCard)), new HashSet<>(activity.duplicateGroups.get(0)));
    }
}
