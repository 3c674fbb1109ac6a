// Stand-in for Play Billing's PurchaseHistoryResponseListener (obfuscated name).
package e.c.a.a;

import com.android.billingclient.api.PurchaseHistoryRecord;

import java.util.List;

public interface h_2 {
    void a(g_2 result, List<PurchaseHistoryRecord> records);
}
