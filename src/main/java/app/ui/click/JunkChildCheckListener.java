/*
 * Runs when a junk file's checkbox is tapped. It reads the box's new state and moves the file's
 * size into or out of the activity's selectedSize, then stores the state on the JunkItem. It sets
 * the group box to checked only when every item in the group is checked, then refreshes the list
 * and the size display.
 */
package app.ui.click;

import android.view.View;

import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.model.junk.JunkGroup;
import app.model.junk.JunkItem;
import app.ui.listener.screen.expandable.ExpandableListScreen;

public final class JunkChildCheckListener implements View.OnClickListener {
    public final ExpandableAdapter owner;
    public final int groupPosition;
    public final int childPosition;
    public final ExpandableAdapter.ChildViewHolder childHolder;

    public JunkChildCheckListener(ExpandableAdapter owner, int groupPosition, int childPosition, ExpandableAdapter.ChildViewHolder childHolder) {
        this.owner = owner;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.childHolder = childHolder;
    }

    @Override
    public final void onClick(View v) {
        ExpandableAdapter owner = this.owner;
        int groupPosition = this.groupPosition;
        int childPosition = this.childPosition;
        ExpandableAdapter.ChildViewHolder childHolder = this.childHolder;
        ExpandableAdapter.ListHost host = owner.host;
        // A checkbox toggles itself before its click listener runs, so isChecked is already the
        // new state.
        boolean checked = childHolder.checkBox.isChecked();
        ExpandableListScreen screen = (ExpandableListScreen) host;
        JunkFileActivity activity = screen.activity;
        long itemSize = activity.junkGroups.get(groupPosition).items.get(childPosition).size;
        long total = activity.selectedSize;
        // For example, a total of 1000 and a file of 200 gives 1200 when checked and 800 when
        // unchecked.
        activity.selectedSize = checked ? total + itemSize : total - itemSize;
        activity.junkGroups.get(groupPosition).items.get(childPosition).selected = checked;

        // The loop stops at the first unchecked item, so allChecked ends true only if every item
        // is checked; an empty item list leaves it false and the group unchecked.
        boolean allChecked = false;
        for (JunkItem item : activity.junkGroups.get(groupPosition).items) {
            allChecked = item.selected;
            if (!allChecked) break;
        }

        JunkGroup group = activity.junkGroups.get(groupPosition);
        if (allChecked) {
            group.selected = true;
        } else {
            group.selected = false;
        }

        // The list is redrawn so the group box and item boxes show the states just stored.
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectedSize();
    }
}
