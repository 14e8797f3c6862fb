/*
 * Final class that declares no members and holds no state.
 */
package app.theme;

public final class ThemeEmpty {
}
