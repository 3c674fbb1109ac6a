/*
 * Binds a list of AppGroup objects to an animated expandable list: each group becomes a header row
 * with its name and count, and each ApplicationInfo in the group's apps becomes a child row with
 * the app's label, APK size, icon and an uninstall button. The button is shown only when the
 * group's type is 0. Tapping it saves the positions on the hosting activity and opens the system
 * uninstaller for a result, while tapping the row opens the system app details page. Both click
 * handlers cast the ExpandListener to AppManagerScreen and index the activity's groups list, not
 * this adapter's, so the two lists must match position for position.
 */
package app.ui.click;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.appManager.AppManagerActivity;
import app.mdh.cleanner.widget.AnimatedExpandableListView;
import app.ui.listener.model.AppGroup;
import app.ui.listener.screen.appmanager.AppManagerScreen;
import app.util.AppUtils;

import java.io.File;
import java.util.List;

public class AppManagerListAdapter extends AnimatedExpandableListView.AnimatedAdapter {

    public List<AppGroup> groups;
    public LayoutInflater inflater;
    /**
     * Typed as ExpandListener, which declares no methods, but the click handlers cast it to
     * AppManagerScreen, so any other implementation throws ClassCastException on the first tap.
     */
    public ExpandListener listener;
    public PackageManager packageManager;

    public AppManagerListAdapter(Context context, List<AppGroup> groups, ExpandListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.listener = listener;
        this.packageManager = context.getPackageManager();
    }

    public interface ExpandListener {
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).apps.get(childPosition);
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public View getAnimatedChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        final ApplicationInfo app = groups.get(groupPosition).apps.get(childPosition);
        // Views are looked up only when a row is inflated; a recycled row reuses the holder stored
        // in its tag, so every field set below must be set again on every bind.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_app_manager, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            // Set once per inflated row; a TextView runs a marquee only while it is selected and
            // its layout asks for one.
            holder.nameView.setSelected(true);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tvSize);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imgIconApp);
            holder.uninstallButton = (TextView) convertView.findViewById(R.id.btnUninstall);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        holder.nameView.setText(app.loadLabel(this.packageManager));
        File file = new File(app.publicSourceDir);
        // The size shown is the length of the APK file at publicSourceDir; File.length gives 0 for
        // a path it cannot read, so such an app shows a formatted zero.
        holder.sizeView.setText(AppUtils.formatFileSize(file.length()));
        holder.iconView.setImageDrawable(app.loadIcon(this.packageManager));
        // Both branches are needed because a recycled row may last have shown an app from another
        // group.
        if (groups.get(groupPosition).type == 0) {
            holder.uninstallButton.setVisibility(View.VISIBLE);
        } else {
            holder.uninstallButton.setVisibility(View.GONE);
        }

        // Fresh listeners are attached on every bind, so a recycled row acts on the positions of
        // the app it now shows rather than the app it showed before.
        holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManagerScreen screen = (AppManagerScreen) listener;
                AppManagerActivity activity = screen.activity;
                // The positions are stored on the activity before the uninstaller opens; its
                // result comes back with request code 1.
                activity.selectedGroup = groupPosition;
                activity.selectedChild = childPosition;
                ApplicationInfo info = activity.groups.get(groupPosition).apps.get(childPosition);
                Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
                intent.setData(Uri.parse("package:" + info.packageName));
                // This extra asks the system uninstaller to report its outcome back through
                // onActivityResult.
                intent.putExtra("android.intent.extra.RETURN_RESULT", true);
                screen.activity.startActivityForResult(intent, 1);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManagerScreen screen = (AppManagerScreen) listener;
                // The details page needs a package URI, so a row whose app has no package name
                // ignores the tap.
                if (screen.activity.groups.get(groupPosition).apps.get(childPosition).packageName != null) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:"
                            + screen.activity.groups.get(groupPosition).apps.get(childPosition).packageName));
                    screen.activity.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public int getAnimatedChildrenCount(int groupPosition) {
        return groups.get(groupPosition).apps.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only within one group.
        return (long) childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        AppGroup group = groups.get(groupPosition);
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.item_header_app_manager, parent, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvNameHeaderAppManager);
            holder.sizeView = (TextView) convertView.findViewById(R.id.tvHeaderSizeAppManager);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.titleView.setText(group.name);
        // The header's second text shows group.count, the number stored on the group, not a byte
        // size.
        holder.sizeView.setText(String.valueOf(group.count));
        return convertView;
    }

    public static class GroupHolder {
        public TextView titleView;
        public TextView sizeView;

        private GroupHolder() {
        }
    }

    public static class ChildHolder {
        public TextView nameView;
        public TextView sizeView;
        public ImageView iconView;
        public TextView uninstallButton;

        private ChildHolder() {
        }
    }
}
