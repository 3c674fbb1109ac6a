/*
 * Static helpers for the app's screens. They cover permission and special-access checks, applying
 * the saved or device language to resources, transparent system bars, status bar height, readable
 * file sizes, file listing, app selection and whitelist checks, icon rendering to bitmaps, SHA-256
 * hashing and keyboard hiding. The locale, whitelist and notification-setting helpers read
 * AppPrefs, so AppPrefs.getInstance must have run before the ones that use AppPrefs.preferences
 * directly.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.model.AppItem;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static boolean isPermissionGranted(Activity activity, String permission) {
        // Below Android 6.0, permissions are granted at install, so the check returns true without
        // asking.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED :
                true;
    }

    public static void setAppLocale(Context context) {
        String lan = "";

        // The stored index maps to a language code. Index 13 gives th and 14 gives bn despite the
        // branch order, and any index outside 0 to 16 falls back to en.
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

        // A first run shows as first_run_app still at its default true. It is set false at once
        // with commit, so every later call takes the saved-index path.
        boolean is_fist_app = AppPrefs.getInstance(context).preferences.getBoolean("first_run_app", true);
        if (is_fist_app) {
            AppPrefs.getInstance(context).editor.putBoolean("first_run_app", false);
            AppPrefs.getInstance(context).editor.commit();
        }
        // On the first run, follow the device language and remember its index
        if (is_fist_app) {
            // The device language replaces the mapped code, and a matching language stores its
            // index. An unmatched language such as ja is still applied, but no index is saved, so
            // the next start uses the default 2, English.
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

        // Changing the shared Resources configuration affects strings loaded afterwards through
        // this context; views already inflated keep their text.
        Locale locale = new Locale(lan);
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Lays content out behind the status and navigation bars and makes both transparent.
     * FLAG_TRANSLUCENT_STATUS is cleared because setStatusBarColor has no effect while that flag
     * is set.
     */
    public static void setTransparentBars(FragmentActivity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name; when it is missing, the
        // identifier is 0 and the returned height is 0.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return identifier > 0 ? context.getResources().getDimensionPixelSize(identifier) : 0;
    }

    public static String formatFileSize(long v) {
        // Zero and negative sizes return an empty string, which also keeps log10 away from
        // non-positive input.
        if (v <= 0) return "";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the whole power of 1024 below v. For 1536 the log ratio is about 1.06, so
        // 1, and 1536/1024 prints 1.5 KB. For 1023 it is 0, giving 1,023 B.
        int digitGroups = (int) (Math.log10(v) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(v / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static File[] listFilesIn(String path) {
        File dir = new File(path);
        // A missing path or a plain file gives an empty array rather than a listing.
        if (!dir.isDirectory()) return new File[0];
        return dir.listFiles();
    }

    public static List<AppItem> selectedApps(List<AppItem> apps) {
        // Builds a new list of the apps whose selected flag is set, keeping input order and
        // leaving the input list unchanged.
        List<AppItem> selected = new ArrayList<>();
        for (AppItem app : apps) {
            if (app.selected) {
                selected.add(app);
            }
        }
        return selected;
    }

    /**
     * The status bar height when it shows, 0 when the caller says it is hidden.
     */
    public static int getStatusBarHeight(Context context, boolean visible) {
        return visible ? getStatusBarHeight(context) : 0;
    }

    /**
     * Whitelisted apps are left unselected by the boost scans.
     */
    public static boolean isWhitelisted(String packageName) {
        // An empty or never-saved whitelist gives false for every package.
        return AppPrefs.preferences.getStringSet("whitelist", new HashSet<String>()).contains(packageName);
    }

    /**
     * The user's reminder notifications setting.
     */
    public static boolean isNotificationAllowed() {
        // Defaults to true until the user saves a choice.
        return AppPrefs.preferences.getBoolean("notification reminder", true);
    }

    public static boolean shouldShowSummary() {
        // Defaults to true until the setting is saved.
        return AppPrefs.preferences.getBoolean("notification clean summary", true);
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // True only when this package is among the enabled notification listeners, which the user
        // grants in system settings.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isUsageAccessGranted(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so MODE_DEFAULT or MODE_IGNORED give false.
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName())
                == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * The first junk reminder comes after 30 minutes, the later ones every 12 hours.
     */
    public static long getJunkFileAlarmDelay(boolean first) {
        // 30 * 60000 is 1 800 000 ms and 12 * 3600000 is 43 200 000 ms; the L suffix makes both
        // products long.
        return first ? 30 * 60000L : 12 * 3600000L;
    }

    public static Bitmap getAppIconBitmap(Context context, String packageName) {
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package falls back to this app's own icon, so a bitmap is still returned.
            icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        }
        // Drawables such as colors report an intrinsic size of -1. Clamping to at least 1 keeps
        // createBitmap from throwing on a zero or negative size.
        int width = Math.max(icon.getIntrinsicWidth(), 1);
        int height = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        icon.setBounds(0, 0, width, height);
        icon.draw(canvas);
        return bitmap;
    }

    /**
     * SHA-256 of the text as hex: the same input always gives the same output.
     */
    public static String encode(String text) {
        try {
            // UTF-8 fixes the byte form, so the hash does not depend on the device's default
            // charset.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each signed byte prints as two lowercase hex digits, for example -1 as ff,
                // giving 64 characters for the 32-byte digest.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
