/*
 * onCreate collects the installed packages that are neither system apps nor this app and hands
 * them to AntivirusScanView. When the scan stops, its virus and dangerous lists are copied here
 * and showResults draws the counts. uninstall only starts the system's delete screens, so
 * showResults runs again on every resume after the scan and drops the packages that PackageManager
 * no longer knows. Skipping clears the dangerous list. Once both lists are empty, the result
 * screen opens and this one finishes.
 */
package app.mdh.cleanner.screen.antivirus;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.billing.RemoveAdsActivity;
import app.mdh.cleanner.widget.AntivirusScanView;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Scans the installed apps (AntivirusScanView has the rule), then lists how many viruses and
 * dangerous apps it found. Resolving opens the system's uninstall for them; a scan or a resolve
 * that leaves nothing ends on the antivirus result screen.
 */
public class AntivirusActivity extends PermissionActivity {
    public ImageView imBackToolbar;
    public TextView tvToolbar;
    public AntivirusScanView mAntivirusScanView;
    public TextView tvVirusNumber;
    public TextView tvDangerousNumber;
    public View llBackground;
    public TextView tvTotalIssues;
    public View llVirus;
    public View llDangerous;
    public ImageView imMenuToolbar;
    public Button bntRemoveAds;

    /**
     * Package names. They change only through the copy after the scan, pruning in showResults, and
     * the skip button.
     */
    public List<String> virusApps = new ArrayList<>();
    public List<String> dangerousApps = new ArrayList<>();
    /**
     * Guards onResume: before the scan ends both lists are empty, and showResults would see a
     * total of 0 and close the screen at once.
     */
    public boolean scanDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        ButterKnife.bind(this);
        tvToolbar.setText(Feature.Type.ANTIVIRUS.toolbarTitleRes);
        // Every installed app except the system's and this one.
        List<PackageInfo> packages = new ArrayList<>();
        // applicationInfo is checked for null before its flags are read.
        for (PackageInfo info : getPackageManager().getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(getPackageName())) {
                packages.add(info);
            }
        }
        mAntivirusScanView.startScan(packages, new StopListener() {
            @Override
            public void onStop() {
                // addAll copies the entries, so pruning these lists later does not change the
                // view's own lists.
                virusApps.addAll(mAntivirusScanView.virusApps);
                dangerousApps.addAll(mAntivirusScanView.dangerousApps);
                scanDone = true;
                showResults();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the system's uninstall: the apps that are gone are no longer issues.
        if (scanDone) {
            showResults();
        }
    }

    /**
     * Drops the apps that are no longer installed and shows the counts; with none left, opens the
     * result screen instead.
     */
    public void showResults() {
        // Pruning comes first, so the counts only include apps that are still installed.
        removeUninstalled(virusApps);
        removeUninstalled(dangerousApps);
        int total = virusApps.size() + dangerousApps.size();
        // Example: 2 viruses and 1 dangerous app, and the user uninstalls both viruses. On resume
        // the virus count is 0, the dangerous count is 1 and the total is 1, so the virus row is
        // hidden and the background takes the dangerous colour.
        if (total == 0) {
            openResultScreen(Feature.Type.ANTIVIRUS);
            finish();
            return;
        }
        tvVirusNumber.setText(String.valueOf(virusApps.size()));
        tvDangerousNumber.setText(String.valueOf(dangerousApps.size()));
        tvTotalIssues.setText(String.valueOf(total));
        llVirus.setVisibility(virusApps.isEmpty() ? View.GONE : View.VISIBLE);
        llDangerous.setVisibility(dangerousApps.isEmpty() ? View.GONE : View.VISIBLE);
        // The background uses the virus colour as long as at least one virus remains.
        llBackground.setBackgroundResource(virusApps.isEmpty() ? R.color.av_dangerous : R.color.av_virus);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is no longer installed.
     * Removing through the iterator avoids a ConcurrentModificationException.
     */
    public void removeUninstalled(List<String> packages) {
        Iterator<String> it = packages.iterator();
        while (it.hasNext()) {
            try {
                getPackageManager().getPackageInfo(it.next(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                it.remove();
            }
        }
    }

    /** Opens the system's uninstall screen for each app. */
    public void uninstall(List<String> packages) {
        // Each package starts its own delete screen, so several of them stack up and the user
        // confirms each one. No result is awaited; onResume picks up the changes.
        for (String packageName : packages) {
            startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName)));
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.id_menu_toolbar:
                openFeature(Feature.Type.SETTING);
                break;
            case R.id.tv_check_virus:
                uninstall(virusApps);
                break;
            case R.id.tv_check_dangerous:
                uninstall(dangerousApps);
                break;
            case R.id.tv_skip_dangerous:
                // If no viruses remain either, showResults finds a total of 0 and opens the result
                // screen.
                dangerousApps.clear();
                showResults();
                break;
            case R.id.tv_resolve_all:
                uninstall(virusApps);
                uninstall(dangerousApps);
                break;
        }
    }

    public void submitButton(View view) {
        // CLEAR_TOP brings back an existing RemoveAdsActivity in the task rather than stacking a
        // second one.
        Intent intent = new Intent(this, RemoveAdsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
