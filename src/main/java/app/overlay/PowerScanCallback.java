package app.overlay;

import app.anim.PowerHideRunnable;
import app.lifecycle.StopListener;
import app.mdh.cleanner.window.DeepboostWindowmanager;

/**
 * Ends the hibernation overlay once its scan view has shown the last app: hides the scan view and
 * takes the overlay off the screen, so that the next run can add it again.
 */
public class PowerScanCallback implements StopListener {
    public final DeepboostWindowmanager window;

    public PowerScanCallback(DeepboostWindowmanager window) {
        this.window = window;
    }

    @Override
    public void onStop() {
        // This runs on the calling thread rather than being posted.
        new PowerHideRunnable(this.window.mPowerScanView).run();
        // removeView throws IllegalArgumentException for a view that is not attached, so this
        // check makes a second onStop harmless.
        if (this.window.rootView.getParent() != null) {
            this.window.windowManager.removeView(this.window.rootView);
        }
    }
}
