/*
 * Reads each switch's starting state from AppPrefs and writes every change straight back, with no
 * save step. The installed apps arrive later from InstalledAppsTask, and the saved package list
 * decides which rows start checked. After each change to the clean switch or to the app selection,
 * reloadHeldNotifications can ask the listener service to fetch the notifications that are showing
 * under the new settings. The summary switch and the hide switch go through bindSwitch with their
 * preference keys. The hide label opens AppSelectActivity in HIDE_NOTIFICATION mode.
 */
package app.mdh.cleanner.screen.cleanNotification;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;

import androidx.appcompat.widget.SwitchCompat;

import app.mdh.cleanner.R;
import app.mdh.cleanner.screen.listAppSelect.AppSelectActivity;
import app.mdh.cleanner.service.NotificationListener;
import app.model.AppItem;
import app.task.InstalledAppsTask;
import app.ui.listener.AppSelectOpenListener;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns notification cleaning on or off and picks the apps whose notifications are cleaned; sets
 * the summary notification and the hide mode with the apps it applies to.
 */
public class NotificationCleanSettingActivity extends PermissionActivity implements InstalledAppsTask.AppsListener {
    public SwitchCompat swNotificationClean;
    public ListView lvApps;
    /**
     * This list is replaced in onAppsLoaded. Row i of lvApps stands for apps.get(i), so the list
     * and the adapter must stay in the same order.
     */
    public List<AppItem> apps = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean_setting);
        swNotificationClean = findViewById(R.id.sw_notification_clean);
        lvApps = findViewById(R.id.lv_apps);
        // The state is set before the listener is attached, so the saved value is not written back
        // and no reload runs.
        swNotificationClean.setChecked(AppPrefs.isNotificationCleanEnabled());
        swNotificationClean.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppPrefs.setPrefEnabled("notification clean", isChecked);
                reloadHeldNotifications();
            }
        });
        lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The whole selection is rebuilt from every row's checked state, not only the
                // tapped row. For example, if rows 0 and 2 of 3 are checked, the packages of apps
                // 0 and 2 are saved.
                List<String> packages = new ArrayList<>();
                for (int i = 0; i < apps.size(); i++) {
                    if (lvApps.isItemChecked(i)) {
                        packages.add(apps.get(i).packageName());
                    }
                }
                AppPrefs.setSelectedPackages(packages);
                reloadHeldNotifications();
            }
        });
        bindSwitch(R.id.sw_notification_summary, "notification clean summary", AppUtils.shouldShowSummary());
        bindSwitch(R.id.sw_hide_notification, "hide notification", AppPrefs.isPrefEnabled("hide notification"));
        findViewById(R.id.tv_hide_notification).setOnClickListener(new AppSelectOpenListener(this, AppSelectActivity.Mode.HIDE_NOTIFICATION));
        // Uses execute(), so the task runs on AsyncTask's serial executor. The list stays empty
        // until onAppsLoaded.
        new InstalledAppsTask(this, this).execute();
    }

    @Override
    public void onAppsLoaded(List<AppItem> installedApps) {
        apps = installedApps;
        List<String> labels = new ArrayList<>();
        for (AppItem app : apps) {
            labels.add(app.label());
        }
        // The labels are built in the same order as apps, which keeps positions matched for the
        // click handler.
        lvApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        List<String> selected = AppPrefs.getSelectedPackages();
        for (int i = 0; i < apps.size(); i++) {
            // Saved packages that are not installed get no row. They stay in prefs until the next
            // click rewrites the list from the installed apps.
            lvApps.setItemChecked(i, selected.contains(apps.get(i).packageName()));
        }
    }

    /**
     * The listener only takes notifications posted from now on, so while it holds none the ones
     * already showing are fetched under the new settings. Held ones are kept: they are no longer
     * in the status bar, and a reload would drop them.
     */
    public void reloadHeldNotifications() {
        if (NotificationListener.instance != null && NotificationListener.instance.notifications.isEmpty()) {
            NotificationListener.instance.loadActiveNotifications();
        }
    }
}
