/*
 * Declares an empty abstract class with no fields or methods.
 */
package allrecordings;

public abstract class RecordingUiDefaults {
}
