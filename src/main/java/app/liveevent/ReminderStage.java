/*
 * Names three stages whose ordinals run from 0 to 2, with no dismiss value.
 */
package app.liveevent;

public enum ReminderStage {
    PREVIEW,
    IMMINENT,
    ONGOING
}
