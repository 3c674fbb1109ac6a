// Stand-in for Play Billing's BillingFlowParams (hasSkuPackageName: the first SKU has a package
// name; obfuscatedAccountId, oldSkuPurchaseToken, obfuscatedProfileId, replaceSkusProrationMode,
// skuDetailsList the SKUs to buy, vrPurchaseFlow).
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Public fields, no builder.
 */
public class BillingFlowParams {
    public boolean hasSkuPackageName;
    public String obfuscatedAccountId;
    public String oldSkuPurchaseToken;
    public String obfuscatedProfileId;
    public int replaceSkusProrationMode;
    public ArrayList<SkuDetails> skuDetailsList;
    public boolean vrPurchaseFlow;
}
