// Stand-in for Play Billing's internal helper (com.android.billingclient.util.BillingHelper; named
// BillingLogger here so it does not clash with the app's app.ads.billing.BillingHelper):
// logVerbose, logWarn, getResponseCodeFromBundle the response code of a store Bundle,
// getDebugMessageFromBundle its debug message.
package com.android.billingclient.util;

import android.os.Bundle;
import android.util.Log;

public class BillingLogger {
    public static void logVerbose(String tag, String message) {
        Log.v(tag, message);
    }

    public static void logWarn(String tag, String message) {
        Log.w(tag, message);
    }

    /** 6 (ERROR) for no Bundle or a code that is not an int, 0 (OK) when none is given. */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = bundle.get("RESPONSE_CODE");
        if (code == null) {
            return 0;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String getDebugMessageFromBundle(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
