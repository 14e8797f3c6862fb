/*
 * Final class with no fields or methods; it holds no defaults of its own.
 */
package app.preferences;

public final class PreferenceDefaults {
}
