package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {
    public static AppPrefs instance;
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public AppPrefs(Context context) {
        preferences = context.getSharedPreferences("data_app", 0);
        editor = preferences.edit();
    }

    /**
     * One shared instance, created on the first call and kept for the process.
     */
    public static AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public int getLanguageIndex() {
        // Defaults to 2, which setAppLocale maps to English.
        return this.preferences.getInt("languageindex", 2);
    }

    public void setLanguageIndex(int i) {
        this.editor.putInt("languageindex", i);
        // commit writes synchronously and returns only after the value is stored.
        this.editor.commit();
    }

}
