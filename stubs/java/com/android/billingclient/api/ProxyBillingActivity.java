// Stand-in for Play Billing's ProxyBillingActivity, which opens the Play Store's purchase screen.
// No payment can be taken here, so it reports the purchase flow as cancelled by the user
// (response code 1) through the purchases-updated broadcast, and closes.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        result.setPackage(getPackageName());
        result.putExtra("RESPONSE_CODE", 1);
        result.putExtra("DEBUG_MESSAGE", "No payment can be taken by the stand-in store.");
        sendBroadcast(result);
        finish();
    }
}
