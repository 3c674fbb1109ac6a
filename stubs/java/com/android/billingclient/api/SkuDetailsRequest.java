// Stand-in for Play Billing's SKU details request: asks the stand-in store and answers the
// listener on the main thread.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Offers each asked SKU with only its id and type, always OK; the library gives only listed SKUs,
 * with prices.
 */
public class SkuDetailsRequest implements Callable<Void> {
    public final BillingClientImpl client;
    public final String type;
    public final ArrayList<RequestedSku> skus;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsRequest(BillingClientImpl client, String type, ArrayList<RequestedSku> skus,
            SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() throws Exception {
        final List<SkuDetails> details = new ArrayList<>();
        for (RequestedSku sku : skus) {
            details.add(new SkuDetails(PlayStoreStandIn.skuDetails(sku.sku, type)));
        }
        client.uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(BillingResults.OK, details);
            }
        });
        return null;
    }
}
