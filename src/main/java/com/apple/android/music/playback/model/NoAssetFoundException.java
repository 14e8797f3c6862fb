/*
 * IOException whose message names the item id of the media item for which no asset exists.
 */
package com.apple.android.music.playback.model;

import java.io.IOException;

public final class NoAssetFoundException extends IOException {

    public NoAssetFoundException(PlayerMediaItem mediaItem) {
        super("No asset found for item id: " + mediaItem.getId());
    }
}
