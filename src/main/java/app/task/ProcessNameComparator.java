package app.task;

import app.model.AppItem;

import java.util.Comparator;

public final class ProcessNameComparator implements Comparator {
    public static final ProcessNameComparator INSTANCE = new ProcessNameComparator();


    /**
     * Orders items by label, ignoring case. Both arguments must be AppItem, or the cast throws.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        AppItem info = (AppItem) obj;
        AppItem info2 = (AppItem) obj2;
        return info.label().compareToIgnoreCase(info2.label());
    }
}
