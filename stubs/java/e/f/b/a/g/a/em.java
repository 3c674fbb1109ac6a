// Stand-in for the Google Mobile Ads SDK's internal wrapper of an AdListener (obfuscated name).
package e.f.b.a.g.a;

import com.google.android.gms.ads.AdListener;

public class em {
    public final AdListener a;

    public em(AdListener listener) {
        a = listener;
    }
}
