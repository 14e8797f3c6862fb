/*
 * Singleton access state. equals holds for any ExpiredState, hashCode returns a fixed constant and
 * toString returns "Expired", so all instances compare and hash alike.
 */
package membership;


public final class ExpiredState extends EntitlementState.AccessState {

    public static final ExpiredState INSTANCE = new ExpiredState();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ExpiredState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 1219467772;
    }

    @Override
    public String toString() {
        return "Expired";
    }
}
