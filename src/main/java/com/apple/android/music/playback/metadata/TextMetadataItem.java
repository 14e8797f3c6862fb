package com.apple.android.music.playback.metadata;

import t9.j_2;

/**
 * Wraps a j_2 entry; equality and hash delegate to it. getData is always null, so the value
 * appears only in toString.
 */
final class TextMetadataItem implements MetadataItem {

    private final j_2 item;

    public TextMetadataItem(j_2 item) {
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
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TextMetadataItem)) return false;

        TextMetadataItem that = (TextMetadataItem) o;

        return item.equals(that.item);

    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    @Override
    public String toString() {
        return item.a + ": {" + "description = " + item.b + ", value = " + item.c + "}";
    }
}
