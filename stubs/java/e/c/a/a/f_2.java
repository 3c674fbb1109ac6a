// Stand-in for Play Billing's BillingFlowParams (obfuscated names: a has a SKU package name,
// b account id, c old SKU purchase token, d obfuscated profile id, e proration mode, f the SKUs,
// g VR purchase flow).
package e.c.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
