/*
 * Shows app icons in a RecyclerView from a list of package names. onCreateViewHolder inflates
 * item_app_icon and records the parent's context, which bind then uses to fetch each package's
 * icon through the PackageManager. A null entry shows an add icon instead. Each bound row gets a
 * GameBoostClickListener built from its holder and package name.
 */
package app.mdh.cleanner.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.click.GameBoostClickListener;

import java.util.List;

public class AppIconAdapter extends RecyclerView.Adapter {
    /**
     * Set from the parent view in onCreateViewHolder and read by bind, so it stays null until the
     * first holder has been created.
     */
    public Context context;
    public List<String> packageNames;
    public ItemClickListener listener;

    public AppIconAdapter(List<String> packageNames) {
        // The caller's list is stored by reference, so later changes to it are what getItemCount
        // and bind read.
        this.packageNames = packageNames;
    }

    @Override
    public int getItemCount() {
        return packageNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ViewHolder) holder).bind(packageNames.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Overwritten on every holder creation; all rows share one parent, so the value stays the
        // same.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_app_icon, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public AppIconAdapter adapter = AppIconAdapter.this;
        @BindView(R.id.im_iconApp)
        public ImageView imIconApp;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(String packageApp) {
            // A null entry is shown as the "add" item
            if (packageApp != null) {
                Drawable myPackage = null;
                try {
                    // Throws NameNotFoundException when the package is not installed. The error is
                    // logged and the system's default icon is shown.
                    myPackage = context.getPackageManager().getApplicationIcon(packageApp);
                    imIconApp.setImageDrawable(myPackage);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    imIconApp.setImageDrawable(context.getPackageManager().getDefaultActivityIcon());
                }
            } else {
                imIconApp.setImageResource(R.drawable.ic_add_round);
            }
            // Also set for the add item, in which case the listener receives a null package name.
            itemView.setOnClickListener(new GameBoostClickListener(this, packageApp));
        }
    }

    public interface ItemClickListener {

    }

}
