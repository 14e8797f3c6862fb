/*
 * Empty abstract base type in the explore package, with no members.
 */
package app.explore;

public abstract class ExploreBase {
}
