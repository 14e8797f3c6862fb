/*
 * Holds any number of track groups, including none, with equality that compares them element by
 * element and a hash cached on first use. EMPTY is the shared instance with zero groups.
 */
package timeline;

import java.util.Arrays;

public final class TrackGroupArray {

    public static final TrackGroupArray EMPTY = new TrackGroupArray();

    public final int length;

    public final TrackGroup[] trackGroups;
    public int hashCache;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        this.length = trackGroups.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroupArray other = (TrackGroupArray) obj;
        return length == other.length && Arrays.equals(trackGroups, other.trackGroups);
    }

    @Override
    public int hashCode() {
        if (hashCache == 0) {
            // Arrays.hashCode of an empty array is 1, so EMPTY caches 1. Zero means the hash has
            // not been computed yet.
            hashCache = Arrays.hashCode(trackGroups);
        }
        return hashCache;
    }
}
