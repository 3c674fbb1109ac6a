// Stand-in for the Google Mobile Ads SDK's internal mediation adapter creator (obfuscated name).
package e.f.b.a.g.a;

public class r10 {
}
