/*
 * Holds a list and an initial index in final fields, and builds equality, hashing and text from
 * both of them.
 */
package app.ui.event;

public final class ReadyState extends ViewState {

    public final java.util.ArrayList items;
    public final int initialIndex;

    public ReadyState(int initialIndex, java.util.ArrayList items) {
        this.items = items;
        this.initialIndex = initialIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReadyState)) return false;
        ReadyState other = (ReadyState) obj;
        return items.equals(other.items)
            && initialIndex == other.initialIndex;
    }

    @Override
    public int hashCode() {
        // For example, an empty list hashes to 1, so with initialIndex 2 the result is 31 * 1 + 2
        // = 33.
        int result = 31 * items.hashCode();
        result = result + Integer.hashCode(initialIndex);
        return result;
    }

    @Override
    public String toString() {
        return "Ready(items=" + items + ", initialIndex=" + initialIndex + ")";
    }
}
