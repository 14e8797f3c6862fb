/*
 * Declares an empty abstract class with no fields, methods or constructors of its own.
 */
package app.events3;

public abstract class ProfileRowStub {}
