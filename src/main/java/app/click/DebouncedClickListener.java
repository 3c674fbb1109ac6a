package app.click;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Static, so a click on any debounced listener blocks all of them until the reset runs.
     */
    public static boolean clickEnabled = true;

    public abstract void onDebouncedClick(View v);

    // Further clicks are ignored until the main looper runs the posted reset.
    @Override
    public final void onClick(View v) {
        if (clickEnabled) {
            clickEnabled = false;
            mainHandler.post(ClickResetTask.INSTANCE);
            onDebouncedClick(v);
        }
    }
}
