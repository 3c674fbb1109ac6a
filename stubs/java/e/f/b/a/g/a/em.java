// Stand-in for the Google Mobile Ads SDK's internal wrapper of an AdListener (obfuscated name).
package e.f.b.a.g.a;

import e.f.b.a.a.c_2;

public class em {
    public final c_2 a;

    public em(c_2 listener) {
        a = listener;
    }
}
