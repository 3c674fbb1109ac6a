/*
 * Shows the lock screen for the package named in the intent: its icon and label, a pattern view
 * wired to UnlockPatternListener and an overflow menu wired to UnlockMenuListener. The icon is
 * also handed to BlurBackgroundListener, which runs before the layout is drawn. A receiver
 * registered in onCreate and unregistered in onDestroy closes the screen when the finish action
 * arrives.
 */
package app.mdh.cleanner.lock.activities.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.lock.db.CommLockInfoManager;
import app.lock.listener.BlurBackgroundListener;
import app.lock.listener.UnlockMenuListener;
import app.lock.listener.UnlockPatternListener;
import app.lock.view.LockPatternHelper;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.widget.LockPatternView;

/**
 * Opened by LockService over a locked app: the app stays hidden behind its blurred icon until the
 * pattern is drawn. Back goes to the home screen, not to the locked app.
 */
public class GestureUnlockLockActivity extends AppCompatActivity {
    public LockPatternHelper patternHelper;
    public LockPatternView lockPatternView;
    public CommLockInfoManager lockInfoManager;
    public String actionFrom;
    public String pkgName;
    /**
     * Counts failed attempts on this screen and starts at 0 for each new instance.
     */
    public int failedCount;
    public TextView errorTip;
    public View unlockLayout;
    public Runnable clearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            lockPatternView.clearPattern();
        }
    };
    /** The app was unlocked from another lock screen: this one is no longer needed. */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_unlock);
        // Uses the same extra keys as the settings lock screen, so one intent shape serves both.
        actionFrom = getIntent().getStringExtra(GestureSelfUnlockLockActivity.EXTRA_ACTION_FROM);
        pkgName = getIntent().getStringExtra(GestureSelfUnlockLockActivity.EXTRA_PACKAGE_NAME);
        patternHelper = new LockPatternHelper();
        lockInfoManager = new CommLockInfoManager(this);
        unlockLayout = findViewById(R.id.unlock_layout);
        errorTip = findViewById(R.id.unlock_fail_tip);
        lockPatternView = findViewById(R.id.lock_pattern_view);
        lockPatternView.setOnPatternListener(new UnlockPatternListener(this));

        PackageManager packageManager = getPackageManager();
        Drawable icon;
        try {
            // The label lookup is in the same try block, so if it fails the icon still falls back
            // to the default and the label view keeps its layout text.
            icon = packageManager.getApplicationIcon(pkgName);
            ((TextView) findViewById(R.id.unlock_text)).setText(
                    packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gets the system's default activity icon and no label.
            icon = packageManager.getDefaultActivityIcon();
        }
        ((ImageView) findViewById(R.id.unlock_icon)).setImageDrawable(icon);
        // A pre-draw listener runs after layout, so the blur can size itself to unlockLayout; the
        // app's icon serves as the blurred background.
        unlockLayout.getViewTreeObserver().addOnPreDrawListener(new BlurBackgroundListener(this, icon));

        findViewById(R.id.btn_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new menu is built on each tap, anchored to the button that was tapped.
                PopupMenu popupMenu = new PopupMenu(GestureUnlockLockActivity.this, view);
                popupMenu.getMenuInflater().inflate(R.menu.unlock_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new UnlockMenuListener(GestureUnlockLockActivity.this));
                popupMenu.show();
            }
        });

        // Only broadcasts with this exact action string reach the receiver.
        IntentFilter filter = new IntentFilter("finish_unlock_this_app");
        // The export flag exists from Android 13 (API 33), and RECEIVER_NOT_EXPORTED keeps out
        // broadcasts from other apps; older versions take the two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_NEW_TASK brings the launcher forward in its own task, so the locked app
        // behind this screen does not show.
        startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // Finishes after starting the home screen, so this screen does not stay in the task to be
        // returned to.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate; every created instance registered, so the
        // unregister call always has a receiver to remove.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }
}
