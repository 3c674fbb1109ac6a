// Stand-in for Play Billing's purchases-updated receiver (obfuscated name; a = the app's listener,
// b = registered, c = its manager). It passes on the response code that the store's broadcast
// carries; the stand-in store sends no purchase data with it.
package e.c.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.util.BillingLogger;

public class s extends BroadcastReceiver {
    public final i a;
    public boolean b;
    public final t c;

    public s(t manager, i listener) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        a.a(new g_2(BillingLogger.getResponseCodeFromBundle(intent.getExtras(), "BillingClient")), null);
    }
}
