/*
 * Runs a timed count from 0 to 99 in the background, and at fixed steps on the main thread changes
 * device settings: Wi-Fi, Bluetooth, automatic sync and the screen brightness mode. Each change is
 * made only when AppPrefs.isPrefEnabled returns false for its key. The count sets both the timing
 * and which action fires, so moving a threshold changes when its action happens. onPostExecute
 * then notifies the optional FinishListener.
 */
package app.task;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import app.util.AppPrefs;

public class ChargingSaverTask extends AsyncTask<Void, Integer, Void> {

    public Context context;

    public interface FinishListener {
        void onFinished();
    }

    public FinishListener listener = null;

    public void onPreExecute() {
        super.onPreExecute();
    }

    public Void doInBackground(Void[] voids) {
        // Step timing is 41 steps (0 to 40) at 50 ms and 59 steps at 30 ms, about 3.8 seconds in
        // all; an interrupt only cuts one pause short.
        for (int i = 0; i < 100; i++) {
            publishProgress(new Integer[]{Integer.valueOf(i)});
            try {
                if (i <= 40) {
                    Thread.sleep(50);
                } else {
                    Thread.sleep(30);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
        // Each step value is published once, so each action below runs at most once per task;
        // steps with no branch do nothing.
        if (values[0] == 15) {
            if (!AppPrefs.isPrefEnabled("recharger wifi")) {
                WifiManager manager = (WifiManager) this.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (manager != null) {
                    manager.setWifiEnabled(false);
                }
            }
        } else if (values[0] == 30) {
            if (!AppPrefs.isPrefEnabled("recharger bluetooth")) {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                if (defaultAdapter != null) {
                    defaultAdapter.disable();
                }
            }
        } else if (values[0] == 60) {
            if (!AppPrefs.isPrefEnabled("recharger syncchonized")) {
                ContentResolver.setMasterSyncAutomatically(false);

            }
        } else if (values[0] == 70) {
            if (!AppPrefs.isPrefEnabled("recharger brightness")) {
                // Below API 23 the write goes ahead with no check; from API 23 it is skipped
                // unless Settings.System.canWrite allows it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.System.canWrite(this.context) : true) {
                    Settings.System.putInt(this.context.getContentResolver(), "screen_brightness_mode", 1);
                }
            }
        }
    }

    public void onPostExecute(Void voids) {
        if (this.listener != null) {
            listener.onFinished();
        }
    }

    public ChargingSaverTask(Context context, FinishListener finishListener) {
        this.context = context;
        this.listener = finishListener;
    }
}
