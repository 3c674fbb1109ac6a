// Stand-in for the Facebook mediation adapter's settings holder (obfuscated name; a = the next
// request is a native banner).
package e.f.a.d.h;

public class a_2 {
    public static boolean a;
}
