package app.ui.listener.model;

import android.content.pm.ApplicationInfo;

import java.util.List;

/**
 * A header of the app manager list and its apps. Type 0 holds the user apps, which can be
 * uninstalled; type 1 the system apps.
 */
public class AppGroup {
    public String name;
    public int type;
    /**
     * The number the header shows.
     */
    public int count;
    public List<ApplicationInfo> apps;

    public AppGroup(String name, int type, List<ApplicationInfo> apps) {
        this.name = name;
        this.type = type;
        this.apps = apps;
        // count is taken once here, so later changes to apps do not update the header number.
        this.count = apps.size();
    }
}
