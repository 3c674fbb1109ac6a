// Stand-in for Play Billing's purchases-updated broadcast manager (obfuscated name; a = context,
// b = its receiver).
package e.c.a.a;

import android.content.Context;

public class t {
    public final Context a;
    public final s b;

    public t(Context context, i listener) {
        a = context;
        b = new s(this, listener);
    }
}
