/*
 * The feature comes from the intent extra and decides the toolbar title, which animation plays and
 * whether boost kills or hibernates. RunningAppsScanner reports each app name as it scans, then
 * the full list, which is sorted and shown with a spinner-to-list switch. A row tap flips that
 * app's selected flag on the same AppItem objects that boost later passes to the tasks. The kill
 * path starts KillProcessesTask and an animation together, and BoostDoneListener records the run
 * and opens the result screen when the animation stops. Power saving goes through the overlay
 * request and the accessibility check before ForceStopTask runs.
 */
package app.mdh.cleanner.screen.phoneboost;

import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.lifecycle.StopListener;
import app.mdh.cleanner.R;
import app.mdh.cleanner.dialog.DialogAskPermission;
import app.mdh.cleanner.service.ForceStopAccessibility;
import app.mdh.cleanner.widget.CpuScanView;
import app.mdh.cleanner.widget.RocketScanView;
import app.mdh.cleanner.widget.RotateLoading;
import app.model.AppItem;
import app.task.ForceStopTask;
import app.task.KillProcessesTask;
import app.task.ProcessNameComparator;
import app.task.RunningAppsScanner;
import app.ui.feature.Feature;
import app.ui.permissions.AccessibilityGuide;
import app.ui.permissions.PermissionActivity;
import app.util.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Phone boost, CPU cooler and power saving: lists the running apps, then kills (or, for power
 * saving, hibernates through the accessibility service) the selected ones.
 */
public class PhoneBoostActivity extends PermissionActivity implements RunningAppsScanner.ScanListener {
    /**
     * Read from the "data open boost screen" extra, which must be present; it selects the title,
     * the animation and the boost path.
     */
    public Feature.Type feature;
    public List<AppItem> apps = new ArrayList<>();
    /**
     * Kept so onDestroy can clear its listener.
     */
    public RunningAppsScanner scanner;
    public View llScan;
    public RotateLoading rotateLoading;
    public TextView tvScanApp;
    public View llApps;
    public TextView tvAppsCount;
    public ListView lvApps;
    public Button btnBoost;
    public RocketScanView rocketScanView;
    public CpuScanView cpuScanView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        this.feature = (Feature.Type) getIntent().getSerializableExtra("data open boost screen");
        ((TextView) findViewById(R.id.tv_toolbar)).setText(this.feature.toolbarTitleRes);
        this.llScan = findViewById(R.id.ll_scan);
        this.rotateLoading = findViewById(R.id.rotate_loading);
        this.tvScanApp = findViewById(R.id.tv_scan_app);
        this.llApps = findViewById(R.id.ll_apps);
        this.tvAppsCount = findViewById(R.id.tv_apps_count);
        this.lvApps = findViewById(R.id.lv_running_apps);
        this.btnBoost = findViewById(R.id.btn_boost);
        this.rocketScanView = findViewById(R.id.rocket_scan_view);
        this.cpuScanView = findViewById(R.id.cpu_scan_view);
        this.btnBoost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boost();
            }
        });

        // The spinner runs until onAppsLoaded stops it.
        this.rotateLoading.start();
        this.scanner = new RunningAppsScanner(this);
        this.scanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        // Drops the scanner's reference to this activity once the activity is destroyed.
        this.scanner.listener = null;
        super.onDestroy();
    }

    @Override
    public void onCurrentAppChanged(String appName) {
        // Called with each app name while the scan runs.
        this.tvScanApp.setText(appName);
    }

    @Override
    public void onAppsLoaded(List<AppItem> runningApps) {
        // Sorted with ProcessNameComparator before being kept and shown.
        Collections.sort(runningApps, ProcessNameComparator.INSTANCE);
        this.apps = runningApps;
        this.rotateLoading.stop();
        this.llScan.setVisibility(View.GONE);
        this.llApps.setVisibility(View.VISIBLE);
        this.tvAppsCount.setText(getString(R.string.boost_running_apps, runningApps.size()));
        // The adapter wraps the same list that apps now holds, so flags toggled here are the ones
        // the boost tasks receive.
        final RunningAppsAdapter adapter = new RunningAppsAdapter(runningApps);
        this.lvApps.setAdapter(adapter);
        this.lvApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppItem item = adapter.getItem(position);
                // Flips the selection and redraws the whole list.
                item.selected = !item.selected;
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Power saving hibernates the selected apps once overlay permission and the accessibility
     * service are on; the other features kill their background processes while the feature's
     * animation plays.
     */
    public void boost() {
        if (this.feature == Feature.Type.POWER_SAVING) {
            try {
                // The callable holds the work that requestOverlayPermission is given to run.
                requestOverlayPermission(new Callable<Void>() {
                    @Override
                    public Void call() {
                        // A null instance means the accessibility service is not connected. The
                        // dialog sends the user to accessibility settings and this boost stops, so
                        // Boost must be tapped again afterwards.
                        if (ForceStopAccessibility.instance == null) {
                            DialogAskPermission.newInstance(Settings.ACTION_ACCESSIBILITY_SETTINGS, new AccessibilityGuide(PhoneBoostActivity.this))
                                    .show(getSupportFragmentManager(), DialogAskPermission.class.getName());
                            return null;
                        }
                        // The run is recorded before ForceStopTask starts. This path does not open
                        // the result screen itself.
                        AppPrefs.saveFeature(feature);
                        new ForceStopTask(PhoneBoostActivity.this, apps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        return null;
                    }
                });
            } catch (Exception e) {
            }
            // Keeps power saving out of the kill path below.
            return;
        }
        // The list is hidden so the animation shows in its place.
        this.llApps.setVisibility(View.GONE);
        // Killing runs alongside the animation; only the animation's end triggers the result
        // screen.
        new KillProcessesTask(this, this.apps).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        StopListener done = new BoostDoneListener(this);
        // CPU cooler plays CpuScanView; every other feature on this path plays the rocket
        // animation.
        if (this.feature == Feature.Type.CPU_COOLER) {
            this.cpuScanView.startScan(done);
        } else {
            this.rocketScanView.startScan(done);
        }
    }

    /**
     * Ends a boost when its animation is over: records the run and opens the feature's result
     * screen.
     */
    public static class BoostDoneListener implements StopListener {
        public final PhoneBoostActivity activity;

        public BoostDoneListener(PhoneBoostActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onStop() {
            // Records the run before opening the result screen. Finishing afterwards keeps Back
            // from returning to the boost list.
            AppPrefs.saveFeature(this.activity.feature);
            this.activity.openResultScreen(this.activity.feature);
            this.activity.finish();
        }
    }

    /**
     * The running apps, one row each with icon, name and selection box.
     */
    public static class RunningAppsAdapter extends BaseAdapter {
        public final List<AppItem> apps;

        public RunningAppsAdapter(List<AppItem> apps) {
            this.apps = apps;
        }

        @Override
        public int getCount() {
            return this.apps.size();
        }

        @Override
        public AppItem getItem(int position) {
            return this.apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when there is one, so every view below is set again to replace
            // the previous app's values.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_running_app, parent, false);
            AppItem item = getItem(position);
            ImageView icon = row.findViewById(R.id.im_iconApp);
            // The icon is loaded from the app's ApplicationInfo each time the row is bound.
            icon.setImageDrawable(item.applicationInfo.loadIcon(item.packageManager));
            ((TextView) row.findViewById(R.id.tv_appname)).setText(item.label());
            ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(item.selected);
            return row;
        }
    }
}
