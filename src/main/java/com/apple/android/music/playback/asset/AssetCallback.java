package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.model.OfflineAssetInfo;
import com.apple.android.music.playback.model.PlayerMediaItem;

import java.io.IOException;

/**
 * The asset callback interface
 */
public interface AssetCallback {
    /**
     * Called with the asset for the specified media item.
     *
     * @param item the media item
     * @param assetInfo the asset info
     */
    void onAssetLoaded(PlayerMediaItem item, OfflineAssetInfo assetInfo);

    /**
     * Called with an error for the specified media item.
     *
     * @param item the media item
     * @param throwable the exception
     */
    void onAssetError(PlayerMediaItem item, IOException throwable);
}
