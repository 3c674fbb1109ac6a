/*
 * Shows an array of Feature.Type values as named tiles and wires each tile's click to a
 * FunctionClickListener that holds the holder and its feature. When the adapter is attached, it
 * installs its own GridLayoutManager with style as the column count. Any layout manager the
 * RecyclerView had before is replaced.
 */
package app.mdh.cleanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mdh.cleanner.R;
import app.ui.click.FunctionClickListener;
import app.ui.feature.Feature;

/**
 * Feature tiles in a grid of {@code style} columns; a tap goes to the listener.
 */
public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ViewHolder> {
    public Feature.Type[] features;
    /**
     * Used as the grid's span count; GridLayoutManager rejects a span count below 1, so this must
     * be at least 1.
     */
    public int style;
    public OnFunctionClickListener listener;

    public interface OnFunctionClickListener {
        void onFeatureClick(Feature.Type feature);
    }

    public FunctionAdapter(Feature.Type[] features, int style) {
        this.features = features;
        this.style = style;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), style));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_function, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Feature.Type feature = features[position];
        // The tile text is the feature's toolbarTitleRes string resource, not a separate tile
        // label.
        holder.tvName.setText(feature.toolbarTitleRes);
        // A new listener per bind ties the click to the feature now at this position, even after
        // the holder is recycled.
        holder.itemView.setOnClickListener(new FunctionClickListener(holder, feature));
    }

    @Override
    public int getItemCount() {
        return features.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Lets code that is handed only a holder reach this adapter and its listener field.
         */
        public FunctionAdapter adapter = FunctionAdapter.this;
        public TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_function_name);
        }
    }
}
