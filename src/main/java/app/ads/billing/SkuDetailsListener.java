/*
 * Handles the SKU details response in the chain started by BillingHelper.connect. It stores the
 * first returned SKU in BillingHelper.skuDetails. When none came back it calls onReady straight
 * away; otherwise it queries in-app purchase history, whose PurchaseHistoryListener calls onReady
 * later.
 */
package app.ads.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.BillingResults;
import com.android.billingclient.api.PurchaseHistoryRequest;
import com.android.billingclient.api.PurchaseHistoryTimeout;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public class SkuDetailsListener implements SkuDetailsResponseListener {

    /**
     * Checked only for null, to decide whether the chain continues.
     */
    public final BillingHelper.ResultListener listener;

    @Override
    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> skuDetails) {
        Log.v("ads", skuDetails.toString());
        // An empty response clears any SKU stored by an earlier query, which makes BuyFlowStarter
        // refuse to buy.
        if (skuDetails.isEmpty()) {
            BillingHelper.skuDetails = null;
        } else {
            BillingHelper.skuDetails = skuDetails.get(0);
        }
        BillingHelper.ResultListener listener = this.listener;
        // Without a ResultListener nothing more is done and onReady is not called from here.
        if (listener != null) {
            BillingHelper.ResultListener l = listener;
            if (BillingHelper.skuDetails == null) {
                BillingHelper.BillingCallback callback = BillingHelper.callback;
                if (callback != null) {
                    callback.onReady();
                }
            } else {
                PurchaseHistoryListener historyListener = new PurchaseHistoryListener(l);
                BillingClientImpl clientImpl = BillingHelper.billingClient;
                BillingResult response;
                if (!clientImpl.isReady()) {
                    response = BillingResults.SERVICE_DISCONNECTED;
                } else {
                    // Queries history with a 30000 ms timeout; a returned future means the result
                    // arrives later. A null future, or a client that is not ready, makes the
                    // history listener run now with the error result and no records.
                    if (clientImpl.executeAsync(new PurchaseHistoryRequest(clientImpl, "inapp", historyListener), 30000L, new PurchaseHistoryTimeout(historyListener), clientImpl.getCurrentThreadHandler()) != null) {
                        return;
                    }
                    response = clientImpl.getBillingResultForNullFutureResult();
                }
                historyListener.onPurchaseHistoryResponse(response, null);
            }
        }
    }

    public SkuDetailsListener(BillingHelper.ResultListener listener) {
        this.listener = listener;
    }
}
