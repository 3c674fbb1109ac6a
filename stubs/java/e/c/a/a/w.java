// Stand-in for Play Billing's plain buy intent request (obfuscated name): the stand-in store's
// answer Bundle.
package e.c.a.a;

import android.os.Bundle;

import com.android.billingclient.api.PlayStoreStandIn;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class w implements Callable<Bundle> {
    public final SkuDetails sku;

    public w(d_2 client, SkuDetails sku, String type) {
        this.sku = sku;
    }

    @Override
    public Bundle call() {
        return PlayStoreStandIn.buyIntent(sku.a());
    }
}
