/*
 * Empty interface; BaseApplication casts the generated component to it.
 */
package app.di;

public interface ComponentProvider {}
