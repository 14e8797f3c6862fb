/*
 * Builds the source for one queue item. The returned ItemMediaSource takes its store id from
 * assetFactory.getUserAgent() and its auth provider from assetFactory.getPlaybackHost(), not from
 * the separate downloadQueue argument.
 */
package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.core.PlayerEventListener;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.loader.DownloadContext;
import com.apple.android.music.playback.model.PlayerMediaItem;

public class MediaSourceFactory {

    public static v9.h_2 createMediaSource(final PlayerMediaItem mediaItem, DownloadContext assetFactory, PlaybackAuthProvider downloadQueue, ItemPreparer itemPreparer,
                                           FileCache dataSourceFactory, PlayerEventListener networkMonitor, final AssetLoader2 assetLoader) {
        mediaItem.getTitle();

        // This string becomes the accountId that ItemMediaPeriod gives to its DataSourceFactory.
        String storeId = assetFactory.getUserAgent();

        PlaybackAuthProvider playbackHost = assetFactory.getPlaybackHost();

        return new ItemMediaSource(mediaItem, storeId, playbackHost, assetLoader, itemPreparer);
    }

}
