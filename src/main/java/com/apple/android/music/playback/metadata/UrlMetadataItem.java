package com.apple.android.music.playback.metadata;

import t9.k_2;

/**
 * Wraps a k_2 entry; equality and hash delegate to it. getData is always null, so the URL appears
 * only in toString.
 */
final class UrlMetadataItem implements MetadataItem {

    private final k_2 item;

    public UrlMetadataItem(k_2 item) {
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
        if (!(o instanceof UrlMetadataItem)) return false;

        UrlMetadataItem that = (UrlMetadataItem) o;

        return item.equals(that.item);

    }

    @Override
    public int hashCode() {
        return item.hashCode();
    }

    @Override
    public String toString() {
        return item.a + ": {" + "description = " + item.b + ", url = " + item.c + "}";
    }
}
