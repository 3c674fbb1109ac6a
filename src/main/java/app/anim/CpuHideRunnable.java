/*
 * Runnable that hides the held CPU scan view with GONE, removing it from sight and from layout.
 */
package app.anim;

import android.view.View;

import app.mdh.cleanner.widget.CpuScanView;

public final class CpuHideRunnable implements Runnable {
    public final CpuScanView view;

    public CpuHideRunnable(CpuScanView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.setVisibility(View.GONE);
    }
}
