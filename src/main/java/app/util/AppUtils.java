package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import b.b.c.l;
import b.i.c.a_2;
import b.o.b.p;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

public class AppUtils {
    public static boolean isPermissionGranted(Activity activity, String permission) {
        // Runtime permissions exist only from API 23; older levels report granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? a_2.a(activity, permission)
                == PackageManager.PERMISSION_GRANTED :
                true;
    }

    /**
     * Applies the saved language to this context's resources, or the device language on first run.
     */
    public static void setAppLocale(Context context) {
        String lan = "";

        // Index-to-code table; it must match the first-run table below. Indices 13 and 14 are
        // listed out of order but agree with it. Unknown indices fall back to English.
        int langIndex = AppPrefs.getInstance(context).getLanguageIndex();
        if (langIndex == 0) {
            lan = "cs";
        } else if (langIndex == 1) {
            lan = "de";
        } else if (langIndex == 2) {
            lan = "en";
        } else if (langIndex == 3) {
            lan = "es";
        } else if (langIndex == 4) {
            lan = "fr";
        } else if (langIndex == 5) {
            lan = "in";
        } else if (langIndex == 6) {
            lan = "it";
        } else if (langIndex == 7) {
            lan = "pl";
        } else if (langIndex == 8) {
            lan = "pt";
        } else if (langIndex == 9) {
            lan = "ru";
        } else if (langIndex == 10) {
            lan = "tr";
        } else if (langIndex == 11) {
            lan = "vi";
        } else if (langIndex == 12) {
            lan = "ar";
        } else if (langIndex == 14) {
            lan = "bn";
        } else if (langIndex == 13) {
            lan = "th";
        } else if (langIndex == 15) {
            lan = "hi";
        } else if (langIndex == 16) {
            lan = "ta";
        } else {
            lan = "en";
        }

        // The flag defaults to true and is cleared at once, so only the first call ever takes the
        // device-language path.
        boolean is_fist_app = AppPrefs.getInstance(context).preferences.getBoolean("first_run_app", true);
        if (is_fist_app) {
            AppPrefs.getInstance(context).editor.putBoolean("first_run_app", false);
            AppPrefs.getInstance(context).editor.commit();
        }
        // On the first run, follow the device language and remember its index
        if (is_fist_app) {
            // This run uses the device language even if unsupported. An index is stored only for
            // listed codes, so an unlisted language such as "ja" gives English on later runs.
            lan = Locale.getDefault().getLanguage();
            if (lan.equalsIgnoreCase("cs")) {
                AppPrefs.getInstance(context).setLanguageIndex(0);
            }
            if (lan.equalsIgnoreCase("de")) {
                AppPrefs.getInstance(context).setLanguageIndex(1);
            }
            if (lan.equalsIgnoreCase("en")) {
                AppPrefs.getInstance(context).setLanguageIndex(2);
            }
            if (lan.equalsIgnoreCase("es")) {
                AppPrefs.getInstance(context).setLanguageIndex(3);
            }
            if (lan.equalsIgnoreCase("fr")) {
                AppPrefs.getInstance(context).setLanguageIndex(4);
            }
            if (lan.equalsIgnoreCase("in")) {
                AppPrefs.getInstance(context).setLanguageIndex(5);
            }
            if (lan.equalsIgnoreCase("it")) {
                AppPrefs.getInstance(context).setLanguageIndex(6);
            }
            if (lan.equalsIgnoreCase("pl")) {
                AppPrefs.getInstance(context).setLanguageIndex(7);
            }
            if (lan.equalsIgnoreCase("pt")) {
                AppPrefs.getInstance(context).setLanguageIndex(8);
            }
            if (lan.equalsIgnoreCase("ru")) {
                AppPrefs.getInstance(context).setLanguageIndex(9);
            }
            if (lan.equalsIgnoreCase("tr")) {
                AppPrefs.getInstance(context).setLanguageIndex(10);
            }
            if (lan.equalsIgnoreCase("vi")) {
                AppPrefs.getInstance(context).setLanguageIndex(11);
            }
            if (lan.equalsIgnoreCase("ar")) {
                AppPrefs.getInstance(context).setLanguageIndex(12);
            }
            if (lan.equalsIgnoreCase("th")) {
                AppPrefs.getInstance(context).setLanguageIndex(13);
            }
            if (lan.equalsIgnoreCase("bn")) {
                AppPrefs.getInstance(context).setLanguageIndex(14);
            }
            if (lan.equalsIgnoreCase("hi")) {
                AppPrefs.getInstance(context).setLanguageIndex(15);
            }
            if (lan.equalsIgnoreCase("ta")) {
                AppPrefs.getInstance(context).setLanguageIndex(16);
            }

        }

        // Built from the bare code, so region variants are never applied.
        Locale locale = new Locale(lan);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        // Changes only this Resources object; contexts created earlier keep their old locale.
        resources.updateConfiguration(configuration, displayMetrics);
    }

    public static void setTransparentBars(p activity) {
        Window window = activity.getWindow();
        // Colour 0 is fully transparent.
        window.setNavigationBarColor(0);
        // LAYOUT_STABLE | LAYOUT_FULLSCREEN
        window.getDecorView().setSystemUiVisibility(1280);
        Window window2 = ((l) activity).getWindow();
        WindowManager.LayoutParams attributes = window2.getAttributes();
        // clear FLAG_TRANSLUCENT_STATUS
        attributes.flags &= -67108865;
        window2.setAttributes(attributes);
        window.setStatusBarColor(0);
    }

    public static int getStatusBarHeight(Context context) {
        // Looked up by name among system dimensions; a missing resource gives 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    /**
     * Non-positive sizes give an empty string. Example: 1536 gives digit group 1, 1536/1024 = 1.5,
     * shown as "1.5 KB".
     */
    public static String formatFileSize(long v) {
        if (v <= 0) return "";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(v) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(v / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Returns an empty array when the path is missing or not a directory; listFiles itself may
     * still return null if listing fails.
     */
    public static File[] listFilesIn(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) return new File[0];
        return dir.listFiles();
    }
}
