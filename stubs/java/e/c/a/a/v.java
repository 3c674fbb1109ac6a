// Stand-in for Play Billing's acknowledge request (obfuscated name): asks the stand-in store and
// answers the listener on the main thread.
package e.c.a.a;

import com.android.billingclient.api.PlayStoreStandIn;

import java.util.concurrent.Callable;

public class v implements Callable<Void> {
    public final d_2 client;
    public final a_2 params;
    public final b_2 listener;

    public v(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final g_2 result = new g_2(PlayStoreStandIn.acknowledge(params.a));
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.a(result);
            }
        });
        return null;
    }
}
