// Stand-in for Play Billing's BillingClient; BillingClientImpl is the working client.
package com.android.billingclient.api;

/**
 * Declares no methods.
 */
public abstract class BillingClient {
}
