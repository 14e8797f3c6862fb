/*
 * Declares an empty final class with no fields or behaviour.
 */
package app.person.ui;

public final class ScreenConfig {}
