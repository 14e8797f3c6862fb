/*
 * Requires implementers to expose an identifier as a String through getId.
 */
package app.ui.event;

public interface Identifiable {
    String getId();
}
