package app.mdh.cleanner.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.PowerScanView;

/**
 * The full-screen overlay that the accessibility service shows over the settings screens while
 * ForceStopTask hibernates apps. ForceStopTask adds rootView to windowManager; PowerScanCallback
 * removes it.
 */
public class DeepboostWindowmanager {
    public Context context;
    public WindowManager windowManager;
    public View rootView;
    public PowerScanView mPowerScanView;

    public DeepboostWindowmanager(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The view is inflated with no parent because the window manager becomes its parent when
        // it is added.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.layout_deepboost_window, null);
        // The scan view lives inside rootView, so it is only on screen while rootView is attached.
        this.mPowerScanView = this.rootView.findViewById(R.id.power_scan_view);
    }
}
