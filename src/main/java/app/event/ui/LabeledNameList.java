/*
 * A value type that pairs a label with a list of names and is compared, hashed and printed by that
 * content.
 */
package app.event.ui;

import java.util.ArrayList;

public final class LabeledNameList {
    public final ArrayList names;
    public final String label;

    public LabeledNameList(String label, ArrayList arrayList) {
        this.label = label;
        this.names = arrayList;
    }

    /**
     * Two instances are equal when both their labels and their name lists are equal by equals.
     * Label and names must be non-null, or a NullPointerException is thrown here.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LabeledNameList) {
                LabeledNameList labeledNameList = (LabeledNameList) obj;
                return this.label.equals(labeledNameList.label) && this.names.equals(labeledNameList.names);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // For a label hash of 2 and a names hash of 5, the result is 5 + 2 * 31 = 67. Any int
        // overflow simply wraps around.
        return this.names.hashCode() + (this.label.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Entry(label=");
        sb.append(this.label);
        sb.append(", names=");
        sb.append(this.names);
        sb.append(")");
        return sb.toString();
    }
}
