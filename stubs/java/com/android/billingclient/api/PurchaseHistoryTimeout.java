// Stand-in for Play Billing's timeout answer to a purchase history request: reports
// SERVICE_TIMEOUT.
package com.android.billingclient.api;

public class PurchaseHistoryTimeout implements Runnable {
    public final PurchaseHistoryResponseListener listener;

    public PurchaseHistoryTimeout(PurchaseHistoryResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchaseHistoryResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
