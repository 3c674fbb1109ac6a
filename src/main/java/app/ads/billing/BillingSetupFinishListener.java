package app.ads.billing;

import e.c.a.a.b_2;
import e.c.a.a.g_2;

public class BillingSetupFinishListener implements b_2 {
    @Override
    public void a(g_2 billingResult) {
        if (billingResult != null && billingResult.a == 0) {
            BillingHelper.adsPrefs.setAdsRemoved(Boolean.TRUE);
        }
        BillingHelper.activity.finish();
    }
}
