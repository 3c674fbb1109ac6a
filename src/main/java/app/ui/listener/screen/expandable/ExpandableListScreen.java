package app.ui.listener.screen.expandable;

import app.mdh.cleanner.screen.junkfile.JunkFileActivity;
import app.ui.click.ExpandableAdapter;

/**
 * The junk file screen as the host of its expandable list; the row listeners reach the activity
 * through it.
 */
public class ExpandableListScreen implements ExpandableAdapter.ListHost {
    public final JunkFileActivity activity;

    public ExpandableListScreen(JunkFileActivity activity) {
        // The click handlers cast the ListHost to this type, so the adapter must be given an
        // ExpandableListScreen.
        this.activity = activity;
    }
}
