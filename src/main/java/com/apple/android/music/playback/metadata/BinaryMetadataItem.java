package com.apple.android.music.playback.metadata;

import java.util.Arrays;

import t9.i_2;

/**
 * Wraps an i_2 entry; equality and hash delegate to it. getData returns the entry's own array.
 */
final class BinaryMetadataItem implements MetadataItem {

    private final i_2 item;

    public BinaryMetadataItem(i_2 item) {
        this.item = item;
    }

    @Override
    public String getName() {
        return item.a;
    }

    @Override
    public String getDescription() {
        return item.b;
    }

    @Override
    public byte[] getData() {
        return item.c;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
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
        // Prints the data byte by byte, using Arrays.toString.
        return item.a + ": {" + "owner = " + item.b + ", data = " + Arrays.toString(item.c) + "}";
    }
}
