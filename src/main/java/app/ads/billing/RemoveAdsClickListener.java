/*
 * Click handler that closes the activity when ads are already removed, or otherwise connects
 * billing with a BuyFlowStarter for the same activity, so the purchase starts once the checks
 * finish.
 */
package app.ads.billing;

import android.view.View;

import app.mdh.cleanner.billing.RemoveAdsActivity;

import java.util.Objects;

public final class RemoveAdsClickListener implements View.OnClickListener {

    public final RemoveAdsActivity activity;

    @Override
    public final void onClick(View v) {
        RemoveAdsActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (BillingHelper.adsPrefs.isAdsRemoved()) {
            activity.finish();
        } else {
            BillingHelper.connect(activity, BillingHelper.context, new BuyFlowStarter(activity));
        }

    }

    public RemoveAdsClickListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

}
