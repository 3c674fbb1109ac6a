/*
 * Steps the power-scan view through a list of AppItem entries as a ValueAnimator advances, taking
 * each frame's animated value as an index. For that app, the view's text becomes the hibernation
 * string followed by the app's label. Its icon is loaded through the view's package manager. At
 * the last index, PowerStopRunnable is posted with a one-second delay.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.os.Handler;

import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.PowerScanView;
import app.model.AppItem;

import java.util.List;
import java.util.Objects;

public final class PowerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final List items;
    public final StopListener controller;
    public final PowerScanView view;

    public PowerUpdateListener(PowerScanView view, List list, StopListener controller) {
        this.view = view;
        this.items = list;
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PowerScanView view = this.view;
        List items = this.items;
        StopListener controller = this.controller;
        PowerScanView powerScanView = view;
        List list = items;
        StopListener stopListener = controller;
        Objects.requireNonNull(powerScanView);
        // The value must print as a plain integer within the list's bounds, for example 2 for the
        // third app.
        int parseInt = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
        powerScanView.setContentDone(powerScanView.context.getString(R.string.hibernation) + ((AppItem) list.get(parseInt)).label());
        powerScanView.imIconApp.setImageDrawable(((AppItem) list.get(parseInt)).applicationInfo.loadIcon(powerScanView.packageManager));
        if (parseInt == list.size() - 1) {
            new Handler().postDelayed(new PowerStopRunnable(stopListener), 1000);
        }
    }
}
