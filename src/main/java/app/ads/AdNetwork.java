package app.ads;

/**
 * The app's ad networks, kept as int codes: 1 is AdMob, 2 is Facebook and 0 is none.
 * AdConfig.getAdRate() answers one of these codes.
 */
public final class AdNetwork {
    public static final int ADMOB = 1;
    public static final int FACEBOOK = 2;

    /** Position of a network code in codes(): 0 for AdMob, 1 for Facebook, -1 for none. */
    public static int indexOf(int network) {
        // This relies on the codes running on from 1. For example, FACEBOOK (2) gives 1, and 0
        // (none) gives -1.
        return network - 1;
    }

    /** Every network code, in the order indexOf() numbers them. */
    public static int[] codes() {
        return new int[]{ADMOB, FACEBOOK};
    }
}
