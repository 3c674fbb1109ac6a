// Stand-in for Play Billing's BillingResult (responseCode, read through getResponseCode()).
package com.android.billingclient.api;

/**
 * No debug message.
 */
public class BillingResult {
    public int responseCode;

    public BillingResult() {
    }

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
