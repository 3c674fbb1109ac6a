/*
 * Handles the acknowledgement result: a non-null result with code 0 marks ads as removed, and the
 * stored BillingHelper activity is finished in every case.
 */
package app.ads.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class PurchaseAcknowledgedListener implements AcknowledgePurchaseResponseListener {
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        if (billingResult != null && billingResult.getResponseCode() == 0) {
            BillingHelper.adsPrefs.setAdsRemoved(Boolean.TRUE);
        }
        BillingHelper.activity.finish();
    }
}
