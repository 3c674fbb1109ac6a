// Stand-in for Play Billing's buy intent request with extra params (obfuscated name): the stand-in
// store's answer Bundle.
package e.c.a.a;

import android.os.Bundle;

import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class c0 implements Callable<Bundle> {
    public final SkuDetails sku;

    public c0(d_2 client, int apiVersion, SkuDetails sku, String type, f_2 params, Bundle extras) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return PlayStoreStandIn.buyIntent(sku.a());
    }
}
