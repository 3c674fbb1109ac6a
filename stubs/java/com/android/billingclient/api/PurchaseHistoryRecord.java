// Stand-in for Play Billing's PurchaseHistoryRecord, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No getters here.
 */
public class PurchaseHistoryRecord {
    public final JSONObject parsedJson;

    public PurchaseHistoryRecord(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + parsedJson;
    }
}
