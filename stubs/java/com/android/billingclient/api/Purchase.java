// Stand-in for Play Billing's Purchase, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No getters here.
 */
public class Purchase {
    public final JSONObject parsedJson;

    public Purchase(String json) throws JSONException {
        parsedJson = new JSONObject(json);
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + parsedJson;
    }
}
