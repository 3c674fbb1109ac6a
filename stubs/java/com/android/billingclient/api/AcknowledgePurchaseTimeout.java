// Stand-in for Play Billing's timeout answer to an acknowledge request: reports SERVICE_TIMEOUT.
package com.android.billingclient.api;

public class AcknowledgePurchaseTimeout implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;

    public AcknowledgePurchaseTimeout(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT);
    }
}
