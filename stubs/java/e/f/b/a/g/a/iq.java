// Stand-in for the Google Mobile Ads SDK's internal empty ad loader (obfuscated name).
package e.f.b.a.g.a;

public class iq {
}
