/*
 * Lists lock-time choices by their title. The constructor keeps the given list itself rather than
 * a copy. Each row's click is wrapped in a TimeSelectClickListener, which reports the choice to
 * the listener field; while that field is null, taps do nothing.
 */
package app.lock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.lock.model.LockTimeItem;
import app.mdh.cleanner.R;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter {
    public List<LockTimeItem> items;
    /**
     * Must be a SelectTimeDialog.TimeItemHandler, since the click listener casts it to that type;
     * null means clicks are ignored.
     */
    public TimeSelectListener listener;

    /**
     * Declares no methods; the click path calls onTimeSelected through the cast above instead.
     */
    public interface TimeSelectListener {}

    public TimeAdapter(List<LockTimeItem> list, Context context) {
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_select_time, (ViewGroup) null);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeViewHolder timeViewHolder = (TimeViewHolder) holder;
        LockTimeItem item = items.get(position);
        timeViewHolder.timeText.setText(item.title);
        // Captures the position and item at bind time; the click listener uses the position to
        // tell whether this is the last row.
        timeViewHolder.itemView.setOnClickListener(new TimeSelectClickListener(this, position, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public View divider;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_time);
            divider = itemView.findViewById(R.id.line);
        }
    }
}
