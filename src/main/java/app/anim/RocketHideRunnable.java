/*
 * Runnable that hides the held rocket scan view with GONE, taking it out of sight and out of
 * layout.
 */
package app.anim;

import android.view.View;

import app.mdh.cleanner.widget.RocketScanView;

public final class RocketHideRunnable implements Runnable {
    public final RocketScanView view;

    public RocketHideRunnable(RocketScanView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
