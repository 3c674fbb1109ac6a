/*
 * Base activity that sends a chosen feature to its screen, gating some on the permissions they
 * need. openFeature picks a request helper and a Callable step; the helper stores the step in
 * pendingActions, then runs it at once when the permission is held or shows DialogAskPermission,
 * whose guide opens a settings screen for a result. onActivityResult and
 * onRequestPermissionsResult recheck the permission for the returning request code and run the
 * stored step, which may call another helper and so chain several grants. It also tracks itself in
 * CleanMasterApp.activities and wires the back button and status-bar padding in setContentView.
 */
package app.ui.permissions;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mdh.cleanner.CleanMasterApp;
import app.mdh.cleanner.MainActivity;
import app.mdh.cleanner.R;
import app.mdh.cleanner.billing.RemoveAdsActivity;
import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.screen.appManager.AppManagerActivity;
import app.mdh.cleanner.screen.cleanNotification.NotificationCleanGuildActivity;
import app.mdh.cleanner.screen.gameboost.GameBoostActivity;
import app.mdh.cleanner.screen.result.ResultAcitvity;
import app.mdh.cleanner.screen.result.ResultAcitvityFastCharge;
import app.mdh.cleanner.SettingActivity;
import app.mdh.cleanner.screen.smartCharger.SmartChargerActivity;

