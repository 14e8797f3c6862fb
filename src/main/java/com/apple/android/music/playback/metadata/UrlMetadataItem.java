package com.apple.android.music.playback.metadata;

import androidx.media3.extractor.metadata.id3.UrlLinkFrame;

/**
 * Wraps a UrlLinkFrame entry; equality and hash delegate to it. getData is always null, so the URL appears
 * only in toString.
 */
final class UrlMetadataItem implements MetadataItem {

    private final UrlLinkFrame item;

    public UrlMetadataItem(UrlLinkFrame item) {
        this.item = item;
    }

    @Override
    public String getName() {
        return item.id;
    }

    @Override
    public String getDescription() {
        return item.description;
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
        return item.id + ": {" + "description = " + item.description + ", url = " + item.url + "}";
    }
}
