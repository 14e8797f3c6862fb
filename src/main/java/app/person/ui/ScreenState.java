/*
 * Empty abstract type used as the state argument of ScreenInvoker.
 */
package app.person.ui;

public abstract class ScreenState {}
