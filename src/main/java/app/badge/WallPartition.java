/*
 * Immutable record of five collections with value equality. equals compares wall, pouch,
 * allLeadSilver, eligibleIds and onWallSet in that order and stops at the first mismatch. hashCode
 * folds the same five hashes with multiplier 31.
 */
package app.badge;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class WallPartition {
    public final List wall;
    public final Object pouch;
    public final ArrayList allLeadSilver;
    public final Set eligibleIds;
    public final Set onWallSet;

    public WallPartition(List list, List list2, ArrayList arrayList, Set set, Set set2) {
        this.wall = list;
        this.pouch = list2;
        this.allLeadSilver = arrayList;
        this.eligibleIds = set;
        this.onWallSet = set2;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = true;
        if (this != obj) {
            if (obj instanceof WallPartition) {
                WallPartition wallPartition = (WallPartition) obj;
                // A null field on this object throws NullPointerException when its equals is
                // called.
                if (!this.wall.equals(wallPartition.wall) || !this.pouch.equals(wallPartition.pouch) || !this.allLeadSilver.equals(wallPartition.allLeadSilver) || !this.eligibleIds.equals(wallPartition.eligibleIds) || !this.onWallSet.equals(wallPartition.onWallSet)) {
                    z = false;
                }
            } else {
                z = false;
            }
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Folds from wall outward in int arithmetic that may wrap; if every field hashed to 1, the
        // result would be ((((31+1)*31+1)*31+1)*31+1) = 954305.
        return this.onWallSet.hashCode() + ((this.eligibleIds.hashCode() + ((this.allLeadSilver.hashCode() + ((this.pouch.hashCode() + (this.wall.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "WallPartition(wall=" + this.wall + ", pouch=" + this.pouch + ", allLeadSilver=" + this.allLeadSilver + ", eligibleIds=" + this.eligibleIds + ", onWallSet=" + this.onWallSet + ")";
    }
}
