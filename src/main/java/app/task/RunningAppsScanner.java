/*
 * Scans off the main thread for running or recently used third-party apps and builds an AppItem
 * for each. An item is marked selected unless AppUtils whitelists its package. Each label is
 * reported as the item is found, and the final list at the end. The source depends on the API
 * level: running processes up to API 21, running services on API 22 to 25, and last-minute usage
 * stats on API 26 and later. The first two measure memory per process, add it to totalMemory, and
 * have their result reduced to one item per package. Each accepted item costs a 200 ms pause,
 * which paces the progress reports.
 */
package app.task;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Debug;

import app.mdh.cleanner.CleanMasterApp;
import app.model.AppItem;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RunningAppsScanner extends AsyncTask<Void, AppItem, List<AppItem>> {
    public Context context;
    public PackageManager packageManager;
    public ScanListener listener;
    /**
     * Running sum in bytes of the PSS memory measured by the process and service modes; it starts
     * at 0 and is only added to.
     */
    public long totalMemory = 0;


    public void onPreExecute() {
    }


    public List<AppItem> doInBackground(Void[] voids) {
        // A pause comes before each accepted item, so ten items add about two seconds.
        int SLEEP_MS = 200;
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
        int MAX = 0;
        List<AppItem> processesList = new ArrayList<>();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : runningProcesses) {
                try {
                    // Without a PackageManager the loop ends at once, so this mode returns
                    // nothing.
                    if (this.packageManager == null) {
                        break;
                    }
                    ActivityManager.RunningAppProcessInfo processInfo = appProcessInfo;
                    String processName = processInfo.processName;
                    // A process name that is not a package name, such as one with a colon suffix,
                    // makes this throw, and the outer catch skips that process.
                    ApplicationInfo appInfo = this.packageManager.getApplicationInfo(processName, 0);
                    // Skip this app and system or updated system apps
                    if (appInfo != null && !processName.contains(this.context.getPackageName()) && (129 & appInfo.flags) == 0) {
                        // Only processes whose importance equals one of these four values go on.
                        if (processInfo.importance == 130 || processInfo.importance == 300 || processInfo.importance == 100 || processInfo.importance == 400) {
                            AppItem appItem = new AppItem(this.context, processInfo);

                            // Whitelisted apps still appear in the list, only unselected.
                            if (AppUtils.isWhitelisted(processName)) {
                                appItem.selected = false;
                            } else {
                                appItem.selected = true;
                            }
                            // A second lookup with GET_META_DATA runs when the item has no
                            // ApplicationInfo; if it fails, the field stays null and the item is
                            // dropped below.
                            if (appItem.applicationInfo == null) {
                                try {
                                    appItem.applicationInfo = appItem.packageManager.getApplicationInfo(appItem.processInfo.processName, PackageManager.GET_META_DATA);
                                } catch (Exception e) {
                                }

                            }
                            boolean hasAppInfo = appItem.applicationInfo != null;

                            if (hasAppInfo) {
                                try {
                                    MAX = 0;
                                    // One pid is asked for, so this loop runs once: a total PSS of
                                    // 20480 KB becomes 20971520 bytes in packageAppMemory and in
                                    // totalMemory.
                                    for (Debug.MemoryInfo memoryInfo : activityManager.getProcessMemoryInfo(new int[]{processInfo.pid})) {
                                        appItem.packageAppMemory = memoryInfo.getTotalPss() * 1024;
                                        this.totalMemory += memoryInfo.getTotalPss() * 1024;
                                        if (memoryInfo.getTotalPss() * 1024 > MAX) {
                                            MAX = memoryInfo.getTotalPss() * 1024;
                                        }
                                    }
                                    // Only items with measured memory above zero are kept and
                                    // reported.
                                    if (MAX > 0) {
                                        Thread.sleep((long) SLEEP_MS);
                                        processesList.add(appItem);
                                        publishProgress(new AppItem[]{appItem});

                                    }

                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

        }


        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) this.context.getSystemService(Context.USAGE_STATS_SERVICE);
            // With mills at 1,000,000 the query spans 940,000 to 1,000,000 ms.
            long mills = System.currentTimeMillis();

            // Apps used during the last minute
            for (UsageStats stats : usageStatsManager.queryUsageStats(0, mills - (60 * 1000), mills)) {
                try {


                    PackageManager packageManager = this.packageManager;
                    if (packageManager == null) {
                        break;
                    }

                    String packageName = stats.getPackageName();

                    // A missing package throws, and the catch skips it.
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 1);
                    if (packageInfo != null) {

                        ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageInfo.packageName, 0);
                        // The match uses contains, so any package whose name includes this app's
                        // package name is skipped too.
                        if (applicationInfo != null && !packageInfo.packageName.contains(this.context.getPackageName())
                                && ((ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) & applicationInfo.flags) == 0) {

                            // No memory is measured in this mode, so these items leave totalMemory
                            // unchanged and are kept whatever their memory.
                            AppItem appItem = new AppItem(this.context, applicationInfo);

                            if (AppUtils.isWhitelisted(packageInfo.packageName)) {
                                appItem.selected = false;
                            } else {
                                appItem.selected = true;
                            }

                            Thread.sleep((long) SLEEP_MS);
                            processesList.add(appItem);


                            publishProgress(new AppItem[]{appItem});
                        }
                    }
                } catch (Exception e) {
                }


            }
        } else {
            // API 22 to 25 walk running services instead. A package with several services can
            // yield several items; a process hosting several of them counts once in totalMemory.
            List<Integer> measuredPids = new ArrayList<>();
            // Integer.MAX_VALUE asks for every running service without a cap.
            List<ActivityManager.RunningServiceInfo> serviceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo serviceInfo : serviceInfos) {
                try {
                    PackageManager packageManager = this.packageManager;
                    if (packageManager == null) {
                        break;
                    }
                    PackageInfo packageInfo = packageManager.getPackageInfo(serviceInfo.service.getPackageName(), 1);
                    if (packageInfo != null) {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageInfo.packageName, 0);
                        if (applicationInfo != null && !packageInfo.packageName.contains(this.context.getPackageName())
                                && ((ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) & applicationInfo.flags) == 0) {

                            AppItem appItem = new AppItem(this.context, applicationInfo);
                            if (AppUtils.isWhitelisted(packageInfo.packageName)) {
                                appItem.selected = false;
                            } else {
                                appItem.selected = true;
                            }
                            boolean hasAppInfo = appItem.applicationInfo != null;


                            if (hasAppInfo) {
                                try {
                                    MAX = 0;
                                    // Memory is read for the service's pid. Two services in one
                                    // process of 30000 KB each get 30720000 bytes in
                                    // packageAppMemory, but totalMemory grows by that amount only
                                    // once.
                                    for (Debug.MemoryInfo memoryInfo : activityManager.getProcessMemoryInfo(new int[]{serviceInfo.pid})) {
                                        appItem.packageAppMemory = memoryInfo.getTotalPss() * 1024;
                                        if (!measuredPids.contains(serviceInfo.pid)) {
                                            this.totalMemory += memoryInfo.getTotalPss() * 1024;
                                        }
                                        if (memoryInfo.getTotalPss() * 1024 > MAX) {
                                            MAX = memoryInfo.getTotalPss() * 1024;
                                        }
                                    }
                                    // The pid is recorded after the reading, so the check above
                                    // still lets the first service of each pid count.
                                    measuredPids.add(serviceInfo.pid);
                                    if (MAX > 0) {
                                        Thread.sleep((long) SLEEP_MS);
                                        processesList.add(appItem);
                                        publishProgress(new AppItem[]{appItem});
                                    }
                                } catch (Exception e) {
                                }
                            }
                        }
                    }
                } catch (Exception e10) {
                }
            }

        }


        // Below API 26 the items collapse to one per package, keeping the one with the most memory.
        // HashMap gives the result no defined order.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Items with zero memory are dropped, and on equal memory the first one seen stays.
            // For example, items of one package at 10 MB and 25 MB leave only the 25 MB one.
            Map deduplicateMap = new HashMap();
            List unitProcesses = processesList;
            Iterator it = unitProcesses.iterator();
            while (it.hasNext()) {
                AppItem appItem = (AppItem) it.next();

                if (appItem.packageAppMemory != 0) {
                    if (!deduplicateMap.containsKey(appItem.packageName())) {
                        deduplicateMap.put(appItem.packageName(), appItem);
                    } else if (((AppItem) deduplicateMap.get(appItem.packageName())).packageAppMemory < appItem.packageAppMemory) {
                        deduplicateMap.put(appItem.packageName(), appItem);
                    }
                }
            }
            unitProcesses = new ArrayList(deduplicateMap.values());
            processesList = unitProcesses;
        }
        // On API 26 and later the list keeps scan order and is not collapsed by package.
        return processesList;
    }

    public void onProgressUpdate(AppItem[] appItem) {
        super.onProgressUpdate(appItem);
        if (this.listener != null) {
            // Runs on the main thread with the item just published, passing on only its label.
            listener.onCurrentAppChanged(appItem[0].label());
        }

    }

    public void onPostExecute(List<AppItem> mItems) {
        super.onPostExecute(mItems);
        if (this.listener != null) {
            // The list can be empty, for example when no PackageManager was available or nothing
            // passed the filters.
            listener.onAppsLoaded(mItems);
        }

    }


    public interface ScanListener {
        void onAppsLoaded(List<AppItem> runningApps);

        void onCurrentAppChanged(String appName);
    }


    public RunningAppsScanner(ScanListener scanListener) {
        // CleanMasterApp.appContext must be set before construction, since getPackageManager is
        // called on it here.
        Context context = CleanMasterApp.appContext;
        this.context = context;
        this.listener = scanListener;
        this.packageManager = this.context.getPackageManager();
    }
}
