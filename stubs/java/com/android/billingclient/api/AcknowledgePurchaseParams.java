// Stand-in for Play Billing's AcknowledgePurchaseParams (purchaseToken = the purchase to acknowledge).
package com.android.billingclient.api;

/**
 * Public field, no builder.
 */
public class AcknowledgePurchaseParams {
    public String purchaseToken;
}
