package app.mdh.cleanner.screen.antivirus;

import android.content.DialogInterface;
import android.os.Bundle;

import app.mdh.cleanner.R;
import app.mdh.cleanner.dialog.DialogSelection;
import app.ui.feature.Feature;
import app.ui.permissions.PermissionActivity;

/**
 * Opened by PackageRecerver when an app is removed: offers to clean the junk files that the app
 * left behind (the junk files feature), or to close.
 */
public class ScanAppUninstallActivity extends PermissionActivity implements DialogInterface.OnClickListener {
    public String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_app_uninstall);
        // The removed app's name goes into the dialog title.
        packageName = getIntent().getStringExtra("package recerver data");
        // A recreated screen gets its dialog back from the system.
        if (savedInstanceState == null) {
            DialogSelection.newInstance(getString(R.string.av_uninstalled_title, packageName), getString(R.string.av_uninstalled_content),
                    getString(R.string.av_cancel), getString(R.string.av_clean), this)
                    .show(getSupportFragmentManager(), DialogSelection.class.getName());
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The junk files flow may first ask for storage access, which needs this screen alive.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            openFeature(Feature.Type.JUNK_FILES);
        } else {
            // Cancel, or any other button, closes the screen.
            finish();
        }
    }
}
