// Stand-in for the Google Mobile Ads SDK's NativeAd and its OnNativeAdLoadedListener (obfuscated
// names). No native ad loads here, so no instance is ever handed out.
package e.f.b.a.a.a0;

public abstract class b_2 {
    public abstract String getHeadline();

    public interface c_2 {
        void a(b_2 nativeAd);
    }
}
