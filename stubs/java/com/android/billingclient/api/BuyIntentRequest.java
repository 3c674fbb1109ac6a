// Stand-in for Play Billing's plain buy intent request: the stand-in store's answer Bundle.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentRequest implements Callable<Bundle> {
    public final SkuDetails sku;

    /**
     * Client and type ignored.
     */
    public BuyIntentRequest(BillingClientImpl client, SkuDetails sku, String type) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return PlayStoreStandIn.buyIntent(sku.getSku());
    }
}
