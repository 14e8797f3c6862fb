/*
 * Holds a list of names as a NameSource; equals, hashCode and toString all delegate to that list,
 * so two Names with equal lists are equal.
 */
package app.event;

import java.util.ArrayList;

public final class Names implements NameSource {
    public final ArrayList names;

    public Names(ArrayList arrayList) {
        this.names = arrayList;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Names) && this.names.equals(((Names) obj).names);
    }

    public int hashCode() {
        return this.names.hashCode();
    }

    public String toString() {
        return "Names(names=" + this.names + ")";
    }
}
