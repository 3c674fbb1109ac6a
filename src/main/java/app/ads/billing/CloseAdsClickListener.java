/*
 * Click handler that closes the RemoveAdsActivity it was built with by finishing it, doing no
 * billing work.
 */
package app.ads.billing;

import android.view.View;

import app.mdh.cleanner.billing.RemoveAdsActivity;

public final class CloseAdsClickListener implements View.OnClickListener {

    public final RemoveAdsActivity activity;

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }

    public CloseAdsClickListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

}
