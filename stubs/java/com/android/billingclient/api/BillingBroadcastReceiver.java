// Stand-in for Play Billing's purchases-updated receiver (listener = the app's listener,
// registered, manager = its broadcast manager). It passes on the response code that the store's
// broadcast carries; the stand-in store sends no purchase data with it.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.util.BillingLogger;

public class BillingBroadcastReceiver extends BroadcastReceiver {
    public final PurchasesUpdatedListener listener;
    public boolean registered;
    public final BillingBroadcastManager manager;

    public BillingBroadcastReceiver(BillingBroadcastManager manager, PurchasesUpdatedListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        listener.onPurchasesUpdated(
                new BillingResult(BillingLogger.getResponseCodeFromBundle(intent.getExtras(), "BillingClient")), null);
    }
}
