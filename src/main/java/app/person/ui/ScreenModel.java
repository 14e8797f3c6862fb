/*
 * Declares an empty abstract class with no members of its own.
 */
package app.person.ui;

public abstract class ScreenModel {}
