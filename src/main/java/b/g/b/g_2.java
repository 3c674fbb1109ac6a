package b.g.b;

/**
 * The app's ad networks, kept as int codes: 1 is AdMob, 2 is Facebook and 0 is none.
 * AdConfig.getAdRate() answers one of these codes.
 */
public final class g_2 {
    public static final int ADMOB = 1;
    public static final int FACEBOOK = 2;

    /** Position of a network code in l(): 0 for AdMob, 1 for Facebook, -1 for none. */
    public static int i(int network) {
        return network - 1;
    }

    /** Every network code, in the order i() numbers them. */
    public static int[] l() {
        return new int[]{ADMOB, FACEBOOK};
    }
}
