/*
 * On creation it checks usage access. If access is granted, it goes straight to openLock.
 * Otherwise it shows DialogAskPermission with the usage access settings action and a
 * UsageAccessClickListener. When a result comes back under request code 1, access is checked
 * again: if granted, openLock runs; if not, the screen closes. openLock starts the unlock screen
 * when a pattern is saved and the create screen otherwise, and finishes this activity in both
 * cases.
 */
package app.mdh.cleanner.lock.activities.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.applist.UsageAccessClickListener;
import app.lock.view.LockPatternHelper;
import app.mdh.cleanner.R;
import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.lock.activities.lock.GestureCreateLockActivity;
import app.mdh.cleanner.lock.activities.lock.GestureSelfUnlockLockActivity;
import app.util.AppUtils;

/**
 * Entry of the app lock: makes sure usage access is granted (the lock service needs it to see
 * which app is open), then asks for a new pattern, or for the saved one before the app list.
 */
public class SplashLockActivity extends AppCompatActivity {
    /**
     * Same value as the platform's Settings.ACTION_USAGE_ACCESS_SETTINGS; the permission dialog
     * receives it as the page to open.
     */
    public static final String USAGE_ACCESS_ACTION = "android.settings.USAGE_ACCESS_SETTINGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_splash);
        if (AppUtils.isUsageAccessGranted(this)) {
            openLock();
        } else {
            DialogAskPermission.newInstance(USAGE_ACCESS_ACTION, new UsageAccessClickListener(this))
                    .show(getSupportFragmentManager(), "DialogAskPermission");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; results for any other code pass through without action.
        if (requestCode == 1) {
            if (AppUtils.isUsageAccessGranted(this)) {
                openLock();
            } else {
                // Access is still refused, so the screen closes without opening either lock
                // screen.
                finish();
            }
        }
    }

    public void openLock() {
        if (LockPatternHelper.isPatternSaved()) {
            // The extra value tells GestureSelfUnlockLockActivity that it was opened from this
            // entry screen.
            startActivity(new Intent(this, GestureSelfUnlockLockActivity.class)
                    .putExtra(GestureSelfUnlockLockActivity.EXTRA_ACTION_FROM, "lock_from_lock_main_activity"));
        } else {
            startActivity(new Intent(this, GestureCreateLockActivity.class));
        }
        // Finishing after either start keeps this screen off the back stack, so Back from the lock
        // screen does not return here.
        finish();
    }
}
