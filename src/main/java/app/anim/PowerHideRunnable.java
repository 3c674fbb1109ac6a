/*
 * Runnable that hides the held power scan view with GONE, removing it from both sight and layout.
 */
package app.anim;

import android.view.View;

import app.mdh.cleanner.widget.PowerScanView;

public final class PowerHideRunnable implements Runnable {
    public final PowerScanView view;

    public PowerHideRunnable(PowerScanView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
