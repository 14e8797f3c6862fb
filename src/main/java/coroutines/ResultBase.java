/*
 * Abstract base type with no fields or methods of its own.
 */
package coroutines;

public abstract class ResultBase {
}
