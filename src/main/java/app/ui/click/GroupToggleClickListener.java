/*
 * Toggles one group of the host activity's expandable list: if mRecyclerView shows the group
 * expanded it collapses with animation, otherwise it expands. The adapter's host is cast to
 * ExpandableListScreen, so any other host type throws on tap.
 */
package app.ui.click;

import android.view.View;

import app.ui.listener.screen.expandable.ExpandableListScreen;

public final class GroupToggleClickListener implements View.OnClickListener {
    public final ExpandableAdapter owner;
    public final int groupPosition;

    public GroupToggleClickListener(ExpandableAdapter owner, int groupPosition) {
        this.owner = owner;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View v) {
        ExpandableAdapter owner = this.owner;
        int groupPosition = this.groupPosition;
        ExpandableListScreen screen = (ExpandableListScreen) owner.host;
        if (screen.activity.mRecyclerView.isGroupExpanded(groupPosition)) {
            screen.activity.mRecyclerView.collapseGroupAnimated(groupPosition);
        } else {
            screen.activity.mRecyclerView.expandGroupAnimated(groupPosition);
        }
    }
}
