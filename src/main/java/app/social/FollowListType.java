/*
 * Enum of two list kinds; declaration order makes Followers ordinal 0 and Following ordinal 1.
 */
package app.social;

public enum FollowListType {
    Followers,
    Following;
}
