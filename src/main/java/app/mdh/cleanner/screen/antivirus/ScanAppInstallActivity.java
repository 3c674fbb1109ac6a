package app.mdh.cleanner.screen.antivirus;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.dialog.DialogAppInfor;
import app.mdh.cleanner.widget.AntivirusScanView;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;

import java.util.Collections;

/**
 * Opened by PackageRecerver when an app is installed: scans that one app with the antivirus rule,
 * then shows its verdict and details in DialogAppInfor, which closes this screen.
 */
public class ScanAppInstallActivity extends PermissionActivity {
    public AntivirusScanView mAntivirusScanView;
    public String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_app_install);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(Feature.Type.ANTIVIRUS.toolbarTitleRes);
        mAntivirusScanView = findViewById(R.id.antivirusScanView);
        packageName = getIntent().getStringExtra("package recerver data");
        PackageInfo packageInfo;
        try {
            // The permissions are fetched for the scan, as on the full antivirus screen.
            packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        } catch (Exception e) {
            // The app is gone again, or no package was given: nothing to scan.
            finish();
            return;
        }
        // The same scan as the full antivirus, run on a list of this one app.
        mAntivirusScanView.startScan(Collections.singletonList(packageInfo), new StopListener() {
            @Override
            public void onStop() {
                // A virus verdict wins over dangerous, and dangerous over clean.
                int verdict = mAntivirusScanView.virusApps.contains(packageName) ? R.string.av_verdict_virus
                        : mAntivirusScanView.dangerousApps.contains(packageName) ? R.string.av_verdict_dangerous : R.string.av_verdict_clean;
                DialogAppInfor.newInstance(packageName, verdict).show(getSupportFragmentManager(), DialogAppInfor.class.getName());
            }
        });
    }
}
