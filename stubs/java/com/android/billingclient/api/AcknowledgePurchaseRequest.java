// Stand-in for Play Billing's acknowledge request: asks the stand-in store and answers the
// listener on the main thread.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

/**
 * Asks the in-process PlayStoreStandIn instead of the bound Play Store service, and reports no
 * debug message.
 */
public class AcknowledgePurchaseRequest implements Callable<Void> {
    public final BillingClientImpl client;
    public final AcknowledgePurchaseParams params;
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseRequest(BillingClientImpl client, AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        final BillingResult result = new BillingResult(PlayStoreStandIn.acknowledge(params.purchaseToken));
        client.uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
        return null;
    }
}
