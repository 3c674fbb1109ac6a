package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.KeyCharacterMap;
import android.view.View;
import android.view.WindowManager;

import app.mdh.cleanner.service.ForceStopAccessibility;
import app.mdh.cleanner.window.DeepboostWindowmanager;
import app.model.AppItem;
import app.overlay.PowerScanCallback;
import app.util.AppUtils;

import java.util.List;

/**
 * Opens each selected app's details screen, one per second, while an overlay covers the screen.
 */
public class ForceStopTask extends AsyncTask<Void, AppItem, Void> {

    public Context context;


    public List<AppItem> apps;


    /**
     * Each app gets a 1 s slot, the same 1000 ms per item that the overlay's scan view is given.
     */
    public Void doInBackground(Void[] voids) {
        List<AppItem> selectedApps = AppUtils.selectedApps(this.apps);

        for (int i = 0; i < selectedApps.size(); i++) {
            publishProgress(new AppItem[]{selectedApps.get(i)});
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // Returns to the main screen 300 ms after the last app.
        new Handler().postDelayed(new ReturnToMainRunnable(this), 300);
    }

    public void onPreExecute() {
        super.onPreExecute();

        ForceStopAccessibility service = ForceStopAccessibility.instance;
        if (service != null) {
            // The overlay receives the selected items that are opened below.
            List<AppItem> selectedApps = AppUtils.selectedApps(this.apps);
            DeepboostWindowmanager windowManager2 = service.deepboostWindow;
            if (windowManager2 != null) {
                WindowManager windowManager = windowManager2.windowManager;

                View windowView = windowManager2.rootView;
                int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2010;
                int height = ((WindowManager) windowManager2.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                // Spans the display height plus the status bar. The navigation bar height and 100
                // px are added below.
                int position = AppUtils.getStatusBarHeight(windowManager2.context, true) + height;
                Resources res = windowManager2.context.getResources();
                int navBarHeight = 0;
                // Without hardware back and home keys the screen shows a navigation bar
                if ((!(KeyCharacterMap.deviceHasKey(4) && KeyCharacterMap.deviceHasKey(3)) ? 1 : null) != null) {
                    int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        navBarHeight = res.getDimensionPixelSize(resourceId);
                    }
                }
                WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(-1, position + navBarHeight + 100, type, -2013265128, -3);

                mParams.gravity = 48;

                // Runs on every execute. The root view must not already be attached, or
                // WindowManager throws.
                windowManager.addView(windowView, mParams);
                windowManager2.mPowerScanView.setAlpha(1.0f);
                windowManager2.mPowerScanView.setVisibility(0);
                windowManager2.mPowerScanView.startScan(selectedApps, 1000L, new PowerScanCallback(windowManager2));

            }


        }
    }

    public void onProgressUpdate(AppItem[] appItems) {
        super.onProgressUpdate(appItems);
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.parse(new StringBuilder("package:").append(appItems[0].packageName()).toString()));
        this.context.startActivity(intent);
        ForceStopAccessibility service = ForceStopAccessibility.instance;
        // Only a service in state 1 moves to state 4, and the time of that change is recorded.
        if (service != null && service.state == 1) {
            service.state = 4;
            service.stateChangedAt = System.currentTimeMillis();
        }
    }


    public ForceStopTask(Context context, List<AppItem> list) {
        this.context = context;
        this.apps = list;
    }
}
