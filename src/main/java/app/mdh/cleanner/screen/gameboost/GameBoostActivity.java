package app.mdh.cleanner.screen.gameboost;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.adapter.AppIconAdapter;
import app.ui.feature.Feature;
import app.ui.listener.screen.gameboost.GameBoostCallback;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the saved games, then an "add" entry that opens the picker. Tapping a game boosts and
 * launches it (GameBoostClickListener); llAnimationBoost covers the screen meanwhile.
 */
public class GameBoostActivity extends PermissionActivity {
    public RecyclerView rcvGame;
    public View llAnimationBoost;
    public ImageView imIconApp;
    public ImageView imRocketBoost;
    public AppIconAdapter adapter;

    /** The saved games, in the order they were saved. */
    public static List<String> getGames() {
        // Stored as one comma-joined string, e.g. "a.b,c.d" for two games. The empty default is
        // checked first, because splitting it would give one empty entry.
        String games = AppPrefs.preferences.getString("game boost packages", "");
        // Wrapped in a new ArrayList because the list from Arrays.asList cannot grow, and onResume
        // adds to the result.
        return games.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(games.split(",")));
    }

    public static void saveGames(List<String> packageNames) {
        // Package names cannot contain commas, so getGames splits this string back into the same
        // list.
        AppPrefs.editor.putString("game boost packages", TextUtils.join(",", packageNames)).apply();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Feature.Type.GAME_BOOSTER.toolbarTitleRes);
        rcvGame = findViewById(R.id.rcv_game);
        llAnimationBoost = findViewById(R.id.ll_animation_boost);
        imIconApp = findViewById(R.id.im_iconApp);
        imRocketBoost = findViewById(R.id.im_rocket_boost);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so the games picked in AppSelectActivity show up.
        List<String> items = getGames();
        // The trailing null is the "add" entry and must stay last, after every saved game.
        items.add(null);
        // A new adapter on each resume, built from the freshly read list.
        adapter = new AppIconAdapter(items);
        adapter.listener = new GameBoostCallback(this);
        rcvGame.setAdapter(adapter);
    }
}
