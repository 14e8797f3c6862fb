/*
 * Empty marker type with no members; PouchSlot implements it.
 */
package app.badge;

public interface PouchItem {
}
