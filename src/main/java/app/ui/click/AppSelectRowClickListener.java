/*
 * Handles a tap on an app row. A selectable item flips its selected flag and reports the row's
 * position to the adapter's listener. A non-selectable item keeps its flag and resets the row's
 * switch to the stored value, undoing what the tap showed.
 */
package app.ui.click;

import android.view.View;

import app.mdh.cleanner.adapter.AppSelectAdapter;
import app.model.AppItem;

import java.util.Objects;

public final class AppSelectRowClickListener implements View.OnClickListener {
    public final AppSelectAdapter.ViewHolder holder;
    public final AppItem appItem;

    public AppSelectRowClickListener(AppSelectAdapter.ViewHolder holder, AppItem appItem) {
        this.holder = holder;
        this.appItem = appItem;
    }

    @Override
    public final void onClick(View v) {
        AppSelectAdapter.ViewHolder holder = this.holder;
        AppItem appItem = this.appItem;
        Objects.requireNonNull(holder);
        if (appItem.selectable) {
            // XOR with true flips the flag: false becomes true and true becomes false.
            appItem.selected ^= true;
            AppSelectAdapter.ItemClickListener listener = holder.adapter.listener;
            if (listener != null) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        } else {
            // For example, a locked item stored as selected puts its switch back on even if the
            // tap turned it off.
            holder.swSelect.setChecked(appItem.selected);
        }
    }
}
