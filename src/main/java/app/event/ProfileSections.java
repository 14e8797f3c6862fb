/*
 * Declares an empty interface; AllOption is one type that implements it.
 */
package app.event;

public interface ProfileSections {
}
