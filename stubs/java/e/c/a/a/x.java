// Stand-in for Play Billing's SKU details request (obfuscated name): asks the stand-in store and
// answers the listener on the main thread.
package e.c.a.a;

import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class x implements Callable<Void> {
    public final d_2 client;
    public final String type;
    public final ArrayList<r> skus;
    public final j listener;

    public x(d_2 client, String type, ArrayList<r> skus, j listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<SkuDetails> details = new ArrayList<>();
        for (r sku : skus) {
            details.add(new SkuDetails(PlayStoreStandIn.skuDetails(sku.a, type)));
        }
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.a(q.l, details);
            }
        });
        return null;
    }
}
