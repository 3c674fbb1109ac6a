/*
 * Binds a list of AppItem entries to rows that show an icon, a label and a selection switch, and
 * gives each row new click listener objects on every bind. The switch's checked and enabled states
 * come from the item's selected and selectable flags, so the list holds the selection, not the
 * views. The mode field is read on each bind to decide whether rows carry a switch and which row
 * listener they get. It therefore has to be set before rows are bound, or the list refreshed
 * afterwards.
 */
package app.mdh.cleanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.model.AppItem;
import app.ui.click.AppSelectModeClickListener;
import app.ui.click.AppSelectRowClickListener;
import app.ui.click.AppSelectToggleClickListener;

import java.util.List;

/**
 * Rows of apps with a selection switch. A row tap toggles a selectable app; the switch is enabled
 * only on selectable rows. In mode 3 the rows have no switch and a tap only reports the position.
 */
public class AppSelectAdapter extends RecyclerView.Adapter {
    public List<AppItem> apps;
    /**
     * Only the value 3 is tested here: it hides the switch and swaps the row listener, and every
     * other value gives rows with a switch and a toggle.
     */
    public int mode;
    public ItemClickListener listener;

    public AppSelectAdapter(List<AppItem> apps) {
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_app_select, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        AppItem item = apps.get(i);
        holder.tvAppName.setText(item.label());
        // The icon is loaded through the item's own PackageManager on every bind, with no caching
        // here.
        holder.imIconApp.setImageDrawable(item.applicationInfo.loadIcon(item.packageManager));
        // Checked and enabled are set on every bind because holders are recycled; a reused holder
        // would otherwise keep the state of the row it showed before.
        holder.swSelect.setChecked(item.selected);
        holder.swSelect.setEnabled(item.selectable);
        holder.swSelect.setVisibility(mode == 3 ? View.GONE : View.VISIBLE);
        // New listeners are made on each bind, so each one holds the item at this position and not
        // one from an earlier use of the holder.
        holder.swSelect.setOnClickListener(new AppSelectToggleClickListener(holder, item));
        holder.itemView.setOnClickListener(mode == 3 ? new AppSelectModeClickListener(holder) : new AppSelectRowClickListener(holder, item));
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that is handed only a holder reach the adapter that made it, with its mode,
         * apps and listener.
         */
        public AppSelectAdapter adapter = AppSelectAdapter.this;
        public ImageView imIconApp;
        public TextView tvAppName;
        public SwitchCompat swSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            imIconApp = itemView.findViewById(R.id.im_iconApp);
            tvAppName = itemView.findViewById(R.id.tv_appname);
            swSelect = itemView.findViewById(R.id.sw_select);
        }
    }
}
