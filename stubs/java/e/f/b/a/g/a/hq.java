// Stand-in for the Google Mobile Ads SDK's internal fallback ad loader used when building a loader
// failed (obfuscated name): it loads nothing and calls nobody, like the SDK's.
package e.f.b.a.g.a;

import com.google.android.gms.ads.AdRequest;

public class hq implements IAdLoader {
    public hq(iq emptyLoader) {
    }

    @Override
    public void load(AdRequest request) {
    }
}
