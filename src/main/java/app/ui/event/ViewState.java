/*
 * Abstract base with no members; ReadyState extends it as a concrete state.
 */
package app.ui.event;

public abstract class ViewState {
}
