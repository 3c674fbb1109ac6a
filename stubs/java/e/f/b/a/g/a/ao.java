// Stand-in for the Google Mobile Ads SDK's internal ad loader builder (obfuscated name; h3 = native
// ad listener, u3 = native options, m1 = ad listener, b = build). There is no network here, so the
// built loader answers every request with no fill through the ad listener.
package e.f.b.a.g.a;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class ao {
    public final String adUnitId;
    public x40 nativeListener;
    public em adListener;

    public ao(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void h3(x40 listener) throws RemoteException {
        nativeListener = listener;
    }

    public void u3(qt options) throws RemoteException {
    }

    public void m1(em listener) throws RemoteException {
        adListener = listener;
    }

    public IAdLoader b() throws RemoteException {
        final em listener = adListener;
        return new IAdLoader() {
            @Override
            public void load(AdRequest request) {
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a.onAdFailedToLoad(new LoadAdError(3, "No fill."));
                    }
                });
            }
        };
    }
}
