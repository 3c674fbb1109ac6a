/*
 * Applies a choice from the language dialog. It shows the chosen name in the settings screen,
 * stores the index in AppPrefs, maps the index to a language code and asks the activity to switch
 * to that code, then closes the dialog. Indices 0 through 16 each have a code; any other index
 * only closes the dialog.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.mdh.cleanner.SettingActivity;
import app.util.AppPrefs;

public class LanguageSelectListener implements DialogInterface.OnClickListener {
    public final SettingActivity activity;
    public final String[] languageNames;

    public LanguageSelectListener(SettingActivity activity, String[] languageNames) {
        this.activity = activity;
        this.languageNames = languageNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The label is set before the index is checked, so it changes even for a choice that is
        // later ignored, and an index past the end of languageNames throws here.
        activity.tvLanguage.setText(languageNames[which]);

        String currentSelectedLang;

        // The stored index always equals which; for example, which 2 stores 2 and selects "en".
        // The order of these codes must therefore match the order of languageNames.
        if (which == 0) {
            AppPrefs.getInstance(activity).setLanguageIndex(0);
            currentSelectedLang = "cs";
        } else if (which == 1) {
            AppPrefs.getInstance(activity).setLanguageIndex(1);
            currentSelectedLang = "de";
        } else if (which == 2) {
            AppPrefs.getInstance(activity).setLanguageIndex(2);
            currentSelectedLang = "en";
        } else if (which == 3) {
            AppPrefs.getInstance(activity).setLanguageIndex(3);
            currentSelectedLang = "es";
        } else if (which == 4) {
            AppPrefs.getInstance(activity).setLanguageIndex(4);
            currentSelectedLang = "fr";
        } else if (which == 5) {
            AppPrefs.getInstance(activity).setLanguageIndex(5);
            currentSelectedLang = "in";
        } else if (which == 6) {
            AppPrefs.getInstance(activity).setLanguageIndex(6);
            currentSelectedLang = "it";
        } else if (which == 7) {
            AppPrefs.getInstance(activity).setLanguageIndex(7);
            currentSelectedLang = "pl";
        } else if (which == 8) {
            AppPrefs.getInstance(activity).setLanguageIndex(8);
            currentSelectedLang = "pt";
        } else if (which == 9) {
            AppPrefs.getInstance(activity).setLanguageIndex(9);
            currentSelectedLang = "ru";
        } else if (which == 10) {
            AppPrefs.getInstance(activity).setLanguageIndex(10);
            currentSelectedLang = "tr";
        } else if (which == 11) {
            AppPrefs.getInstance(activity).setLanguageIndex(11);
            currentSelectedLang = "vi";
        } else if (which == 12) {
            AppPrefs.getInstance(activity).setLanguageIndex(12);
            currentSelectedLang = "ar";
        } else if (which == 13) {
            AppPrefs.getInstance(activity).setLanguageIndex(13);
            currentSelectedLang = "th";
        } else if (which == 14) {
            AppPrefs.getInstance(activity).setLanguageIndex(14);
            currentSelectedLang = "bn";
        } else if (which == 15) {
            AppPrefs.getInstance(activity).setLanguageIndex(15);
            currentSelectedLang = "hi";
        } else if (which == 16) {
            AppPrefs.getInstance(activity).setLanguageIndex(16);
            currentSelectedLang = "ta";
        } else {
            // An index with no code changes nothing else and returns at once.
            dialog.dismiss();
            return;
        }

        // The preference is already saved when changeLanguage runs, so the index stays stored
        // whatever that call does next.
        activity.changeLanguage(currentSelectedLang);

        dialog.dismiss();
    }
}
