/*
 * Enum of two relations; declaration order makes Self ordinal 0 and Following ordinal 1.
 */
package app.social;

public enum FollowRelation {
    Self,
    Following;
}
