/*
 * Runnable that ends the junk clean by calling onStop on the held StopListener;
 * CleanJunkUpdateListener posts it 500 ms after the last item shows.
 */
package app.anim;

import app.lifecycle.StopListener;
import app.mdh.cleanner.widget.CleanJunkFileView;

public final class CleanJunkStopRunnable implements Runnable {
    public final StopListener controller;

    public CleanJunkStopRunnable(StopListener controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        StopListener stopListener = this.controller;
        int i = CleanJunkFileView.DEFAULT_VALUE;
        stopListener.onStop();
    }
}
