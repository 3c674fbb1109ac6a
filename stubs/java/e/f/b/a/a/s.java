// Stand-in for the Google Mobile Ads SDK's VideoOptions and its Builder (obfuscated names;
// a = startMuted).
package e.f.b.a.a;

public class s {
    public final boolean startMuted;

    public s(a_2 builder) {
        startMuted = builder.a;
    }

    public static class a_2 {
        public boolean a = true;
    }
}
