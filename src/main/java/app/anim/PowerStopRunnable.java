/*
 * Runnable that ends the power scan by calling onStop on the held StopListener;
 * PowerUpdateListener posts it one second after the last app shows.
 */
package app.anim;

import app.lifecycle.StopListener;
import app.mdh.cleanner.widget.PowerScanView;

public final class PowerStopRunnable implements Runnable {
    public final StopListener controller;

    public PowerStopRunnable(StopListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        StopListener stopListener = this.controller;
        int i = PowerScanView.DEFAULT_VALUE;
        stopListener.onStop();
    }
}
