/*
 * Another memberless final class, holding no state and declaring no behaviour.
 */
package app.liveevent;

public final class PlaceholderHolder {
}
