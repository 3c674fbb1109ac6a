/*
 * Passes the Feature.Type bound to a function row to the adapter's OnFunctionClickListener when
 * the row is tapped. The listener is read from the adapter at tap time, so one set after binding
 * still receives taps.
 */
package app.ui.click;

import android.view.View;

import app.mdh.cleanner.adapter.FunctionAdapter;
import app.ui.feature.Feature;

public final class FunctionClickListener implements View.OnClickListener {
    public final FunctionAdapter.ViewHolder holder;
    public final Feature.Type item;

    public FunctionClickListener(FunctionAdapter.ViewHolder holder, Feature.Type item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FunctionAdapter.ViewHolder holder = this.holder;
        Feature.Type item = this.item;
        FunctionAdapter.OnFunctionClickListener listener = holder.adapter.listener;
        // With no listener set, the tap is dropped.
        if (listener != null) {
            listener.onFeatureClick(item);
        }
    }
}
