// Stand-in for Play Billing's table of fixed BillingResults. Codes: 0 OK, 3 BILLING_UNAVAILABLE,
// 5 DEVELOPER_ERROR, -1 SERVICE_DISCONNECTED, -2 FEATURE_NOT_SUPPORTED, -3 SERVICE_TIMEOUT.
package com.android.billingclient.api;

/**
 * Each result carries only a response code, whereas the library's fixed results also carry a debug
 * message.
 */
public class BillingResults {
    public static final BillingResult OK = new BillingResult(0);
    public static final BillingResult BILLING_UNAVAILABLE = new BillingResult(3);
    public static final BillingResult CLIENT_CONNECTING = new BillingResult(5);
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1);
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3);
    public static final BillingResult EMPTY_SKU_TYPE = new BillingResult(5);
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5);
    public static final BillingResult API_VERSION_NOT_V9 = new BillingResult(-2);
    public static final BillingResult EXTRA_PARAMS_NOT_SUPPORTED = new BillingResult(-2);
    public static final BillingResult OFFER_ID_TOKEN_NOT_SUPPORTED = new BillingResult(-2);
    public static final BillingResult SUBSCRIPTIONS_NOT_SUPPORTED = new BillingResult(-2);
    public static final BillingResult MULTI_ITEM_NOT_SUPPORTED = new BillingResult(-2);
}
