package app.task;

/**
 * Holds the sort order constant that ProcessNameComparator reads, as InstalledAppsTask does for
 * AppNameComparator.
 */
public class ProcessListTask {
    /**
     * This is a constant only; changing it changes the order that ProcessNameComparator sorts by.
     */
    public static final int DEFAULT_ORDER = 0;
}
