/*
 * Single-method callback for code that must react when a stop happens.
 */
package app.lifecycle;

public interface StopListener {
    void onStop();
}
