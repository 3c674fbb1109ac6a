// Stand-in for the Google Mobile Ads SDK's internal ad-client factory (obfuscated name).
package e.f.b.a.g.a;

public class hn {
}
