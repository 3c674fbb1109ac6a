// Stand-in for the Google Mobile Ads SDK's internal VideoOptions parcel (obfuscated name).
package e.f.b.a.g.a;

import e.f.b.a.a.s;

public class uq {
    public uq(s videoOptions) {
    }
}
