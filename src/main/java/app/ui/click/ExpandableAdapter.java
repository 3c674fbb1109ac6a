/*
 * Binds a list of JunkGroup to header rows and their JunkItem entries to child rows, reusing
 * inflated rows through view holders kept in each row's tag. Every bind reads name, formatted size
 * and checked state from the model again, and builds new click listeners from the adapter and the
 * row's positions; those listeners change the selection and reach the activity through host.
 */
package app.ui.click;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.AnimatedExpandableListView;
import app.model.junk.JunkGroup;
import app.model.junk.JunkItem;
import app.util.AppUtils;

import java.util.List;

/**
 * Expandable list of junk groups. A header tap opens or closes its group; the checkboxes select a
 * whole group or single files.
 */
public class ExpandableAdapter extends AnimatedExpandableListView.AnimatedAdapter {
    /**
     * Indexed directly by position in every call, so each group's items list must match the child
     * count reported for it.
     */
    public List<JunkGroup> groups;
    public LayoutInflater inflater;
    public ListHost host;

    public ExpandableAdapter(Context context, List<JunkGroup> groups, ListHost host) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.host = host;
    }

    /**
     * Empty marker interface. The click handlers cast it to ExpandableListScreen to reach the
     * activity.
     */
    public interface ListHost {
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getAnimatedChildrenCount(int groupPosition) {
        // The count comes from the group's items, so a group with no items expands to no rows.
        return groups.get(groupPosition).items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: they shift whenever the
        // list changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The same child id repeats in every group, which is acceptable only because ids are not
        // stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Passing the parent without attaching gives the row the parent's layout params; the
            // list attaches the row itself.
            convertView = inflater.inflate(R.layout.item_junk_group, parent, false);
            holder = new GroupViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_group_name);
            holder.sizeView = convertView.findViewById(R.id.tv_group_size);
            holder.checkBox = convertView.findViewById(R.id.cb_group);
            convertView.setTag(holder);
        } else {
            // A recycled row was inflated here earlier, so its tag already holds a
            // GroupViewHolder.
            holder = (GroupViewHolder) convertView.getTag();
        }
        JunkGroup group = groups.get(groupPosition);
        holder.nameView.setText(group.name);
        holder.sizeView.setText(AppUtils.formatFileSize(group.size));
        // Set on every bind, because a recycled row would otherwise keep the checked state of the
        // group it showed before.
        holder.checkBox.setChecked(group.selected);
        // Fresh listeners on every bind keep a recycled row acting on its current position.
        convertView.setOnClickListener(new GroupToggleClickListener(this, groupPosition));
        holder.checkBox.setOnClickListener(new JunkGroupCheckListener(this, groupPosition, holder));
        return convertView;
    }

    @Override
    public View getAnimatedChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_junk_child, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_junk_name);
            holder.sizeView = convertView.findViewById(R.id.tv_junk_size);
            holder.checkBox = convertView.findViewById(R.id.cb_junk);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        JunkItem item = groups.get(groupPosition).items.get(childPosition);
        // Only the file's name is shown, not its path.
        holder.nameView.setText(item.file.getName());
        holder.sizeView.setText(AppUtils.formatFileSize(item.size));
        holder.checkBox.setChecked(item.selected);
        // Rebuilt on each bind, as for the header, so a reused child row acts on its current group
        // and child positions.
        holder.checkBox.setOnClickListener(new JunkChildCheckListener(this, groupPosition, childPosition, holder));
        return convertView;
    }

    public static class GroupViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView sizeView;
    }

    public static class ChildViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView sizeView;
    }
}
