package app.mdh.cleanner.screen.appManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import app.mdh.cleanner.R;
import app.mdh.cleanner.widget.AnimatedExpandableListView;
import app.task.AppListHolder;
import app.task.LaunchableAppsLoader;
import app.ui.click.AppManagerListAdapter;
import app.ui.listener.model.AppGroup;
import app.ui.permissions.AppManagerCallback;
import app.ui.permissions.PermissionActivity;
import app.ui.permissions.ShowAppsRunnable;

import java.util.List;

/**
 * Lists the launchable apps in two groups, user and system apps. User apps can be uninstalled.
 */
public class AppManagerActivity extends PermissionActivity {
    /**
     * The row whose uninstall was started; its result comes back with request code 1.
     */
    public int selectedGroup;
    /**
     * Position in the group's apps list.
     */
    public int selectedChild;
    /**
     * Null until the loaded list arrives; a result coming back before then changes nothing.
     */
    public List<AppGroup> groups;
    public ShowAppsRunnable showAppsRunnable;
    public Handler handler = new Handler(Looper.getMainLooper());
    public AnimatedExpandableListView listView;
    public AppManagerListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        listView = findViewById(R.id.lv_app_manager);
        // A header tap opens or closes its group animated.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (listView.isGroupExpanded(groupPosition)) {
                    listView.collapseGroupAnimated(groupPosition);
                } else {
                    listView.expandGroupAnimated(groupPosition);
                }
                // Returning true stops the list's own expand, so only the animated one runs.
                return true;
            }
        });
        // The apps are loaded off the main thread.
        new Thread(new LaunchableAppsLoader(new AppListHolder(), this, new AppManagerCallback(this))).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful uninstall removes the recorded row and lowers its header's number.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && groups != null) {
            AppGroup group = groups.get(selectedGroup);
            // selectedChild is an int, so this removes by position, not by object.
            group.apps.remove(selectedChild);
            // Kept in step with the apps list so the header shows the right number.
            group.count--;
            adapter.notifyDataSetChanged();
        }
    }
}
