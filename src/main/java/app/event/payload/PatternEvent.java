/*
 * Event payload carrying a list of notification items, kept exactly as the caller passed it.
 */
package app.event.payload;

import app.ui.listener.model.NotificationInfo;

import java.util.List;

public class PatternEvent extends Event {
    public List<NotificationInfo> items;

    public PatternEvent(List<NotificationInfo> items) {
        this.items = items;
    }
}
