// Stand-in for the Google Mobile Ads SDK's OnInitializationCompleteListener (obfuscated name).
package e.f.b.a.a.w;

public interface c_2 {
    void a(b_2 initializationStatus);
}
