/*
 * Final class declaring no members beyond the implicit default constructor.
 */
package membership;

public final class MembershipConstants {
}
