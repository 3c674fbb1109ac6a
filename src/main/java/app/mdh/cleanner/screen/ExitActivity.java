/*
 * start() launches this screen with NEW_TASK and CLEAR_TASK, so the task's other activities are
 * cleared and only this one remains. onCreate shows the goodbye layout and, after EXIT_DELAY_MS,
 * calls finishAndRemoveTask, which also drops the task from the recent apps list.
 */
package app.mdh.cleanner.screen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.mdh.cleanner.R;

/**
 * Last screen of the app: it replaces the task's screens, says goodbye and closes itself.
 */
public class ExitActivity extends AppCompatActivity {
    /**
     * Milliseconds the goodbye layout stays on screen: 1.5 seconds.
     */
    public static final long EXIT_DELAY_MS = 1500;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ExitActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        // The callback is never removed, so it still runs after the delay even if the screen was
        // left earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAndRemoveTask();
            }
        }, EXIT_DELAY_MS);
    }
}
