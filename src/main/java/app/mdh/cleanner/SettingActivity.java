package app.mdh.cleanner;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.listener.LanguageSelectListener;
import app.ui.listener.SettingDismissListener;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;
import app.util.AppUtils;

/**
 * Settings screen: shows the current language and lets the user pick another one.
 */
public class SettingActivity extends PermissionActivity implements View.OnClickListener {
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
        if (index >= 0 && index < names.length) {
            tvLanguage.setText(names[index]);
        }
        findViewById(R.id.ll_language).setOnClickListener(this);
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
        AppUtils.setAppLocale(getApplicationContext());
        recreate();
    }
}
