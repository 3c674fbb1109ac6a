// Stand-in for Play Billing's purchase history request (obfuscated name): asks the stand-in store
// and answers the listener on the main thread.
package e.c.a.a;

import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class k implements Callable<Void> {
    public final d_2 client;
    public final String type;
    public final h_2 listener;

    public k(d_2 client, String type, h_2 listener) {
        this.client = client;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (String json : PlayStoreStandIn.history(type)) {
            records.add(new PurchaseHistoryRecord(json));
        }
        client.c.post(new Runnable() {
            @Override
            public void run() {
                listener.a(q.l, records);
            }
        });
        return null;
    }
}
