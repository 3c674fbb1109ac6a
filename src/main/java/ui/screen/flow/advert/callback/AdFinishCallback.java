package ui.screen.flow.advert.callback;

import app.ads.AdManager;

/**
 * What a screen passes as its AdManager.AdCallback: told once the interstitial it asked for has
 * closed, or was skipped or failed, so the screen's flow can go on.
 */
public interface AdFinishCallback extends AdManager.AdCallback {
    /**
     * Put the screen's next step here; skipped and failed ads land here too.
     */
    void onAdFinished();
}
