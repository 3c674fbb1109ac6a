/*
 * Lists four relock times in a RecyclerView through TimeAdapter. When one is picked, its time,
 * title and screen-off flag are written to the lock preferences in one edit and the dialog closes.
 */
package app.lock.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.lock.adapter.TimeAdapter;
import app.lock.model.LockTimeItem;
import app.lock.util.SpUtil;
import app.mdh.cleanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how long an unlocked app stays open after it is unlocked. The last choice keeps it open
 * until the screen turns off.
 */
public class SelectTimeDialog extends Dialog {

    public interface TimeItemHandler extends TimeAdapter.TimeSelectListener {
        void onTimeSelected(LockTimeItem item, boolean isLast);
    }

    public List<LockTimeItem> items = new ArrayList<>();

    public SelectTimeDialog(Context context) {
        super(context);
        // The order matters: the first and last entries both carry 0 ms, and only the isLast flag
        // passed to the handler tells the screen-off choice apart from relocking at once.
        items.add(new LockTimeItem(context.getString(R.string.lock_time_immediately), 0));
        items.add(new LockTimeItem(context.getString(R.string.lock_time_30_seconds), 30 * 1000L));
        items.add(new LockTimeItem(context.getString(R.string.lock_time_1_minute), 60 * 1000L));
        items.add(new LockTimeItem(context.getString(R.string.lock_time_screen_off), 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lock_select_time);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TimeAdapter adapter = new TimeAdapter(items, getContext());
        // Nothing is saved until a row is picked, so closing the dialog any other way leaves the
        // stored choice as it was.
        adapter.listener = new TimeItemHandler() {
            @Override
            public void onTimeSelected(LockTimeItem item, boolean isLast) {
                saveLockTime(item, isLast);
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /** Stores the choice for LockService and closes the dialog. */
    public void saveLockTime(LockTimeItem item, boolean isLast) {
        // Picking 30 seconds stores 30000 ms, its title and false; picking the last row stores 0
        // ms and true. apply writes in the background, so the click is not blocked.
        SpUtil.getInstance().preferences.edit()
                .putLong(SpUtil.LOCK_APART_MILLISECONDS, item.time)
                .putString(SpUtil.LOCK_APART_TITLE, item.title)
                .putBoolean(SpUtil.LOCK_AUTO_SCREEN, isLast)
                .apply();
        dismiss();
    }
}
