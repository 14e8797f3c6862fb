/*
 * Abstract class declaring no fields or methods of its own.
 */
package app.event;

public abstract class PlaceholderBase {
}
