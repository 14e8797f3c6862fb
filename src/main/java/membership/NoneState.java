/*
 * Singleton access state. equals holds for any NoneState, hashCode returns a fixed constant and
 * toString returns "None", so all instances compare and hash alike.
 */
package membership;


public final class NoneState extends EntitlementState.AccessState {

    public static final NoneState INSTANCE = new NoneState();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NoneState)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -543652927;
    }

    @Override
    public String toString() {
        return "None";
    }
}
