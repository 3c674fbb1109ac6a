// Stand-in for Play Billing's AcknowledgePurchaseParams (obfuscated name; a = purchase token).
package e.c.a.a;

public class a_2 {
    public String a;
}
