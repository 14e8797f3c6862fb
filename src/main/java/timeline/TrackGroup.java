/*
 * Wraps an array of formats as a group, with lookup by identity and equality that compares the
 * arrays. The hash is computed once and cached in hashCache.
 */
package timeline;

import i9.Format;
import ja.Assertions;

import java.util.Arrays;

public final class TrackGroup {

    public final Format[] formats;
    public final int length;

    public int hashCache;

    public TrackGroup(Format... formats) {
        // A varargs call with no formats fails this argument check.
        Assertions.checkArgument(formats.length > 0);
        this.formats = formats;
        this.length = formats.length;
    }

    /**
     * Returns the index of the given {@link Format} within the group.
     */
    public int indexOf(Format format) {
        for (int i = 0; i < formats.length; i++) {
            // This compares references, not equals, so a distinct Format with equal content gives
            // -1.
            if (format == formats[i]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackGroup other = (TrackGroup) obj;
        return length == other.length && Arrays.equals(formats, other.formats);
    }

    @Override
    public int hashCode() {
        // Zero doubles as the marker for a hash not yet computed.
        if (hashCache == 0) {
            hashCache = 527 + Arrays.hashCode(formats);
        }
        return hashCache;
    }
}
