/*
 * Shows a list of Feature.PermissionItem entries, with each row displaying the item's title and
 * content text. onCreateViewHolder inflates item_permission_app, and onBindViewHolder passes the
 * holder only the position, which bind uses to read the item from the outer adapter's list.
 */
package app.mdh.cleanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.feature.Feature;

import java.util.List;

public class PermissionAppAdapter extends RecyclerView.Adapter {
    public List<Feature.PermissionItem> permissions;

    public PermissionAppAdapter(List<Feature.PermissionItem> permissions) {
        // The list is kept by reference and read again by position on every bind.
        this.permissions = permissions;
    }

    @Override
    public int getItemCount() {
        return permissions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((ViewHolder) holder).bind(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_permission_app, viewGroup, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        public TextView tvTitle;

        @BindView(R.id.tv_content)
        public TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Looks up the entry by position in the outer list; a null entry sets no text.
         */
        public void bind(int i) {
            if (permissions.get(i) != null) {
                Feature.PermissionItem permissionItem = permissions.get(i);

                tvTitle.setText(permissionItem.title);
                tvContent.setText(permissionItem.content);
            }
        }
    }

}
