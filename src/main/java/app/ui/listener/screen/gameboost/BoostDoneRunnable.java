package app.ui.listener.screen.gameboost;

import android.content.Intent;
import android.view.View;

import app.mdh.cleanner.screen.gameboost.GameBoostActivity;

/**
 * Posted 3 s after a game is tapped: ends the rocket animation, hides the boost layer and launches
 * the game.
 */
public final class BoostDoneRunnable implements Runnable {
    public final GameBoostActivity activity;
    public final String packageName;

    public BoostDoneRunnable(GameBoostActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        // clearAnimation ends a View Animation on the rocket but does not stop property animators.
        activity.imRocketBoost.clearAnimation();
        activity.llAnimationBoost.setVisibility(View.GONE);
        // A game that has no launcher entry (or is gone) is not started.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}
