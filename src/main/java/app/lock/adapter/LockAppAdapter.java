/*
 * Shows one row per app with its label, icon and a lock switch, filled from a list handed to
 * updateList. Rows read label and icon from the PackageManager and the checked state from each
 * CommLockInfo at bind time. A tap on a switch goes to a LockSwitchClickListener, which updates
 * the model, writes the new state through the adapter's shared lockStore and asks the adapter to
 * redraw that row.
 */
package app.lock.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.db.CommLockInfoManager;
import app.mdh.cleanner.R;
import app.mdh.cleanner.lock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class LockAppAdapter extends RecyclerView.Adapter {
    /**
     * The adapter's own list: updateList copies the given entries into it, so the caller's list
     * object is not kept and later changes to it show only after another updateList.
     */
    public List<CommLockInfo> lockInfos;
    public PackageManager packageManager;
    /**
     * Shared with every LockSwitchClickListener, which persists lock state through it by package
     * name.
     */
    public CommLockInfoManager lockStore;

    public LockAppAdapter(Context context) {
        this.lockInfos = new ArrayList();
        this.packageManager = context.getPackageManager();
        this.lockStore = new CommLockInfoManager(context);
    }

    /**
     * Replaces all rows and redraws the whole list; an empty list clears it.
     */
    public void updateList(List<CommLockInfo> commLockInfos) {
        this.lockInfos.clear();
        this.lockInfos.addAll(commLockInfos);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_main_list, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        CommLockInfo info = lockInfos.get(position);
        TextView text = appViewHolder.text;
        SwitchCompat lockSwitch = appViewHolder.lockSwitch;
        ImageView icon = appViewHolder.icon;
        text.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        lockSwitch.setChecked(info.isLocked());
        ApplicationInfo appInfo = info.getAppInfo();
        icon.setImageDrawable(packageManager.getApplicationIcon(appInfo));
        // A new listener is set on every bind, capturing this row's holder, model and position, so
        // a recycled view never keeps an earlier row's listener.
        appViewHolder.lockSwitch.setOnClickListener(new LockSwitchClickListener(this, appViewHolder, info, position));
    }

    @Override
    public int getItemCount() {
        return lockInfos.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public SwitchCompat lockSwitch;
        public TextView text;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            text = itemView.findViewById(R.id.app_name);
            lockSwitch = itemView.findViewById(R.id.switch_compat);
        }
    }
}
