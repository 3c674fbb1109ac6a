// Stand-in for Play Billing's service connection to the Play Store. Once bound it marks the client
// connected, with every feature the stand-in store offers, and reports OK.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class BillingServiceConnection implements ServiceConnection {
    public final BillingClientImpl client;
    public final BillingClientStateListener listener;

    public BillingServiceConnection(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.subscriptionsSupported = client.iabV6Supported = client.iabV9Supported = client.offerIdTokensSupported
                = client.iabV15Supported = client.multiItemPurchasesSupported = true;
        client.clientState = 2;
        listener.onBillingSetupFinished(BillingResults.OK);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.clientState = 0;
    }
}
