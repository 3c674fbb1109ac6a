// Stand-in for the Google Play services utilities that the ad code calls (obfuscated merged
// class: i = Preconditions.checkNotNull, T3 = log a warning, I3 = log an error).
package e.f.b.a.c;

import android.util.Log;

public class a_2 {
    public static <T> T i(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void T3(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void I3(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
