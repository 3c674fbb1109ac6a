package app.mdh.cleanner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;
import app.mdh.cleanner.service.ServiceManager;

import app.ui.listener.AppSelectOpenListener;
import app.ui.listener.LanguageSelectListener;
import app.ui.listener.SettingDismissListener;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;
import app.util.AppUtils;

/**
 * Settings screen: the language, the switches that the service, receivers and scans read, and the
 * boost whitelist.
 */
public class SettingActivity extends PermissionActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public TextView tvLanguage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language to this screen before its strings are read.
        AppUtils.setAppLocale(this);
        setContentView(R.layout.activity_setting);
        tvLanguage = findViewById(R.id.tv_language);
        String[] names = getResources().getStringArray(R.array.language_names);
        int index = AppPrefs.getInstance(this).getLanguageIndex();
        // A stored index outside the names array leaves the layout's default text instead of
        // throwing.
        if (index >= 0 && index < names.length) {
            tvLanguage.setText(names[index]);
        }
        findViewById(R.id.ll_language).setOnClickListener(this);
        findViewById(R.id.tv_whitelist).setOnClickListener(new AppSelectOpenListener(this, AppSelectActivity.Mode.WHITELIST));
        // This switch gets its own listener because a change must restart the service. The other
        // switches are set up through bindSwitch.
        CompoundButton notificationBar = findViewById(R.id.sw_notification_bar);
        notificationBar.setChecked(AppPrefs.isNotificationBarEnabled());
        notificationBar.setOnCheckedChangeListener(this);
        bindSwitch(R.id.sw_notification_reminder, "notification reminder", AppUtils.isNotificationAllowed());
        bindSwitch(R.id.sw_scan_install, "scan install", AppPrefs.isScanInstallEnabled());
        bindSwitch(R.id.sw_scan_uninstall, "scan uninstall", AppPrefs.isScanUninstallEnabled());
        bindSwitch(R.id.sw_delete_apk, "delete installed apk", AppPrefs.isDeleteInstalledApkEnabled());
    }

    /**
     * The notification bar switch: ServiceManager reads it only when an instance is set up, so the
     * running one is stopped and a new one started.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.setPrefEnabled("notification bar", isChecked);
        // The pref is written before the restart, so the instance started next reads the new
        // value. The running one is stopped first, so the start sets up a new instance.
        stopService(new Intent(this, ServiceManager.class));
        // ContextCompat starts it as a foreground service from API 26 and as a plain service below
        // that.
        ContextCompat.startForegroundService(this, new Intent(this, ServiceManager.class));
    }

    /**
     * Opens the language picker; LanguageSelectListener applies a pick.
     */
    @Override
    public void onClick(View view) {
        String[] names = getResources().getStringArray(R.array.language_names);
        new AlertDialog.Builder(this)
                .setTitle(R.string.language)
                .setSingleChoiceItems(names, AppPrefs.getInstance(this).getLanguageIndex(), new LanguageSelectListener(this, names))
                .setNegativeButton(android.R.string.cancel, new SettingDismissListener(this))
                .show();
    }

    /**
     * Called once the language index is stored; the app and this screen switch to it.
     */
    public void changeLanguage(String code) {
        // Applied to the application context. recreate() then rebuilds this screen, whose onCreate
        // applies the locale again. The code argument is not read.
        AppUtils.setAppLocale(getApplicationContext());
        recreate();
    }
}
