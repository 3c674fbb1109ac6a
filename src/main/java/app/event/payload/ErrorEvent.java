/*
 * Event payload subtype that signals an error and carries no data.
 */
package app.event.payload;

public class ErrorEvent extends Event{
}
