/*
 * The Mode extra decides the title and where the picks are stored. GAME_BOOST uses the
 * comma-joined game list of GameBoostActivity; the other modes use a string set under mode.key.
 * InstalledAppsTask loads the apps on the thread pool. onAppsLoaded marks the stored packages as
 * selected and fills the adapter's list in place. After each item click the whole selection is
 * rebuilt and saved at once.
 */
package app.mdh.cleanner.screen.listAppSelect;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.AppSelectAdapter;
import app.mdh.cleanner.screen.gameboost.GameBoostActivity;
import app.model.AppItem;
import app.task.InstalledAppsTask;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Picks apps from the installed non-system apps, saved on every change: in GAME_BOOST mode the
 * game list, in the other modes the string set under the mode's key.
 */
public class AppSelectActivity extends PermissionActivity implements InstalledAppsTask.AppsListener, AppSelectAdapter.ItemClickListener {
    public enum Mode {
        /**
         * No key, because the game list is stored through GameBoostActivity; mode.key is read only
         * for the other modes.
         */
        GAME_BOOST(R.string.app_select_games, null),
        WHITELIST(R.string.app_select_whitelist, "whitelist"),
        HIDE_NOTIFICATION(R.string.app_select_hide_notification, "hide notification packages");

        public final int titleRes;
        public final String key;

        Mode(int titleRes, String key) {
            this.titleRes = titleRes;
            this.key = key;
        }
    }

    public Mode mode;
    public RecyclerView rcvApp;
    /**
     * The same instance is passed to the adapter, so it is only cleared and refilled.
     */
    public List<AppItem> apps = new ArrayList<>();
    public AppSelectAdapter adapter;

    public static void start(Context context, Mode mode) {
        Intent intent = new Intent(context, AppSelectActivity.class);
        intent.putExtra("app select mode", mode);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_select);
        // The mode extra must be present; start() is what puts it there.
        mode = (Mode) getIntent().getSerializableExtra("app select mode");
        ((TextView) findViewById(R.id.tv_toolbar)).setText(mode.titleRes);
        rcvApp = findViewById(R.id.rcv_app);
        adapter = new AppSelectAdapter(apps);
        adapter.listener = this;
        rcvApp.setAdapter(adapter);
        // Runs on the thread pool, not AsyncTask's serial queue.
        new InstalledAppsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAppsLoaded(List<AppItem> installedApps) {
        List<String> picked = mode == Mode.GAME_BOOST ? GameBoostActivity.getGames()
                : new ArrayList<>(AppPrefs.preferences.getStringSet(mode.key, new HashSet<String>()));
        for (AppItem item : installedApps) {
            item.selected = picked.contains(item.packageName());
        }
        apps.clear();
        apps.addAll(installedApps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // The picks follow the installed-app order, not the order of taps.
        List<String> picked = new ArrayList<>();
        for (AppItem item : apps) {
            if (item.selected) {
                picked.add(item.packageName());
            }
        }
        if (mode == Mode.GAME_BOOST) {
            GameBoostActivity.saveGames(picked);
        } else {
            // A new HashSet built from the picks is stored under the mode's key.
            AppPrefs.editor.putStringSet(mode.key, new HashSet<>(picked)).apply();
        }
        // Only the tapped row is redrawn.
        adapter.notifyItemChanged(position);
    }
}
