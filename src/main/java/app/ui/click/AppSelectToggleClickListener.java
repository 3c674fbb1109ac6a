/*
 * Flips an app item's selected flag on every tap and reports the row's current position to the
 * adapter's listener, if one is set. Unlike the row listener, it does not check selectable.
 */
package app.ui.click;

import android.view.View;

import app.mdh.cleanner.adapter.AppSelectAdapter;
import app.model.AppItem;

import java.util.Objects;

public final class AppSelectToggleClickListener implements View.OnClickListener {
    public final AppSelectAdapter.ViewHolder holder;
    public final AppItem appItem;

    public AppSelectToggleClickListener(AppSelectAdapter.ViewHolder holder, AppItem appItem) {
        this.holder = holder;
        this.appItem = appItem;
    }

    @Override
    public final void onClick(View v) {
        AppSelectAdapter.ViewHolder holder = this.holder;
        AppItem appItem = this.appItem;
        Objects.requireNonNull(holder);
        // XOR with true toggles the flag, so two taps return it to where it started.
        appItem.selected ^= true;
        AppSelectAdapter.ItemClickListener listener = holder.adapter.listener;
        if (listener != null) {
            listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
