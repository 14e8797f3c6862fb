/*
 * Common read view over a metadata frame; getData may return null.
 */
package com.apple.android.music.playback.metadata;

public interface MetadataItem {

    String getName();
    String getDescription();
    byte[] getData();

}
