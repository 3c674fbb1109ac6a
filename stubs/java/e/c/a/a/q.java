// Stand-in for Play Billing's table of fixed BillingResults (obfuscated names). Codes:
// 0 OK, 3 BILLING_UNAVAILABLE, 5 DEVELOPER_ERROR, -1 SERVICE_DISCONNECTED, -2 FEATURE_NOT_SUPPORTED,
// -3 SERVICE_TIMEOUT.
package e.c.a.a;

public class q {
    public static final g_2 l = new g_2(0);
    public static final g_2 c = new g_2(3);
    public static final g_2 d = new g_2(5);
    public static final g_2 m = new g_2(-1);
    public static final g_2 n = new g_2(-3);
    public static final g_2 f = new g_2(5);
    public static final g_2 j = new g_2(5);
    public static final g_2 b = new g_2(-2);
    public static final g_2 g = new g_2(-2);
    public static final g_2 h = new g_2(-2);
    public static final g_2 o = new g_2(-2);
    public static final g_2 p = new g_2(-2);
}
