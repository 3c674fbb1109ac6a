// Stand-in for Play Billing's timeout answer to a SKU details request: reports SERVICE_TIMEOUT.
package com.android.billingclient.api;

public class SkuDetailsTimeout implements Runnable {
    public final SkuDetailsResponseListener listener;

    public SkuDetailsTimeout(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null);
    }
}
