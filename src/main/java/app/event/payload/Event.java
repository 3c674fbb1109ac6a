/*
 * Common base type for all event payloads; it holds no state.
 */
package app.event.payload;

public class Event {

    public Event() {
    }
}
