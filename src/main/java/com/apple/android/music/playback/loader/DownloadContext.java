/*
 * Combines the playback host, download executor, file cache and network client passed to the
 * constructor with a cookie manager it creates itself, and exposes only the host and the host's
 * user agent.
 */
package com.apple.android.music.playback.loader;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.cache.DownloadExecutor;
import com.apple.android.music.playback.cache.FileCache;

import datasource.NetworkClient;

import java.net.CookieManager;
import java.net.CookiePolicy;

public final class DownloadContext {

    private final PlaybackAuthProvider playbackHost;

    /**
     * The download manager to use for coordinating downloads.
     */
    private final DownloadExecutor downloadManager;

    private final FileCache cache;

    private final NetworkClient loader;

    /**
     * Created in the constructor rather than passed in; the null store makes CookieManager use its
     * default in-memory store, and ACCEPT_ORIGINAL_SERVER keeps only cookies from the host that
     * was contacted.
     */
    private final CookieManager cookieManager;

    /**
     * @param downloadManager handles background downloading of content.
     */
    public DownloadContext(final PlaybackAuthProvider playbackHost, final DownloadExecutor downloadManager,
                           final FileCache cache, final NetworkClient loader) {
        this.playbackHost = playbackHost;
        this.downloadManager = downloadManager;
        this.cache = cache;
        this.loader = loader;
        this.cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * Asks the host on every call instead of storing the value, so a changed user agent is seen
     * without rebuilding the context.
     */
    public String getUserAgent() {
        return this.playbackHost.getUserAgent();
    }

    public PlaybackAuthProvider getPlaybackHost() {
        return this.playbackHost;
    }
}
