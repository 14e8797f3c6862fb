/*
 * Names four phases; Dismiss comes last in declaration order, so its ordinal is 3.
 */
package app.liveevent;

public enum ReminderPhase {
    Preview,
    Imminent,
    Ongoing,
    Dismiss
}
