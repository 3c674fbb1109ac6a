// Stand-in for Play Billing's AcknowledgePurchaseResponseListener (obfuscated name).
package e.c.a.a;

public interface b_2 {
    void a(g_2 result);
}
