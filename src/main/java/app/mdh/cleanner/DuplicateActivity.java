/*
 * Asks before scanning and can take a granted SD card folder, then scans the internal storage root
 * and any removable volume roots on a worker thread. findDuplicates sorts every non-empty file by
 * length and hashes only the lengths shared by two or more files, so a group holds only files with
 * equal MD5. The groups come back to the main thread, where showDuplicates flattens them into a
 * checkable list whose positions match duplicateFiles. The clean button then deletes the checked
 * files.
 */
package app.mdh.cleanner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.dialog.LoadingDialog;
import app.ui.feature.Feature;
import app.ui.listener.DuplicateCheckListener;
import app.ui.listener.DuplicateDismissListener;
import app.ui.listener.SdCardPromptListener;
import app.ui.permissions.PermissionActivity;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the files on external storage that have the same content, lists them in groups and
 * deletes the checked copies.
 */
public class DuplicateActivity extends PermissionActivity implements View.OnClickListener {
    /**
     * Holds "sdCardUri", the SD card folder the user granted.
     */
    public SharedPreferences preferences;
    /**
     * One inner list per set of equal files, as findDuplicates returned them.
     */
    public List<List<File>> duplicateGroups = new ArrayList<>();
    /**
     * The files of all groups, one list row each.
     */
    public List<File> duplicateFiles = new ArrayList<>();
    public LoadingDialog loadingDialog;
    public ListView lvDuplicate;
    public TextView tvDuplicateCount;
    public TextView tvSelectedSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate);
        // getPreferences gives a file private to this activity, so no other screen shares
        // sdCardUri.
        preferences = getPreferences(Context.MODE_PRIVATE);
        lvDuplicate = findViewById(R.id.lv_duplicate);
        tvDuplicateCount = findViewById(R.id.tv_duplicate_count);
        tvSelectedSize = findViewById(R.id.tv_selected_size);
        findViewById(R.id.btn_clean).setOnClickListener(this);
        new AlertDialog.Builder(this)
                .setMessage(R.string.duplicate_scan_message)
                .setPositiveButton(R.string.duplicate_scan, new SdCardPromptListener(this))
                .setNegativeButton(R.string.duplicate_cancel, new DuplicateDismissListener(this))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The answer with request code 100 carries the granted folder; the scan runs whether or
        // not a folder was granted.
        if (requestCode == 100) {
            // The granted SD card folder is kept for later scans; without one only the internal
            // storage is scanned.
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                // A persistable grant keeps access to the folder after the app restarts.
                getContentResolver().takePersistableUriPermission(data.getData(), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                preferences.edit().putString("sdCardUri", data.getData().toString()).apply();
            }
            onSdCardChecked();
        }
    }

    /**
     * Runs the duplicate scan off the main thread while the loading dialog shows.
     */
    public void onSdCardChecked() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        final List<File> roots = new ArrayList<>();
        roots.add(Environment.getExternalStorageDirectory());
        // With no stored sdCardUri, the removable volumes are not added.
        if (!preferences.getString("sdCardUri", "").equals("")) {
            // The removable volumes' roots, found above their app-specific folders.
            File[] dirs = getExternalFilesDirs(null);
            // Entry 0 is the primary storage's app folder and is skipped. Each later entry sits
            // under a removable volume, so the path before /Android/ is that volume's root; for
            // example, /storage/X/Android/data/... gives /storage/X.
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] != null && dirs[i].getPath().contains("/Android/")) {
                    roots.add(new File(dirs[i].getPath().substring(0, dirs[i].getPath().indexOf("/Android/"))));
                }
            }
        }
        // The walk and the hashing run off the main thread, and the result is posted back because
        // showDuplicates touches views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<List<File>> groups = findDuplicates(roots);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDuplicates(groups);
                    }
                });
            }
        }).start();
    }

    /**
     * Groups of two or more non-empty files with equal content: files are first split by length,
     * and only files of a shared length are hashed.
     */
    public static List<List<File>> findDuplicates(List<File> roots) {
        // LinkedHashMap keeps files in the order the walk found them, so groups and rows follow
        // scan order.
        Map<Long, List<File>> byLength = new LinkedHashMap<>();
        for (File root : roots) {
            collect(root, byLength);
        }
        List<List<File>> groups = new ArrayList<>();
        for (List<File> sameLength : byLength.values()) {
            // A length held by only one file cannot have a copy, so that file is never read.
            if (sameLength.size() < 2) {
                continue;
            }
            Map<String, List<File>> byDigest = new LinkedHashMap<>();
            for (File file : sameLength) {
                String digest = digest(file);
                // A file that cannot be read is left out of every group.
                if (digest == null) {
                    continue;
                }
                if (!byDigest.containsKey(digest)) {
                    byDigest.put(digest, new ArrayList<File>());
                }
                byDigest.get(digest).add(file);
            }
            for (List<File> same : byDigest.values()) {
                // For example, three 10-byte files where two share a digest give one group of two,
                // and the third is dropped.
                if (same.size() > 1) {
                    groups.add(same);
                }
            }
        }
        return groups;
    }

    private static void collect(File dir, Map<Long, List<File>> byLength) {
        File[] files = AppUtils.listFilesIn(dir.getPath());
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, byLength);
            } else if (file.length() > 0) {
                if (!byLength.containsKey(file.length())) {
                    byLength.put(file.length(), new ArrayList<File>());
                }
                byLength.get(file.length()).add(file);
            }
        }
    }

    /**
     * MD5 of the file's content in hex, or null when it cannot be read.
     */
    private static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB at a time, so a large file is never held whole in memory; read gives -1
            // at the end.
            while ((n = in.read(buffer)) > 0) {
                md.update(buffer, 0, n);
            }
            // BigInteger with signum 1 reads the digest bytes as a positive number. toString(16)
            // drops leading zeros, which still gives equal strings for equal content.
            return new BigInteger(1, md.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Lists every file of every group; all copies but the first of each group start checked.
     */
    public void showDuplicates(List<List<File>> groups) {
        duplicateGroups = groups;
        List<String> rows = new ArrayList<>();
        for (List<File> group : groups) {
            for (File file : group) {
                // duplicateFiles gets the files in the same order as rows, so list position i is
                // duplicateFiles index i.
                duplicateFiles.add(file);
                rows.add(AppUtils.formatFileSize(file.length()) + "\n" + file.getPath());
            }
        }
        lvDuplicate.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvDuplicate.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        int position = 0;
        // For groups of 2 and 3 files, the five rows are checked as false, true, false, true,
        // true, which keeps the first copy of each group.
        for (List<File> group : groups) {
            for (int i = 0; i < group.size(); i++) {
                lvDuplicate.setItemChecked(position++, i > 0);
            }
        }
        lvDuplicate.setOnItemClickListener(new DuplicateCheckListener(this));
        tvDuplicateCount.setText(getString(R.string.duplicate_count, groups.size()));
        updateSelectedSize();
        // Dismissed last, after the list and counts are filled.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public List<File> checkedFiles() {
        List<File> files = new ArrayList<>();
        SparseBooleanArray checked = lvDuplicate.getCheckedItemPositions();
        for (int i = 0; i < duplicateFiles.size(); i++) {
            // A position never set reads as false from the SparseBooleanArray.
            if (checked.get(i)) {
                files.add(duplicateFiles.get(i));
            }
        }
        return files;
    }

    /**
     * Shows the bytes of the checked files.
     */
    public void updateSelectedSize() {
        long size = 0;
        for (File file : checkedFiles()) {
            size += file.length();
        }
        // Two checked files show AppUtils.formatFileSize of their total length; with none checked,
        // the nothing-selected text shows.
        tvSelectedSize.setText(size > 0 ? AppUtils.formatFileSize(size) : getString(R.string.junk_nothing_selected));
    }

    /**
     * The clean button: deletes the checked files, then opens the result screen; with nothing
     * checked it does nothing.
     */
    @Override
    public void onClick(View view) {
        List<File> files = checkedFiles();
        if (files.isEmpty()) {
            return;
        }
        for (File file : files) {
            file.delete();
        }
        // finish closes this screen once the result screen is opened, so Back does not return to
        // this list.
        openResultScreen(Feature.Type.DEEP_CLEAN);
        finish();
    }
}
