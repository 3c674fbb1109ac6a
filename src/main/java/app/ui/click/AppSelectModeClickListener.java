/*
 * Forwards a tap on an app-select row to the adapter's ItemClickListener, but only while the
 * adapter's mode is 3; in any other mode, or when no listener is set, the tap does nothing.
 */
package app.ui.click;

import android.view.View;

import app.mdh.cleanner.adapter.AppSelectAdapter;

public final class AppSelectModeClickListener implements View.OnClickListener {
    public final AppSelectAdapter.ViewHolder holder;

    public AppSelectModeClickListener(AppSelectAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        AppSelectAdapter.ViewHolder holder = this.holder;
        AppSelectAdapter adapter = holder.adapter;
        if (adapter.mode == 3) {
            AppSelectAdapter.ItemClickListener listener = adapter.listener;
            if (listener != null) {
                // The position is read at tap time, so it reflects moves made after binding, and
                // it is RecyclerView's NO_POSITION if the row is being removed.
                listener.onItemClick(holder.getAdapterPosition());
            }
        }
    }
}
