/*
 * IOException whose message names a downloaded asset's item id, protection type and file path. The
 * media item must not be null.
 */
package com.apple.android.music.playback.model;

import java.io.IOException;

public class DownloadedAssetReadException extends IOException {
    public DownloadedAssetReadException(PlayerMediaItem mediaItem, int protectionType) {
        super("Can't read downloaded asset with item id: " + mediaItem.getId() + " protectionType: " + protectionType + " filePath: " + mediaItem.getFilePath());
    }
}
