// Stand-in for the Google Mobile Ads SDK's internal fallback ad loader used when building a loader
// failed (obfuscated name): it loads nothing and calls nobody, like the SDK's.
package e.f.b.a.g.a;

import e.f.b.a.a.f_2;

public class hq implements IAdLoader {
    public hq(iq emptyLoader) {
    }

    @Override
    public void load(f_2 request) {
    }
}
