// Stand-in for Play Billing's SKU query entry (obfuscated name; a = the SKU).
package e.c.a.a;

public class r {
    public final String a;

    public r(String sku) {
        a = sku;
    }
}
