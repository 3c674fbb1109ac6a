/*
 * Applies a group checkbox tap to every file in that junk group. It stores the box's new state on
 * the group and on each item, adjusts selectedSize only by items whose state actually changes,
 * then refreshes the list and the size display.
 */
package app.ui.click;

import android.view.View;

import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.model.junk.JunkItem;
import app.ui.listener.screen.expandable.ExpandableListScreen;

public final class JunkGroupCheckListener implements View.OnClickListener {
    public final ExpandableAdapter owner;
    public final int groupPosition;
    public final ExpandableAdapter.GroupViewHolder groupHolder;

    public JunkGroupCheckListener(ExpandableAdapter owner, int groupPosition, ExpandableAdapter.GroupViewHolder groupHolder) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.groupHolder = groupHolder;
    }

    @Override
    public final void onClick(View v) {
        ExpandableAdapter owner = this.owner;
        int groupPosition = this.groupPosition;
        ExpandableAdapter.GroupViewHolder groupHolder = this.groupHolder;
        ExpandableAdapter.ListHost host = owner.host;
        boolean checked = groupHolder.checkBox.isChecked();
        ExpandableListScreen screen = (ExpandableListScreen) host;
        JunkFileActivity activity = screen.activity;
        long total = activity.selectedSize;
        // Each entry whose state changes moves its size in or out of the total. For example, a
        // total of 1000 and an unchecked group of 300 gives 1300 when checked.
        activity.junkGroups.get(groupPosition).selected = checked;

        for (JunkItem item : activity.junkGroups.get(groupPosition).items) {
            // Only items whose state differs are counted, so files already in the total are not
            // added twice; for example, a 300-byte group with a 100-byte file already checked adds
            // 200.
            if (item.selected != checked) total = checked ? total + item.size : total - item.size;
            item.selected = checked;
        }
        // The running total is written back once, after all items are updated.
        activity.selectedSize = total;

        activity.adapter.notifyDataSetChanged();
        activity.updateSelectedSize();
    }
}
