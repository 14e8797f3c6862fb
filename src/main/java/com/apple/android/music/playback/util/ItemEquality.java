/*
 * Decides whether two Format values match field by field: areEqual compares each scalar field with
 * ==, object fields through Util.areEqual, the data array by content, and the entries lists
 * element by element through allEqual.
 */
package com.apple.android.music.playback.util;

import media.Format;

import common.Util;

import java.util.Arrays;
import java.util.List;

public final class ItemEquality {

    public static boolean areEqual(Format format, Format other) {
        // A null on either side gives false, as does a second argument whose runtime class is not
        // exactly Format, so a subclass instance passed as other never matches.
        if (format == null || other == null || other.getClass() != Format.class) {
            return false;
        }

        final List<byte[]> entries1 = format.entries;
        final List<byte[]> entries2 = other.entries;

        return format.kind == other.kind
            && format.bitrate == other.bitrate
            && format.sampleRate == other.sampleRate
            && format.channels == other.channels
            && format.frameSize == other.frameSize
            && format.flags == other.flags
            && format.depth == other.depth
            && format.start == other.start
            && format.end == other.end
            && format.offset == other.offset
            && format.width == other.width
            && format.height == other.height
            && Util.areEqual(format.name, other.name)
            && format.id == other.id
            && Util.areEqual(format.label, other.label)
            && Util.areEqual(format.tag, other.tag)
            && Util.areEqual(format.codec, other.codec)
            && Util.areEqual(format.mime, other.mime)
            && Util.areEqual(format.extra, other.extra)
            && Arrays.equals(format.data, other.data)
            && entries1.size() == entries2.size()
            && allEqual(entries1, entries2);
    }

    /**
     * Compares the byte arrays at each index by content; callers must have checked that the sizes
     * match, as areEqual does just before calling it.
     */
    private static boolean allEqual(List<byte[]> entries1, List<byte[]> entries2) {
        for (int i = 0; i < entries1.size(); ++i) {
            if (!Arrays.equals(entries1.get(i), entries2.get(i))) {
                return false;
            }
        }
        return true;
    }
}
