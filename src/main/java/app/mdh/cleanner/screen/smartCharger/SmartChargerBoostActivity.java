package app.mdh.cleanner.screen.smartCharger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.AsyncTask;
import android.os.Bundle;

import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.PinChargerView;
import app.task.ChargingSaverTask;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;

/**
 * Opened by BatteryStatusReceiver when the charger is connected and the smart charger is on. It
 * animates while ChargingSaverTask applies the charging settings, then opens the fast charge
 * result screen.
 */
public class SmartChargerBoostActivity extends PermissionActivity implements ChargingSaverTask.FinishListener {
    public PinChargerView pinChargerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger_boost);
        this.pinChargerView = findViewById(R.id.pin_charger_view);
        this.pinChargerView.startCharging();
        // The thread pool lets this task run alongside other AsyncTasks instead of queuing behind
        // them on the serial executor.
        new ChargingSaverTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onFinished() {
        this.pinChargerView.showDone(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The result screen opens only after the done animation; finishing keeps back from
                // returning here.
                openResultScreen(Feature.Type.SMART_CHARGE);
                finish();
            }
        });
    }
}
