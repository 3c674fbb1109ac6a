// Stand-in for Play Billing's purchase history request: asks the stand-in store and answers the
// listener on the main thread.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Lists every owned item of the type in one answer, where the library pages through the store's
 * continuation tokens.
 */
public class PurchaseHistoryRequest implements Callable<Void> {
    public final BillingClientImpl client;
    public final String type;
    public final PurchaseHistoryResponseListener listener;

    public PurchaseHistoryRequest(BillingClientImpl client, String type, PurchaseHistoryResponseListener listener) {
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
        client.uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(BillingResults.OK, records);
            }
        });
        return null;
    }
}
