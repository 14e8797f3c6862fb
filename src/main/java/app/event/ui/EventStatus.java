/*
 * The four timing states of an event, which WorkSectionLambda passes to EventStatusLabel or
 * LiveDot.
 */
package app.event.ui;

public enum EventStatus {
    None,
    Live,
    AboutToStart,
    Ended
}
