/*
 * Decides from the in-app purchase history whether ads are removed, then calls the stored
 * BillingCallback if one is set. With code 0, a non-empty history sets the flag when any record
 * lists the remove-ads SKU, and an empty history clears it.
 */
package app.ads.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;

public class PurchaseHistoryListener implements PurchaseHistoryResponseListener {
    @Override
    public void onPurchaseHistoryResponse(BillingResult result, List<PurchaseHistoryRecord> purchases) {
      int responseCode = result.getResponseCode();
      if (responseCode == 0) {
        // A non-empty history without the SKU leaves the stored flag unchanged; only an empty
        // history sets it to false.
        if (!purchases.isEmpty()) {
          Log.v("ads", purchases.toString());
          for (PurchaseHistoryRecord purchase : purchases) {
            Objects.requireNonNull(purchase);
            ArrayList<String> arrayList = new ArrayList<>();
            // Product ids come from the productIds array when present, otherwise from a single
            // productId; a record with neither adds nothing.
            if (purchase.parsedJson.has("productIds")) {
              JSONArray productIds = purchase.parsedJson.optJSONArray("productIds");
              if (productIds != null) {
                for (int index = 0; index < productIds.length(); index++) {
                  arrayList.add(productIds.optString(index));
                }
              }
            } else if (purchase.parsedJson.has("productId")) {
              arrayList.add(purchase.parsedJson.optString("productId"));
            }
            if (!arrayList.isEmpty()) {
              for (String sku : arrayList) {
                if (sku.equals("app.mdh.cleanner.removeads")) {
                  BillingHelper.adsPrefs.setAdsRemoved(Boolean.TRUE);
                }
              }
            }
          }
        } else {
          BillingHelper.adsPrefs.setAdsRemoved(Boolean.FALSE);
        }
      }
      // Runs for every response code, so onReady follows even a failed history query.
      BillingHelper.BillingCallback callback = BillingHelper.callback;
      if (callback != null) {
        callback.onReady();
      }
    }

    public PurchaseHistoryListener(BillingHelper.ResultListener listener) {
    }
}
