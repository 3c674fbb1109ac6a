/*
 * Reads one battery value off the main thread from the sticky battery-changed broadcast and hands
 * it to an optional listener on the main thread. The constructor sets the context, the kind of
 * value ("level" or "temperature") and the listener. doInBackground picks its branch by that kind,
 * and onPostExecute passes the integer on. Failures fall back to a fixed value, 50 for level and
 * 20 for temperature, and an unrecognised kind yields 0.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

public class BatteryInfoTask extends AsyncTask<Void, Void, Integer> {
    public Context context;
    public ResultListener listener;
    public String infoType;


    @Override
    public Integer doInBackground(Void[] voids) {
        int level = 0;
        if (infoType.equals("level")) {
            Context context = this.context;
            try {
                // A null receiver registers nothing and just returns the last sticky battery
                // intent; if that is null the next line throws, and the catch turns this into 50.
                Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                int rawlevel = batteryIntent.getIntExtra("level", -1);
                int scale = batteryIntent.getIntExtra("scale", -1);

                if (rawlevel == -1 || scale == -1) {
                    level = 50;
                } else {
                    // Percentage of the scale, truncated: rawlevel 50 with scale 200 gives 0.25 *
                    // 100 = 25.
                    level = (int) ((((float) rawlevel) / ((float) scale)) * 100.0f);
                }
            } catch (Exception e) {
                level = 50;
            }
        } else if (infoType.equals("temperature")) {
            Context context = this.context;
            try {
                Intent batteryIntent = context.getApplicationContext().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                int temperature = batteryIntent.getIntExtra("temperature", -1);
                if (temperature != -1) {
                    // The extra is given in tenths of a degree
                    double rounded = Math.ceil(temperature / 10.0f * 100.0f) / 100.0d;
                    // A reading of 315 gives 31.5, ceil(3150.0) / 100 = 31.5, and this cast
                    // truncates it to 31.
                    level = (int) rounded;
                } else {
                    level = 20;
                }
            } catch (Exception e) {
                level = 20;
            }

        }
        return level;
    }

    @Override
    public void onPostExecute(Integer currentInfoTypeValue) {
        super.onPostExecute(currentInfoTypeValue);
        if (this.listener != null) {
            listener.onResult(currentInfoTypeValue);
        }
    }

    public interface ResultListener {
        void onResult(int infoTypeValue);
    }


    public BatteryInfoTask(Context context, String infoType, ResultListener resultListener) {
        this.context = context;
        this.listener = resultListener;
        this.infoType = infoType;
    }
}
