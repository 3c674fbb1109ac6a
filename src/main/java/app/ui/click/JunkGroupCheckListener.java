package app.ui.click;

import android.view.View;

import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.ui.listener.model.JunkEntry;
import app.ui.listener.screen.expandable.ExpandableListScreen;

/**
 * Group checkbox tap. It applies the new state to every child entry and adjusts the selected byte
 * total.
 */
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
        // isChecked already holds the state after the tap.
        boolean checked = groupHolder.checkBox.isChecked();
        ExpandableListScreen screen = (ExpandableListScreen) host;
        JunkFileActivity activity = screen.activity;
        long groupSize = activity.junkGroups.get(groupPosition).size;
        long total = activity.selectedSize;
        // The whole group size moves in or out of the total. For example, a total of 1000 and a
        // group of 300 gives 1300 when checked and 700 when unchecked.
        activity.selectedSize = checked ? total + groupSize : total - groupSize;
        activity.junkGroups.get(groupPosition).checked = checked;

        for (JunkEntry item : activity.junkGroups.get(groupPosition).items) {
            item.checked = checked;
        }

        // A full refresh redraws the child rows with their new state.
        activity.adapter.notifyDataSetChanged();
        activity.updateSelectedSize();
    }
}
