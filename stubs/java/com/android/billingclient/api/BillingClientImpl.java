// Stand-in for Play Billing's BillingClientImpl (clientState 0 disconnected, 1 connecting,
// 2 connected, 3 closed; isReady(); qualifiedVersionNumber the library version;
// getCurrentThreadHandler() handler of the calling thread; uiThreadHandler main-thread handler;
// broadcastFailure(result) report a failed purchase flow; broadcastManager the purchases-updated
// broadcast manager; getBillingResultForNullFutureResult() result of a request that could not
// start; executeAsync(..) run a store request; applicationContext; serviceConnection;
// subscriptionsSupported; iabV6Supported extra buy params; iabV9Supported API 9;
// offerIdTokensSupported; iabV15Supported API 15; multiItemPurchasesSupported;
// enablePendingPurchases). The store it talks to is PlayStoreStandIn, which answers at once, so
// executeAsync(..) runs each request on the calling thread and its timeout never fires.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class BillingClientImpl extends BillingClient {
    public int clientState;
    public final String qualifiedVersionNumber;
    public final Handler uiThreadHandler;
    public final BillingBroadcastManager broadcastManager;
    public final Context applicationContext;
    public BillingServiceConnection serviceConnection;
    public boolean subscriptionsSupported;
    public boolean iabV6Supported;
    public boolean iabV9Supported;
    public boolean offerIdTokensSupported;
    public boolean iabV15Supported;
    public boolean multiItemPurchasesSupported;
    public boolean enablePendingPurchases;

    /**
     * Every billing call is left out.
     */
    public BillingClientImpl(String libraryVersion, boolean enablePendingPurchases, Context context,
            PurchasesUpdatedListener listener) {
        applicationContext = context.getApplicationContext();
        qualifiedVersionNumber = libraryVersion != null ? libraryVersion : "stand-in";
        this.enablePendingPurchases = enablePendingPurchases;
        uiThreadHandler = new Handler(Looper.getMainLooper());
        broadcastManager = new BillingBroadcastManager(applicationContext, listener);
    }

    public boolean isReady() {
        return clientState == 2 && serviceConnection != null;
    }

    public Handler getCurrentThreadHandler() {
        return Looper.myLooper() == null ? uiThreadHandler : new Handler(Looper.myLooper());
    }

    public void broadcastFailure(final BillingResult result) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                broadcastManager.receiver.listener.onPurchasesUpdated(result, null);
            }
        });
    }

    public BillingResult getBillingResultForNullFutureResult() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    /**
     * timeoutMs, onTimeout and handler are ignored, and the task is done on return; the library
     * runs it on a background executor.
     */
    public Future executeAsync(Callable callable, long timeoutMs, Runnable onTimeout, Handler handler) {
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }
}
