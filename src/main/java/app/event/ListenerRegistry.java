/*
 * Process-wide holder of value listeners: callers add to the public list, and notifyListeners
 * passes one value to each listener in the order it was added.
 */
package app.event;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry<T> {
    public static ListenerRegistry instance;
    public List<ValueListener> listeners = new ArrayList<>();

    public static ListenerRegistry getInstance() {
        if (null == instance)
            instance = new ListenerRegistry();

        return instance;
    }

    public void notifyListeners(T value) {
        for(ValueListener listener : listeners){
            listener.onValue(value);
        }
    }
}
