/*
 * Abstract class with no members, so it cannot be instantiated.
 */
package app.input;

public abstract class InputConstants {
}
