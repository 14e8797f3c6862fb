/*
 * Final class with only an empty public constructor and no state.
 */
package app.event;

public final class UnusedHolder {
    public UnusedHolder() {
    }
}
