package com.apple.android.music.playback.core;

import android.content.Context;

import com.apple.android.music.playback.model.PlayerMediaItem;

import java.io.File;

/**
 * The player's environment: tokens, storefront, language, storage, network state and the
 * playback settings that the queue, asset loaders, FPS requests and reporting read.
 */
public interface PlaybackAuthProvider {

    /** Told when the asset cache changes or its allowed size changes. */
    interface CacheListener {
        default void onCacheChanged() {}

        default void onCacheSizeChanged() {}
    }

    Context getContext();

    String getDatabaseName();

    String getUserAgent();

    String getDeveloperToken();

    String getUserToken();

    String getMusicUserToken();

    void invalidateToken();

    String getStorefront();

    void setStorefront(String storefront);

    String getStoreFront();

    String getStoreFrontId();

    String getLanguage();

    File getStorageDirectory();

    File getCacheDirectory();

    long getCacheSize();

    void addCacheListener(CacheListener listener);

    void removeCacheListener(CacheListener listener);

    int getNetworkType();

    int getStreamingQuality();

    int getMediaType();

    boolean isNetworkAvailable();

    boolean isNetworkReachable();

    boolean isOffline();

    boolean isPlaybackAllowed();

    boolean isAuthorized(PlayerMediaItem item);

    boolean isFlagged();

    boolean isFlavorAllowed(String flavor);

    boolean isHighQualityOnCellularEnabled();

    boolean canReportPlayActivity();
}
