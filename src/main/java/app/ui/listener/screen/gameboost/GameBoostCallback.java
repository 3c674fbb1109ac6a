package app.ui.listener.screen.gameboost;

import app.mdh.cleanner.adapter.AppIconAdapter;
import app.mdh.cleanner.screen.gameboost.GameBoostActivity;

/**
 * The game list's listener; GameBoostClickListener reaches the screen through it.
 */
public final class GameBoostCallback implements AppIconAdapter.ItemClickListener {
    /**
     * Public and fixed at construction, so GameBoostClickListener can read the screen from it.
     */
    public final GameBoostActivity activity;

    public GameBoostCallback(GameBoostActivity activity) {
        this.activity = activity;
    }
}