import app.ui.feature.Feature;
import app.ui.listener.PrefSwitchListener;
import app.util.AppUtils;
import app.util.PermissionFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public class PermissionActivity extends AppCompatActivity {
    public static final int defaultFlag = 0;
    public ImageView backButton;
    public Context context;
    public View paddingLayout;
    /**
     * Holds the step waiting for a grant. Every writer clears it before adding, so it never has
     * more than one entry, the step of the latest request.
     */
    public List<Callable<Void>> pendingActions = new ArrayList();

    /**
     * Stacks the fragment into layout_fragment with slide animations and pushes it on the back
     * stack, so Back removes it and plays the reverse pair.
     */
    public void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        if (!transaction.isAddToBackStackAllowed()) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        transaction.addToBackStack(null);
        transaction.add(R.id.layout_fragment, fragment, tag);
        transaction.commit();
    }

    public void openFeature(Feature.Type feature) {
        // Branches on Feature.Type declaration order, so reordering that enum reroutes every
        // case. Exceptions from the request helpers are swallowed, leaving the screen unchanged.
        switch (feature.ordinal()) {
            // Needs both storage permissions; JunkFileFlow runs at once or from
            // onRequestPermissionsResult.
            case 0:
                try {
                    this.requestStoragePermission(new JunkFileFlow(this, feature));
                } catch (Exception e) {
                }
                return;
            // These ordinals share the usage-access gate; PhoneBoostLauncher keeps the type to
            // choose between the boost and result screens.
            case 1:
            case 2:
            case 4:
                try {
                    this.requestUsageAccess(new PhoneBoostLauncher(this, feature));
                } catch (Exception e) {
                }
                return;
            case 3:
                try {
                    this.requestStoragePermission(new AntivirusLauncher(this));
                } catch (Exception e) {
                }
                return;
            case 5:
            case 10:
                this.startActivity(new Intent(this, GameBoostActivity.class));
                return;
            // Without overlay the chain is: overlay dialog returning with 113, then
            // UsageAccessChain asks usage access (dialog with 112 if missing), then SplashLockFlow
            // may ask storage and opens SplashLockActivity. With overlay already held only usage
            // access is checked, and SplashLockLauncher opens the screen with no storage step.
            case 6:
                try {
                    // Below API 23, overlay counts as granted.
                    boolean overlayGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(this) : true;
                    if (!overlayGranted) {
                        this.requestOverlayPermission(new UsageAccessChain(this));
                        return;
                    }
                    this.requestUsageAccess(new SplashLockLauncher(this));
                } catch (Exception e) {
                }
                return;
            // When write-settings is missing the chain begins with the overlay request:
            // UsageAccessThenCharger asks usage access, SmartChargerFlow asks write-settings,
            // SmartChargerLauncher opens the screen. When it is held, or below API 23, the screen
            // opens with no checks.
            case 7: {
                boolean writeSettingsGranted = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    writeSettingsGranted = Settings.System.canWrite(this);
                }
                if (!writeSettingsGranted) {
                    try {
                        this.requestOverlayPermission(new UsageAccessThenCharger(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                this.startActivity(new Intent(this, SmartChargerActivity.class));
                return;
            }
            case 8:
                // Uses this.context, which onCreate sets to this activity.
                this.startActivity(new Intent(this.context, MainActivity.class));
                return;
            case 9:
                this.startActivity(new Intent(this, AppManagerActivity.class));
                return;
            case 11:
                // Opens the guide screen when PermissionFlags says to, recording it as shown
                // first; otherwise gates on notification-listener access before
                // NotificationCleanLauncher picks a screen.
                if (PermissionFlags.shouldShowNotificationGuide(feature)) {
                    PermissionFlags.setNotificationGuideShown(true);
                    this.startActivity(new Intent(this, NotificationCleanGuildActivity.class));
                    return;
                }
                try {
                    this.requestNotificationListener(new NotificationCleanLauncher(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 12:
                Intent intent = new Intent(this, RemoveAdsActivity.class);
                // CLEAR_TOP finishes activities above an existing RemoveAdsActivity in its task
                // rather than stacking another on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
                return;
            case 13:
                this.startActivity(new Intent(this, SettingActivity.class));
                return;
            // Ordinals past 13 do nothing.
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // Fails fast with NullPointerException if the application instance is not set, before the
        // shared list is touched.
        Objects.requireNonNull(CleanMasterApp.instance);
        // Added here and removed in onDestroy, so CleanMasterApp.activities holds this activity
        // only for its lifetime.
        CleanMasterApp.activities.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(CleanMasterApp.instance);
        CleanMasterApp.activities.remove(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every layout set through this override gets the toolbar back button and status-bar
        // padding; either view is skipped if the layout lacks its id.
        super.setContentView(layoutResID);
        this.backButton = findViewById(R.id.im_back_toolbar);
        this.paddingLayout = findViewById(R.id.layout_padding);
        if (this.paddingLayout != null) {
            // A status-bar height of 0 leaves padding as it is; a height of 24 becomes a top
            // padding of 24, keeping content below the transparent bar.
            if (AppUtils.getStatusBarHeight(this) > 0) {
                this.paddingLayout.setPadding(0, AppUtils.getStatusBarHeight(this), 0, 0);
            }
            AppUtils.setTransparentBars(this);
        }
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new BackPressClickListener(this));
        }
    }

    /**
     * Stores the step, then on API 22+ without listener access shows the dialog, whose
     * NotificationListenerGuide returns with code 114; otherwise the step runs now and its
     * exceptions reach the caller.
     */
    public void requestNotificationListener(Callable<Void> callable) throws Exception {
        this.pendingActions.clear();
        this.pendingActions.add(callable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
                && !AppUtils.isNotificationListenerEnabled(this)) {
            DialogAskPermission.newInstance("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                            new NotificationListenerGuide(this)).show(getSupportFragmentManager(),
                    DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    public void requestStoragePermission(Callable<Void> callable) throws Exception {
        this.pendingActions.clear();
        this.pendingActions.add(callable);
        // 0 is PackageManager.PERMISSION_GRANTED; missing either permission on API 23+ requests
        // both with code 111, answered in onRequestPermissionsResult. Below API 23 the step runs
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != 0 || ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0)) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 111);
        } else {
            callable.call();
        }
    }

    public void requestUsageAccess(Callable<Void> callable) throws Exception {
        this.pendingActions.clear();
        this.pendingActions.add(callable);
        // No API-level check here: AppUtils.isUsageAccessGranted alone decides. UsageAccessGuide
        // returns with code 112.
        if (!AppUtils.isUsageAccessGranted(this)) {
            DialogAskPermission.newInstance("android.settings.USAGE_ACCESS_SETTINGS", new UsageAccessGuide(this)).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    /**
     * Logs and skips a failing step so the rest still run. The list is not cleared here; the next
     * request helper replaces its content.
     */
    public void runPendingActions() {
        Iterator<Callable<Void>> it = this.pendingActions.iterator();
        while (it.hasNext()) {
            try {
                it.next().call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void requestOverlayPermission(Callable<Void> callable) throws Exception {
        this.pendingActions.clear();
        this.pendingActions.add(callable);
        // Overlay counts as granted below API 23; otherwise OverlayPermissionGuide returns with
        // code 113.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            DialogAskPermission.newInstance("android.settings.action.MANAGE_OVERLAY_PERMISSION", new OverlayPermissionGuide(this)).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callable.call();
        }
    }

    /**
     * super.finish() skips any finish override in subclasses.
     */
    public final void finishDirectly() {
        super.finish();
    }

    /**
     * A null type opens ResultAcitvity with no extras. SMART_CHARGE switches to
     * ResultAcitvityFastCharge with isShowAds false; every non-null type adds its id under the
     * data open result screen key.
     */
    public void openResultScreen(Feature.Type boostType) {
        Intent intent = new Intent(this, ResultAcitvity.class);
        if (boostType != null) {
            if (boostType == Feature.Type.SMART_CHARGE) {
                intent = new Intent(this, ResultAcitvityFastCharge.class);
                intent.putExtra("isShowAds", false);
            }
            intent.putExtra("data open result screen", boostType.id);
        }
        startActivity(intent);
    }

    /**
     * Shows a settings switch in its stored state; a change stores it under key.
     */
    public void bindSwitch(int id, String key, boolean checked) {
        CompoundButton button = findViewById(id);
        // Set before the listener is attached, so showing the stored state does not write it back.
        button.setChecked(checked);
        button.setOnCheckedChangeListener(new PrefSwitchListener(key));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted = false;
        switch (requestCode) {
            case 112:
                granted = AppUtils.isUsageAccessGranted(this);
                break;
            case 113:
                granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this);
                break;
            case 114:
                granted = AppUtils.isNotificationListenerEnabled(this);
                break;
            case 115:
                granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this);
                break;
        }
        if (granted) {
            runPendingActions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 111:
            case 118:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    Iterator<Callable<Void>> it = this.pendingActions.iterator();
                    while (it.hasNext()) {
                        try {
                            it.next().call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    this.pendingActions.clear();
                }
                default:
        }
    }
}
