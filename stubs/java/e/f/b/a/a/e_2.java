// Stand-in for the Google Mobile Ads SDK's AdLoader (obfuscated name; a = loadAd).
package e.f.b.a.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import e.f.b.a.g.a.IAdLoader;
import e.f.b.a.g.a.lm;

public class e_2 {
    public final IAdLoader loader;

    public e_2(Context context, IAdLoader loader, lm parcelFactory) {
        this.loader = loader;
    }

    public void a(AdRequest request) {
        loader.load(request);
    }
}
