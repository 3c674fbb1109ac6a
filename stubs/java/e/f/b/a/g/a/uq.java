// Stand-in for the Google Mobile Ads SDK's internal VideoOptions parcel (obfuscated name).
package e.f.b.a.g.a;

import com.google.android.gms.ads.VideoOptions;

public class uq {
    public uq(VideoOptions videoOptions) {
    }
}
