/*
 * Empty abstract base type that declares no fields or methods.
 */
package app.async;

public abstract class ActionBase {}
