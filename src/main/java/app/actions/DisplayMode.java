/*
 * Two display modes, Inline and Compact, with no attached data or behaviour.
 */
package app.actions;

public enum DisplayMode {
    Inline,
    Compact
}
