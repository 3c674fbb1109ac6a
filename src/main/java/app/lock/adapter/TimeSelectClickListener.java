/*
 * Forwards a tap on a time row to the adapter's listener, passing the row's item and whether the
 * row is the last in the list. Nothing happens when the adapter has no listener.
 */
package app.lock.adapter;

import android.view.View;

import app.lock.model.LockTimeItem;
import app.lock.view.SelectTimeDialog;

public class TimeSelectClickListener implements View.OnClickListener {
    public final TimeAdapter adapter;
    public final int position;
    public final LockTimeItem item;

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // Uses the position stored at bind time; with 5 items, position 4 gives true and
            // positions 0 to 3 give false.
            boolean isLast = position == adapter.items.size() - 1;
            if (isLast) {
                ((SelectTimeDialog.TimeItemHandler) adapter.listener).onTimeSelected(item, true);
            } else {
                ((SelectTimeDialog.TimeItemHandler) adapter.listener).onTimeSelected(item, false);
            }
        }
    }

    public TimeSelectClickListener(TimeAdapter adapter, int position, LockTimeItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
}
