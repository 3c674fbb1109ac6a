// Stand-in for the Google Mobile Ads SDK's internal ad loader interface (what AdLoader calls).
package e.f.b.a.g.a;

import com.google.android.gms.ads.AdRequest;

public interface IAdLoader {
    void load(AdRequest request);
}
