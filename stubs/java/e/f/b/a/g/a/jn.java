// Stand-in for the Google Mobile Ads SDK's internal client registry (obfuscated name; a = the
// shared registry, c = its ad-client factory).
package e.f.b.a.g.a;

public class jn {
    public static final jn a = new jn();
    public final hn c = new hn();
}
