// Stand-in for the Play Store's side of Play Billing: the catalogue and what the signed-in account
// owns. The account is unpaid: it owns nothing until a test calls purchase(). Every SKU the app
// asks for is offered as an item of the asked type. Tests that use it call reset() first.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayStoreStandIn {
    private static final List<JSONObject> owned = new ArrayList<>();

    /** Test hook: the account now owns the in-app item sku, bought and not yet acknowledged. */
    public static synchronized void purchase(String sku) {
        try {
            owned.add(new JSONObject().put("productId", sku).put("type", "inapp")
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0).put("acknowledged", false));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void reset() {
        owned.clear();
    }

    /**
     * Only productId and type; the real store's details also carry price and title.
     */
    public static String skuDetails(String sku, String type) throws JSONException {
        return new JSONObject().put("productId", sku).put("type", type).toString();
    }

    /** The JSON of each owned item of that type. */
    public static synchronized List<String> history(String type) {
        List<String> records = new ArrayList<>();
        for (JSONObject purchase : owned) {
            if (purchase.optString("type").equals(type)) {
                records.add(purchase.toString());
            }
        }
        return records;
    }

    /** 0 (OK) for an owned purchase's token, else 8 (ITEM_NOT_OWNED). */
    public static synchronized int acknowledge(String token) {
        for (JSONObject purchase : owned) {
            if (purchase.optString("purchaseToken").equals(token)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                return 0;
            }
        }
        return 8;
    }

    /** RESPONSE_CODE 7 (ITEM_ALREADY_OWNED) for an owned item, else 0 (the purchase screen opens). */
    public static synchronized Bundle buyIntent(String sku) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 0);
        for (JSONObject purchase : owned) {
            if (purchase.optString("productId").equals(sku)) {
                response.putInt("RESPONSE_CODE", 7);
            }
        }
        return response;
    }
}
