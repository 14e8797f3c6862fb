/*
 * Declares an abstract class with no fields or methods; it holds no state or behavior.
 */
package app.event;

public abstract class UiState2 {
}
