// Stand-in for Play Billing's BillingClientStateListener (obfuscated name; a = setup finished).
package e.c.a.a;

public interface e_2 {
    void a(g_2 result);
}
