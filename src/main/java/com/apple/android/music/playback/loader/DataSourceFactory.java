package com.apple.android.music.playback.loader;

import android.net.Uri;

import com.apple.android.music.playback.core.PlaybackAuthProvider;

import datasource.DataSource;
import datasource.NetworkClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Objects;
import java.util.UUID;

/**
 * Provides for the creating of a {@link DataSource} to be used to
 * retrieve the specific media content.
 */
public final class DataSourceFactory {

    /** Random session identifier handed to the stream data sources. */
    private final UUID sessionId;

    /** Used for performing network connections. */
    private final NetworkClient loader;

    /** Identifier for the underlying CookieManager to be used for performing connections. */
    private final CookieManager cookieManager;

    /** Provides host informaiton. */
    private final PlaybackAuthProvider playbackHost;

    /** Identifier for the underlying item being played back. */
    private final String contentId;

    /** Identifies the type of content. */
    private final String contentType;

    private final Uri serverUri;

    private final Uri fallbackUri;

    private final boolean local;

    /**
     * Initializing the data source factory with necessary context.
     *
     * @param contentId underlying content identity.
     * @param playbackHost host information.
     * @param loader use to perform network queries.
     * @param contentType the type of content.
     */
    public DataSourceFactory(final String contentId, final PlaybackAuthProvider playbackHost, final NetworkClient loader, final String contentType, final Uri serverUri, final Uri fallbackUri, final boolean local) {
        this.contentId = contentId;
        this.playbackHost = playbackHost;
        this.loader = loader;
        this.contentType = contentType;
        this.serverUri = serverUri;
        this.fallbackUri = fallbackUri;
        this.local = local;
        // One random session id per factory, shared by every stream source it creates.
        this.sessionId = UUID.randomUUID();
        // A null store makes CookieManager use its own in-memory store. Cookies are accepted only
        // from their origin server and are shared by all stream sources from this factory.
        this.cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * @param protocol identifies the type of asset to load.
     * @return the {@link DataSource} to retrieve the asset from.
     */
    public DataSource createDataSource(final int protocol) {
        // protocol 10001 requests the key data source
        if (protocol == 10001) {
            Objects.toString(this.serverUri);
            Objects.toString(this.fallbackUri);
            return new KeyDataSource(this.playbackHost, protocol, this.contentType, this.serverUri, this.fallbackUri, this.local);
        } else {
            Objects.toString(this.sessionId);
            // Every other protocol value gets a stream source using this factory's network client,
            // session id and cookies.
            return new StreamDataSource(protocol, this.contentId, this.playbackHost, this.cookieManager, this.sessionId, this.loader);
        }
    }

}
