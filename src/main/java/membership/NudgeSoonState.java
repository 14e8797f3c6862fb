/*
 * Access state carrying a day count. Equality and hashing use only daysRemaining, whose hash is
 * the int itself, so NudgeSoonState(3) hashes to 3 and prints as NudgeSoon(daysRemaining=3).
 */
package membership;


public final class NudgeSoonState extends EntitlementState.AccessState {

    public final int daysRemaining;

    public NudgeSoonState(int daysRemaining) {
        this.daysRemaining = daysRemaining;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NudgeSoonState)) {
            return false;
        }
        NudgeSoonState other = (NudgeSoonState) obj;
        return daysRemaining == other.daysRemaining;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(daysRemaining);
    }

    @Override
    public String toString() {
        return "NudgeSoon(daysRemaining=" + daysRemaining + ")";
    }
}
