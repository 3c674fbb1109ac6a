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

import java.util.ArrayList;
import java.util.List;

/**
 * Picks apps from the installed non-system apps. In GAME_BOOST mode the picked apps are the game
 * list, saved on every change.
 */
public class AppSelectActivity extends PermissionActivity implements InstalledAppsTask.AppsListener, AppSelectAdapter.ItemClickListener {
    public enum Mode {
        GAME_BOOST
    }

    public Mode mode;
    public RecyclerView rcvApp;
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
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.app_select_games);
        mode = (Mode) getIntent().getSerializableExtra("app select mode");
        rcvApp = findViewById(R.id.rcv_app);
        adapter = new AppSelectAdapter(apps);
        adapter.listener = this;
        rcvApp.setAdapter(adapter);
        new InstalledAppsTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onAppsLoaded(List<AppItem> installedApps) {
        List<String> games = GameBoostActivity.getGames();
        for (AppItem item : installedApps) {
            item.selected = games.contains(item.packageName());
        }
        apps.clear();
        apps.addAll(installedApps);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        if (mode == Mode.GAME_BOOST) {
            List<String> games = new ArrayList<>();
            for (AppItem item : apps) {
                if (item.selected) {
                    games.add(item.packageName());
                }
            }
            GameBoostActivity.saveGames(games);
        }
        adapter.notifyItemChanged(position);
    }
}
