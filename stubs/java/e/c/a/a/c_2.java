// Stand-in for Play Billing's BillingClient (obfuscated name); d_2 is the working client.
package e.c.a.a;

public abstract class c_2 {
}
