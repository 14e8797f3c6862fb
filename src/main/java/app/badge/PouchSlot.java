/*
 * Value holder for a badge list whose equals and hashCode delegate to that list, so two slots with
 * equal lists are equal. A null list makes both methods throw NullPointerException.
 */
package app.badge;

import java.util.List;

public final class PouchSlot implements PouchItem {
    public final Object badges;

    public PouchSlot(List list) {
        this.badges = list;
    }

    public final List getBadges() {
        return (List) this.badges;
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof PouchSlot) && this.badges.equals(((PouchSlot) obj).badges));
    }

    @Override
    public final int hashCode() {
        return this.badges.hashCode();
    }

    @Override
    public final String toString() {
        return "PouchSlot(badges=" + this.badges + ")";
    }
}
