// Stand-in for the Google Mobile Ads SDK's internal ad loader interface (what AdLoader calls).
package e.f.b.a.g.a;

import e.f.b.a.a.f_2;

public interface IAdLoader {
    void load(f_2 request);
}
