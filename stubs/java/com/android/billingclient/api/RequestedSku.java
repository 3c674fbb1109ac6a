// Stand-in for Play Billing's entry for one SKU of a SKU details query (sku = the SKU).
package com.android.billingclient.api;

public class RequestedSku {
    public final String sku;

    public RequestedSku(String sku) {
        this.sku = sku;
    }
}
