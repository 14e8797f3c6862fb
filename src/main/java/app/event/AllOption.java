/*
 * Immutable ProfileSections value carrying one flag. Its equality, hash and text form all come
 * from addToLibrary alone.
 */
package app.event;

public final class AllOption implements ProfileSections {
    public final boolean addToLibrary;

    public AllOption(boolean addToLibrary) {
        this.addToLibrary = addToLibrary;
    }

    /**
     * Two instances are equal exactly when their flags match, so there are only two distinct
     * values, one for each Boolean hash code.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AllOption)) {
            return false;
        }
        return this.addToLibrary == ((AllOption) other).addToLibrary;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.addToLibrary);
    }

    public final String toString() {
        return "All(addToLibrary=" + this.addToLibrary + ")";
    }
}
