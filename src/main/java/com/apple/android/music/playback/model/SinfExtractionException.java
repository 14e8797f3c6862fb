/*
 * IOException whose message combines the item id, the file path and a detail message from the
 * caller.
 */
package com.apple.android.music.playback.model;

import java.io.IOException;

public class SinfExtractionException extends IOException {
    public SinfExtractionException(PlayerMediaItem mediaItem, String msg) {
        super("Sinf Extraction Error for item id: " + mediaItem.getId() + " filePath: " + mediaItem.getFilePath() +" msg: " + msg);
    }
}
