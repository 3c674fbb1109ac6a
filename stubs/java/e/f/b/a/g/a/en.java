// Stand-in for the Google Mobile Ads SDK's internal task that makes an ad loader builder for one
// ad unit (obfuscated name; d = run it).
package e.f.b.a.g.a;

import android.content.Context;

public class en {
    public final String adUnitId;

    public en(hn clientFactory, Context context, String adUnitId, r10 adapterCreator) {
        this.adUnitId = adUnitId;
    }

    public Object d(Context context, boolean remote) {
        return new ao(adUnitId);
    }
}
