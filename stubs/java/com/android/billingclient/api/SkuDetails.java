// Stand-in for Play Billing's SkuDetails, read from the item's JSON as the store gives it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Price, title and description getters are left out.
 */
public class SkuDetails {
    public final String originalJson;
    public final JSONObject parsedJson;

    public SkuDetails(String json) throws JSONException {
        originalJson = json;
        parsedJson = new JSONObject(json);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    public String getSkuPackageName() {
        return parsedJson.optString("skuPackageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
