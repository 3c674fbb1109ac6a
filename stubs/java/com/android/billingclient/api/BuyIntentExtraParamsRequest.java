// Stand-in for Play Billing's buy intent request with extra params: the stand-in store's answer
// Bundle.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public class BuyIntentExtraParamsRequest implements Callable<Bundle> {
    public final SkuDetails sku;

    /**
     * Only sku reaches the store.
     */
    public BuyIntentExtraParamsRequest(BillingClientImpl client, int apiVersion, SkuDetails sku, String type,
            BillingFlowParams params, Bundle extras) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return PlayStoreStandIn.buyIntent(sku.getSku());
    }
}
