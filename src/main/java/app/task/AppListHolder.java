/*
 * Shared holder whose app list a loader replaces; LoadCallback types listeners.
 */
package app.task;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;

public class AppListHolder {
    public List<ApplicationInfo> apps = new ArrayList<>();

    public interface LoadCallback {}
}
