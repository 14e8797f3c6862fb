/*
 * Exposes a PrivFrame to MetadataItem users, with the frame id as name and its owner as
 * description.
 */
package com.apple.android.music.playback.metadata;

import java.util.Arrays;

import androidx.media3.extractor.metadata.id3.PrivFrame;

/**
 * Wraps a PrivFrame entry; equality and hash delegate to it. getData returns the entry's own array.
 */
final class BinaryMetadataItem implements MetadataItem {

    private final PrivFrame item;

    public BinaryMetadataItem(PrivFrame item) {
        this.item = item;
    }

    @Override
    public String getName() {
        return item.id;
    }

    @Override
    public String getDescription() {
        return item.owner;
    }

    @Override
    public byte[] getData() {
        return item.privateData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test on this final class means a BinaryMetadataItem never equals another
        // MetadataItem type.
        if (!(o instanceof BinaryMetadataItem)) return false;

        BinaryMetadataItem that = (BinaryMetadataItem) o;

        return item.equals(that.item);

    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes as a list of numbers rather than the array's identity.
        return item.id + ": {" + "owner = " + item.owner + ", data = " + Arrays.toString(item.privateData) + "}";
    }
}
