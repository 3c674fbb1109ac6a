/*
 * Runnable that hides the held antivirus scan view with GONE, so it stops drawing and takes no
 * layout space.
 */
package app.anim;

import android.view.View;

import app.mdh.cleanner.widget.AntivirusScanView;

public final class AntivirusHideRunnable implements Runnable {
    public final AntivirusScanView view;

    public AntivirusHideRunnable(AntivirusScanView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
