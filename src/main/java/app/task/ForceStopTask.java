/*
 * Opens the system app details screen for each selected app, one per second, while the
 * accessibility service's boost window shows its power scan view over them. onPreExecute adds that
 * overlay window and starts the scan with the same selection. doInBackground paces the apps.
 * onProgressUpdate opens each screen on the main thread and updates the service's state. After the
 * last app, onPostExecute schedules ReturnToMainRunnable to reopen MainActivity 300 ms later.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import app.mdh.cleanner.service.ForceStopAccessibility;
import app.mdh.cleanner.window.DeepboostWindowmanager;
import app.model.AppItem;
import app.overlay.PowerScanCallback;
import app.util.AppUtils;

import java.util.List;

public class ForceStopTask extends AsyncTask<Void, AppItem, Void> {

    public Context context;


    public List<AppItem> apps;


    public Void doInBackground(Void[] voids) {
        List<AppItem> selectedApps = AppUtils.selectedApps(this.apps);

        // One publish and one 1000 ms pause per app, so three selected apps take about three
        // seconds; an interrupt only shortens one pause.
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

        // onPostExecute runs on the main thread, so this Handler posts back to that thread's
        // looper.
        new Handler().postDelayed(new ReturnToMainRunnable(this), 300);
    }

    public void onPreExecute() {
        super.onPreExecute();

        ForceStopAccessibility service = ForceStopAccessibility.instance;
        // With no live service instance, or no boost window, the overlay is skipped but the
        // settings screens still open.
        if (service != null) {
            // The overlay receives the selected items that are opened below.
            List<AppItem> selectedApps = AppUtils.selectedApps(this.apps);
            DeepboostWindowmanager boostWindow = service.deepboostWindow;
            if (boostWindow != null) {
                WindowManager windowManager = boostWindow.windowManager;

                View windowView = boostWindow.rootView;
                int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
                int height = ((WindowManager) boostWindow.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                // The window height is the display height plus the AppUtils.getStatusBarHeight
                // value, the navigation bar and 100 extra pixels. For example, a 1920 px display
                // with 72 and 126 px bars gives 1920 + 72 + 126 + 100 = 2218.
                int position = AppUtils.getStatusBarHeight(boostWindow.context, true) + height;
                Resources res = boostWindow.context.getResources();
                int navBarHeight = 0;
                // Without hardware back and home keys the screen shows a navigation bar
                if (!(KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME))) {
                    int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        navBarHeight = res.getDimensionPixelSize(resourceId);
                    }
                }
                // The not-touchable and not-focusable flags let input reach the settings screens
                // underneath, and the layout flags let the window extend past the system bars.
                WindowManager.LayoutParams mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, position + navBarHeight + 100, type,
                        WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);

                mParams.gravity = Gravity.TOP;

                windowManager.addView(windowView, mParams);
                boostWindow.mPowerScanView.setAlpha(1.0f);
                boostWindow.mPowerScanView.setVisibility(View.VISIBLE);
                // The 1000 ms step matches the pause in doInBackground, keeping the scan view in
                // step with the screens that open.
                boostWindow.mPowerScanView.startScan(selectedApps, 1000L, new PowerScanCallback(boostWindow));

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
        // Only a service in state 1 is moved to state 4, and stateChangedAt is set to the current
        // time.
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
