package app.ads.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import e.c.a.a.g_2;
import e.c.a.a.j;
import e.c.a.a.k;
import e.c.a.a.q;
import e.c.a.a.z;

import java.util.List;

public class SkuDetailsListener implements j {

    public final BillingHelper.ResultListener listener;

    @Override
    public void a(g_2 result, List<SkuDetails> skuDetails) {
        Log.v("ads", skuDetails.toString());
        if (skuDetails.isEmpty()) {
            BillingHelper.skuDetails = null;
        } else {
            BillingHelper.skuDetails = skuDetails.get(0);
        }
        BillingHelper.ResultListener listener = this.listener;
        if (listener != null) {
            BillingHelper.ResultListener l = listener;
            if (BillingHelper.skuDetails == null) {
                BillingHelper.BillingCallback callback = BillingHelper.callback;
                if (callback != null) {
                    callback.onReady();
                }
            } else {
                e.c.a.a.c_2 client = BillingHelper.billingClient;
                PurchaseHistoryListener historyListener = new PurchaseHistoryListener(l);
                e.c.a.a.d_2 clientImpl = (e.c.a.a.d_2) client;
                g_2 response;
                if (!clientImpl.a()) {
                    response = q.m;
                } else {
                    if (clientImpl.e(new k(clientImpl, "inapp", historyListener), 30000L, new z(historyListener), clientImpl.b()) != null) {
                        return;
                    }
                    response = clientImpl.d();
                }
                historyListener.a(response, null);
            }
        }
    }

    public SkuDetailsListener(BillingHelper.ResultListener listener) {
        this.listener = listener;
    }
}
