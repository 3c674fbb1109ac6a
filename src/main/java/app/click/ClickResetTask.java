/*
 * Re-enables clicks for DebouncedClickListener by setting its shared flag to true.
 */
package app.click;

public final class ClickResetTask implements Runnable {

    public static final ClickResetTask INSTANCE = new ClickResetTask();

    @Override public final void run() {
        DebouncedClickListener.clickEnabled = true;
    }
}
