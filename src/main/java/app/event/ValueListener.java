/*
 * Callback that receives each value a notifier pushes to it.
 */
package app.event;

public interface ValueListener<T> {
    void onValue(T value);
}
