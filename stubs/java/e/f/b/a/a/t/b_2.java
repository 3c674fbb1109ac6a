// Stand-in for the Google Mobile Ads SDK's InterstitialAd (obfuscated name). There is no network
// here, so load() reports no fill and no instance is ever handed out.
package e.f.b.a.a.t;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import e.f.b.a.a.f_2;
import e.f.b.a.a.m;

public abstract class b_2 {
    /** Answers on the main thread, as the SDK does: error 3 (no fill). */
    public static void load(Context context, String adUnitId, f_2 request, final c_2 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.a(new m(3, "No fill."));
            }
        });
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
