package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import app.mdh.cleanner.DuplicateActivity;

/**
 * Row tap on the duplicate list. The list has already toggled the row's check; the checked size
 * follows it.
 */
public class DuplicateCheckListener implements AdapterView.OnItemClickListener {
    public final DuplicateActivity activity;
    public DuplicateCheckListener(DuplicateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are unused; only the activity's checked total is refreshed.
        activity.updateSelectedSize();
    }
}
