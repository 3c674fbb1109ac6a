package app.ui.click;

import android.view.View;

import app.mdh.cleanner.adapter.FunctionAdapter;
import app.ui.listener.util.Features;

/**
 * Passes a feature tile tap to the adapter listener. Nothing happens while no listener is set.
 */
public final class FunctionClickListener implements View.OnClickListener {
    public final FunctionAdapter.ViewHolder holder;
    public final Features.Feature item;

    public FunctionClickListener(FunctionAdapter.ViewHolder holder, Features.Feature item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        FunctionAdapter.ViewHolder holder = this.holder;
        Features.Feature item = this.item;
        FunctionAdapter.OnFunctionClickListener listener = holder.adapter.listener;
        if (listener != null) {
            listener.onFunctionClick(item);
        }
    }
}
