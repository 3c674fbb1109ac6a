/*
 * A background thread walks external storage from its root. collect sorts each file into one of
 * four fixed groups, and the non-empty groups go back through the main-thread handler to
 * showGroups. showGroups sums the sizes into selectedSize and enables the clean button. The
 * checked state lives in each item's selected flag. clean gathers the checked items, deletes them
 * on another thread while CleanJunkFileView animates, and opens the result screen when the
 * animation stops.
 */
package app.mdh.cleanner.screen.junkfile;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.AnimatedExpandableListView;
import app.mdh.cleanner.widget.CleanJunkFileView;
import app.model.junk.JunkGroup;
import app.model.junk.JunkItem;
import app.ui.click.ExpandableAdapter;
import app.ui.feature.Feature;
import app.ui.listener.screen.expandable.ExpandableListScreen;
import app.ui.permissions.PermissionActivity;
import app.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans external storage for junk, lists it by kind and deletes the checked files.
 */
public class JunkFileActivity extends PermissionActivity {
    /**
     * showGroups replaces this list as a whole. clean reads the items' selected flags from it.
     */
    public List<JunkGroup> junkGroups = new ArrayList<>();
    /**
     * Bytes of the checked items.
     */
    public long selectedSize;
    public ExpandableAdapter adapter;
    public AnimatedExpandableListView mRecyclerView;
    public TextView tvSelectedSize;
    public Button btnClean;
    public CleanJunkFileView cleanJunkFileView;
    /**
     * Bound to the main looper, so the scan result is applied to the views on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_file);
        mRecyclerView = findViewById(R.id.lv_junk);
        tvSelectedSize = findViewById(R.id.tv_selected_size);
        btnClean = findViewById(R.id.btn_clean);
        cleanJunkFileView = findViewById(R.id.clean_junk_view);
        // Stays disabled until showGroups has run.
        btnClean.setEnabled(false);
        btnClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clean();
            }
        });
        tvSelectedSize.setText(R.string.junk_scanning);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because it visits every file under the root.
                final List<JunkGroup> groups = scan(Environment.getExternalStorageDirectory());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showGroups(groups);
                    }
                });
            }
        }).start();
    }

    /**
     * One group for each kind of junk found under root, in type order; kinds without files are
     * left out. Every item starts checked.
     */
    public List<JunkGroup> scan(File root) {
        // This order fixes each group's index, and that index is the item.type set in collect: 0
        // cache, 1 APK, 2 download, 3 log.
        int[] names = {R.string.junk_group_cache, R.string.junk_group_apk, R.string.junk_group_download, R.string.junk_group_log};
        List<JunkGroup> byType = new ArrayList<>();
        for (int name : names) {
            JunkGroup group = new JunkGroup();
            group.name = getString(name);
            group.items = new ArrayList<>();
            group.selected = true;
            byType.add(group);
        }
        // The download folder is resolved under the scanned root. The walk starts outside any
        // cache folder.
        collect(root, false, new File(root, Environment.DIRECTORY_DOWNLOADS), byType);
        List<JunkGroup> groups = new ArrayList<>();
        for (JunkGroup group : byType) {
            // Once empty groups are dropped, list positions no longer match types. For example,
            // with no APKs found, the download group sits at index 1.
            if (!group.items.isEmpty()) {
                groups.add(group);
            }
        }
        return groups;
    }

    /**
     * Recursive. Once inCache is true it stays true for every subfolder, so any file at any depth
     * under a folder named cache, in any letter case, counts as cache.
     */
    private void collect(File dir, boolean inCache, File downloads, List<JunkGroup> byType) {
        File[] files = AppUtils.listFilesIn(dir.getPath());
        // A null listing means nothing could be listed, and that folder is skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, inCache || file.getName().equalsIgnoreCase("cache"), downloads, byType);
                continue;
            }
            // Lower-cased so that names such as X.APK or Y.Log match too.
            String name = file.getName().toLowerCase();
            JunkItem item = new JunkItem();
            // An APK anywhere, then anything in a cache folder, then the downloads, then logs and
            // temporary files; other files are no junk.
            if (name.endsWith(".apk")) {
                item.type = 1;
                PackageManager pm = getPackageManager();
                // When the archive can't be parsed this returns null. The file is still counted as
                // APK junk, only without an icon.
                PackageInfo info = pm.getPackageArchiveInfo(file.getPath(), 0);
                if (info != null && info.applicationInfo != null) {
                    // The archive's paths must be set for its own icon to load.
                    info.applicationInfo.sourceDir = file.getPath();
                    info.applicationInfo.publicSourceDir = file.getPath();
                    item.icon = info.applicationInfo.loadIcon(pm);
                }
            } else if (inCache) {
                item.type = 0;
            } else if (file.getPath().startsWith(downloads.getPath() + File.separator)) {
                item.type = 2;
            } else if (name.endsWith(".log") || name.endsWith(".tmp")) {
                item.type = 3;
            } else {
                // The new item is dropped unused, so the file stays out of every group.
                continue;
            }
            item.file = file;
            item.size = file.length();
            // Indexed by type, which relies on the order of names in scan.
            JunkGroup group = byType.get(item.type);
            group.items.add(item);
            group.size += item.size;
        }
    }

    public void showGroups(List<JunkGroup> groups) {
        junkGroups = groups;
        // Every item starts checked, so the selected total starts as the sum of all group sizes.
        selectedSize = 0;
        for (JunkGroup group : groups) {
            selectedSize += group.size;
        }
        adapter = new ExpandableAdapter(this, junkGroups, new ExpandableListScreen(this));
        mRecyclerView.setAdapter(adapter);
        btnClean.setEnabled(true);
        updateSelectedSize();
    }

    /**
     * Shows the bytes of the checked items.
     */
    public void updateSelectedSize() {
        // Zero shows the nothing-selected text instead of a formatted size.
        tvSelectedSize.setText(selectedSize > 0 ? AppUtils.formatFileSize(selectedSize) : getString(R.string.junk_nothing_selected));
    }

    /**
     * Deletes the checked files while the clean animation steps through them, then opens the
     * result screen.
     */
    public void clean() {
        // Collects by each item's own flag; the group flag is not read here.
        final List<JunkItem> items = new ArrayList<>();
        for (JunkGroup group : junkGroups) {
            for (JunkItem item : group.items) {
                if (item.selected) {
                    items.add(item);
                }
            }
        }
        // With nothing checked, the button stays enabled and the tap does nothing.
        if (items.isEmpty()) {
            return;
        }
        // Disabled so a second tap can't start a second run.
        btnClean.setEnabled(false);
        // The animation does not wait for this thread. The result screen opens when the animation
        // stops, whether or not all deletes have finished.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (JunkItem item : items) {
                    item.file.delete();
                }
            }
        }).start();
        cleanJunkFileView.start(items, new StopListener() {
            @Override
            public void onStop() {
                openResultScreen(Feature.Type.JUNK_FILES);
                // Finishing keeps Back on the result screen from returning to the cleaned list.
                finish();
            }
        });
    }
}
