package app.mdh.cleanner.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.anim.AntivirusHideRunnable;
import app.lifecycle.StopListener;
import app.mdh.cleanner.R;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through the apps to scan, one every STEP_MS, showing the progress and the app name, and
 * sorts each app by the rule of check(). At the end it tells the listener and hides itself.
 */
public class AntivirusScanView extends RelativeLayout {
    public static final int CLEAN = 0;
    public static final int VIRUS = 1;
    public static final int DANGEROUS = 2;
    /**
     * One app per 100 ms, so 50 apps take about 5 s.
     */
    public static final long STEP_MS = 100;

    public TextView tvProgress;
    public TextView tvAppName;
    public ProgressBar mProgressBar;
    public LottieAnimationView animationScan;
    public LottieAnimationView animationProgress;
    /** Shown once the scan has found a virus, or a dangerous app. */
    public FrameLayout llVirus;
    public FrameLayout llDangerous;

    /** Package names of the findings of the last scan. */
    public List<String> virusApps = new ArrayList<>();
    public List<String> dangerousApps = new ArrayList<>();
    public Handler handler = new Handler(Looper.getMainLooper());

    public AntivirusScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.layout_antivirus_scan, this));
    }

    /**
     * The scan rule. An app that requests at least one permission that the system rates dangerous
     * (the runtime permissions: contacts, SMS, location, camera, microphone...) is a finding: a
     * virus when no installer is recorded for it (side-loaded, not from an app store), otherwise a
     * dangerous app. An app without such a permission is clean.
     */
    public static int check(PackageManager packageManager, PackageInfo packageInfo) {
        // The installer is looked up only for apps that request a dangerous permission.
        if (dangerousPermissions(packageManager, packageInfo).isEmpty()) {
            return CLEAN;
        }
        String installer = null;
        try {
            // getInstallerPackageName throws IllegalArgumentException for a package that is not
            // installed.
            installer = packageManager.getInstallerPackageName(packageInfo.packageName);
        } catch (IllegalArgumentException e) {
            // The app is gone; it counts as side-loaded.
        }
        return installer == null ? VIRUS : DANGEROUS;
    }

    /**
     * The requested permissions whose protection level is dangerous. Permissions the system does
     * not know are left out.
     */
    public static List<String> dangerousPermissions(PackageManager packageManager, PackageInfo packageInfo) {
        List<String> permissions = new ArrayList<>();
        if (packageInfo.requestedPermissions != null) {
            for (String permission : packageInfo.requestedPermissions) {
                try {
                    PermissionInfo info = packageManager.getPermissionInfo(permission, 0);
                    // The mask drops the flag bits, so a dangerous level with extra flags still
                    // counts as dangerous.
                    if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        permissions.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
        return permissions;
    }

    /**
     * Scans the packages, which must hold their requested permissions (GET_PERMISSIONS). The
     * listener runs after the last app, with virusApps and dangerousApps filled.
     */
    public void startScan(final List<PackageInfo> packages, final StopListener listener) {
        // Cleared so a second scan does not keep the findings of the first.
        virusApps.clear();
        dangerousApps.clear();
        llVirus.setVisibility(View.GONE);
        llDangerous.setVisibility(View.GONE);
        // With an empty list the max is 0 and the first run goes straight to the end branch, so
        // the division below never sees zero.
        mProgressBar.setMax(packages.size());
        mProgressBar.setProgress(0);
        animationScan.playAnimation();
        animationProgress.playAnimation();
        final PackageManager packageManager = getContext().getPackageManager();
        // Each step is posted to the main thread, so the screen stays responsive; the index lives
        // in this runnable, one per scan.
        handler.post(new Runnable() {
            public int index = 0;

            @Override
            public void run() {
                if (index < packages.size()) {
                    PackageInfo info = packages.get(index++);
                    tvAppName.setText(info.applicationInfo.loadLabel(packageManager));
                    int finding = check(packageManager, info);
                    if (finding == VIRUS) {
                        virusApps.add(info.packageName);
                        llVirus.setVisibility(View.VISIBLE);
                    } else if (finding == DANGEROUS) {
                        dangerousApps.add(info.packageName);
                        llDangerous.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(index);
                    // Whole percent, rounded down: 7 of 9 apps shows 77%.
                    tvProgress.setText(index * 100 / packages.size() + "%");
                    handler.postDelayed(this, STEP_MS);
                } else {
                    // Written here too, since an empty list never reaches the step above.
                    tvProgress.setText("100%");
                    animationScan.cancelAnimation();
                    animationProgress.cancelAnimation();
                    // Posted, so the hide runs after listener.onStop has returned.
                    handler.post(new AntivirusHideRunnable(AntivirusScanView.this));
                    listener.onStop();
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        // A screen that closes mid-scan gets no late callback.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
