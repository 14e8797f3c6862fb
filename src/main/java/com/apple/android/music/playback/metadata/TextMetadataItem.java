/*
 * Exposes a TextInformationFrame to MetadataItem users, with the frame id as name and its
 * description as description.
 */
package com.apple.android.music.playback.metadata;

import androidx.media3.extractor.metadata.id3.TextInformationFrame;

/**
 * Wraps a TextInformationFrame entry; equality and hash delegate to it. getData is always null, so the value
 * appears only in toString.
 */
final class TextMetadataItem implements MetadataItem {

    private final TextInformationFrame item;

    public TextMetadataItem(TextInformationFrame item) {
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
        // The instanceof test on this final class means only another TextMetadataItem can be
        // equal.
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
        return item.id + ": {" + "description = " + item.description + ", value = " + item.value + "}";
    }
}
