/*
 * Holds three arrays of int ids with 20, 9 and 4 entries, each filled once when the class loads.
 * The arrays are public and final but still writable, so a change to any entry is seen by every
 * user of the class.
 */
package app.ui.listener;

public final class AttrIds {

    public static final int[] styleAttrs;

    public static final int[] colorAttrs;

    public static final int[] shapeAttrs;

    static {
        styleAttrs = new int[] {
            2130968863, 2130968869, 2130968870, 2130968874,
            2130968895, 2130968936, 2130968971, 2130968976,
            2130968977, 2130969013, 2130969015, 2130969016,
            2130969275, 2130969276, 2130969279, 2130969280,
            2130969281, 2130969382, 2130969467, 2130969474
        };
        colorAttrs = new int[] {
            2130968629, 2130968631, 2130968633, 2130968691,
            2130968692, 2130968747, 2130968748, 2130968750,
            2130969120
        };
        shapeAttrs = new int[] {
            2130969139, 2130969140, 2130969141, 2130969331
        };
    }
}
