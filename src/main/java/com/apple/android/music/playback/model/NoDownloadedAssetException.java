/*
 * IOException whose message names the missing downloaded asset's item id, protection type and file
 * path.
 */
package com.apple.android.music.playback.model;

import java.io.IOException;

public class NoDownloadedAssetException extends IOException {



    public NoDownloadedAssetException(PlayerMediaItem mediaItem, int protectionType) {
        super("No downloaded asset found for item id: " + mediaItem.getId() + " protectionType: " + protectionType + " filePath: " + mediaItem.getFilePath());
    }
}
