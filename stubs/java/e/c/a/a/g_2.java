// Stand-in for Play Billing's BillingResult (obfuscated name; a = the response code).
package e.c.a.a;

public class g_2 {
    public int a;

    public g_2() {
    }

    public g_2(int responseCode) {
        a = responseCode;
    }
}
