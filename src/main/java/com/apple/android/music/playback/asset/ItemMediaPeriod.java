/*
 * A media period for one queue item that builds its real loader only after the item's asset info
 * arrives. Its first a method asks the ItemPreparer to prepare the item. When onAssetLoaded then
 * delivers a protection-type-7 asset, the period keeps the content, key and IV URIs and builds an
 * x9.h_2 loader with a DataSourceFactory. When that loader reports source info, the period creates
 * an inner period, and most later period calls are forwarded to it, so they need it to exist.
 * Changes to playWhenReady on the current period post messages that start the load or report a
 * flagged asset. release tears all of this down.
 */
package com.apple.android.music.playback.asset;

import android.net.Uri;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.loader.DataSourceFactory;
import com.apple.android.music.playback.model.OfflineAssetInfo;
import com.apple.android.music.playback.model.PlayerMediaItem;

import i9.d0_2;
import i9.w_2;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One object fills every role grouped below. The overloads named a or b are told apart only by
 * their parameter types.
 */
final class ItemMediaPeriod implements
        i9.e_2, v9.e_2, v9.d_2, v9.f_2, w_2, AssetCallback {

    // Constants
    private static final v9.g_2 DUMMY_PERIOD_ID = new v9.g_2(0, -1, -1);

    // Fields
    private final PlayerMediaItem mediaItem;
    private final String accountId;
    private final PlaybackAuthProvider downloadQueue;
    private final i9.g_2 playerTimeline;
    private final v9.g_2 mediaPeriodId;
    private final ia.b_2 allocator;
    private final AssetLoader2 settings;
    private final v9.f_2 sourceListener;
    private final AtomicBoolean prepareStarted;
    /**
     * loadStarted makes sure only one start-load message is ever posted. released stops
     * playWhenReady handling after release. playWhenReady holds the last value this period acted
     * on.
     */
    private final AtomicBoolean loadStarted;
    private final AtomicBoolean released;
    private final ItemPreparer itemPreparer;
    private final AtomicBoolean playWhenReady;
    /**
     * Copied from the asset's isReady() and passed to the DataSourceFactory when the loader is
     * built.
     */
    private boolean flagged;

    /**
     * Set by onAssetLoaded and read by startLoad. The key and IV URIs stay null when the asset
     * leaves them empty.
     */
    private Uri primaryUri;
    private Uri secondaryUri;
    private Uri tertiaryUri;
    /**
     * Stays null until startLoad builds it. A non-null loader stops a second build.
     */
    private v9.h_2 loader;
    private v9.d_2 callback;
    /**
     * Stays null until the loader first reports source info. Every forwarding method except a()
     * dereferences it without a check.
     */
    private v9.e_2 mediaPeriod;
    /**
     * Becomes the start position handed to the inner period when it is created.
     */
    private long requestedPositionUs;

    public ItemMediaPeriod(final PlayerMediaItem mediaItem, final String accountId, final PlaybackAuthProvider downloadQueue,
                           i9.g_2 playerTimeline, final v9.f_2 sourceListener, final v9.g_2 mediaPeriodId,
                           final ia.b_2 allocator, final AssetLoader2 assetLoader, ItemPreparer itemPreparer) {
        this.mediaItem = mediaItem;
        this.accountId = accountId;
        this.downloadQueue = downloadQueue;
        this.playerTimeline = playerTimeline;
        this.sourceListener = sourceListener;
        this.mediaPeriodId = mediaPeriodId;
        this.allocator = allocator;
        this.settings = assetLoader;
        this.itemPreparer = itemPreparer;
        this.prepareStarted = new AtomicBoolean(false);
        this.loadStarted = new AtomicBoolean(false);
        this.released = new AtomicBoolean(false);
        this.playWhenReady = new AtomicBoolean(false);
        this.flagged = false;
        ((i9.i_2) this.playerTimeline).f.add(this);
    }

    @Override
    public void a(final v9.d_2 callback, long positionUs) {
        // The player's j field gives the first playWhenReady value that later changes are compared
        // against.
        boolean shouldPlayWhenReady = ((i9.i_2) this.playerTimeline).j;

        this.callback = callback;
        this.requestedPositionUs = positionUs;
        this.playWhenReady.set(shouldPlayWhenReady);
        this.prepareStarted.set(true);

        i9.i_2 player = (i9.i_2) this.playerTimeline;
        // This is the same current-period test used in the playWhenReady handler: the index is u
        // or s.c.a depending on player.i(), and it is compared with mediaPeriodId.a. The test also
        // passes when s.a.c() is true.
        boolean isCurrentPeriod = (player.i() ? player.u : player.s.c.a) == this.mediaPeriodId.a || player.s.a.c();
        // Preparation reports back through onAssetLoaded or onAssetError on this object.
        this.itemPreparer.prepareItem(this.mediaItem, this, isCurrentPeriod);
    }

    @Override
    public void C() { }

    @Override
    public v9.p_2 b() {
        return mediaPeriod.b();
    }

    @Override
    public long a(ha.g_2[] selections,
                  boolean[] mayRetainStreamFlags, v9.k_2[] streams,
                  boolean[] streamResetFlags, long positionUs) {
        return this.mediaPeriod.a(selections, mayRetainStreamFlags, streams, streamResetFlags, positionUs);
    }

    @Override
    public void a(long positionUs) {
        mediaPeriod.a(positionUs);
    }

    @Override
    public long c() {
        long positionUs = mediaPeriod.c();

        return positionUs;
    }

    @Override
    public long d() {
        long positionUs = mediaPeriod.d();

        return positionUs;
    }

    @Override
    public long e() {
        long positionUs = this.mediaPeriod.e();

        return positionUs;
    }

    @Override
    public long b(long positionUs) {
        final long seekPositionUs = mediaPeriod.b(positionUs);

        return seekPositionUs;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public boolean c(long positionUs) {
        boolean hasContinued = this.mediaPeriod.c(positionUs);

        return hasContinued;
    }

    @Override
    public void a() throws IOException {
        // The inner period is read into a local first, so this call does nothing until it exists.
        v9.e_2 period = this.mediaPeriod;
        if (period != null) {
            period.a();
        }
    }

    public void release() {
        if (this.loader != null) {
            // The inner period is handed back to the loader before the loader's own b() runs, and
            // then both references are cleared.
            if (this.mediaPeriod != null) {
                this.loader.a(this.mediaPeriod);
                this.mediaPeriod = null;
            }

            this.loader.b();
            this.loader = null;
        }

        // Clearing the callback means that later period events arriving in a(e_2) or b(e_2) are
        // dropped.
        this.callback = null;

        ((i9.i_2) this.playerTimeline).f.remove(this);

        this.released.set(true);
    }

    // Source info listener

    @Override
    public void a(v9.h_2 source, d0_2 timeline, Object object) {
        this.sourceListener.a(source, timeline, object);

        // Only the first source-info report creates the inner period. It is prepared with this as
        // its callback, so its events are relayed to the outer callback with this period as the
        // source.
        if (mediaPeriod == null) {
            this.mediaPeriod = loader.a(DUMMY_PERIOD_ID, allocator);
            this.mediaPeriod.a(this, this.requestedPositionUs);
        }
    }

    // Period callback

    @Override
    public void b(v9.e_2 source) {
        if (callback != null) {
            callback.b(this);
        }
    }

    @Override
    public void a(v9.e_2 source) {
        if (this.callback != null) {
            this.callback.a(this);
        }
    }

    // Player listener

    @Override
    public void a(d0_2 timeline, Object object) { }

    @Override
    public void a(v9.p_2 trackGroups, ha.h_2 trackSelections) { }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // React only to a playWhenReady change on a period that is not released and is the current period
        if (this.playWhenReady.get() != playWhenReady && !released.get() && (((i9.i_2) this.playerTimeline).i() ? ((i9.i_2) this.playerTimeline).u : ((i9.i_2) this.playerTimeline).s.c.a) == this.mediaPeriodId.a) {
            if (playWhenReady) {
                // Only the first true, while no load has been started, posts MSG_START_LOAD. Any
                // later true posts MSG_FLAGGED_ASSET, and only when the auth provider reports
                // isFlagged().
                if (this.loadStarted.compareAndSet(false, true)) {
                    // load has not been started yet, start the item load
                    ((i9.i_2) this.playerTimeline).d(new i9.f_2[]{new i9.f_2(this, MSG_START_LOAD, null)});
                } else if (this.downloadQueue.isFlagged()) {
                    // load has been started, but the download was flagged, handle that on the item
                    ((i9.i_2) this.playerTimeline).d(new i9.f_2[]{new i9.f_2(this, MSG_FLAGGED_ASSET, true)});
                }
            }

            // When the guard fails the stored value is left as it was, so the next call is
            // compared against that older value.
            this.playWhenReady.set(playWhenReady);
        }
    }

    @Override
    public void h(int repeatMode) { }

    @Override
    public void a(i9.d_2 error) { }

    // Message target

    @Override
    public void a(int what, Object obj) {
        // Unknown message codes are ignored.
        switch (what) {
            case MSG_START_LOAD:
                startLoad();
                break;
            case MSG_FLAGGED_ASSET:
                // The message's obj is not read, and true is always passed.
                itemPreparer.onFlaggedAsset(true);
                break;
        }
    }

    // AssetCallback

    @Override
    public void onAssetError(PlayerMediaItem item, IOException error) { }

    @Override
    public void onAssetLoaded(PlayerMediaItem item, OfflineAssetInfo assetInfo) {
        // Only assets with protection type 7 are handled. For any other type no loader is built,
        // so no inner period is ever created.
        if (assetInfo.getProtectionType() == 7) {

            String contentIdStr = assetInfo.getContentId();
            String keyUriStr = assetInfo.getKeyUri();
            String keyIvStr = assetInfo.getKeyIv();

            // The content id must be specified, all other elements are optional but
            // will affect how the hls source is loaded.
            if (contentIdStr == null) {
                // Only null is rejected here, while the key and IV strings are also checked for
                // being empty.
                return;
            }

            this.primaryUri = Uri.parse(contentIdStr);

            this.secondaryUri = null;
            if (keyUriStr != null && !keyUriStr.isEmpty()) {
                this.secondaryUri = Uri.parse(keyUriStr);
            }

            this.tertiaryUri = null;
            if (keyIvStr != null && !keyIvStr.isEmpty()) {
                this.tertiaryUri = Uri.parse(keyIvStr);
            }

            this.flagged = assetInfo.isReady();

            // Everything is good, continue creating the hls loader
            this.startLoad();
        }
    }

    // Private

    private static final int MSG_START_LOAD = 1;
    private static final int MSG_FLAGGED_ASSET = 2;

    /**
     * Reached from onAssetLoaded or from MSG_START_LOAD. If the message comes first, primaryUri is
     * still null and nothing happens. loadStarted has already been set by compareAndSet, so the
     * later onAssetLoaded call is the one that builds the loader.
     */
    private void startLoad() {
        Objects.toString(primaryUri);
        Objects.toString(secondaryUri);
        Objects.toString(tertiaryUri);

        // Without a content URI or with a loader already built there is nothing to start.
        if (primaryUri == null || loader != null) {
            return;
        }

        // Setting this makes any later playWhenReady true take the flagged path instead of posting
        // another start.
        loadStarted.set(true);

        loader = new x9.h_2(primaryUri, new DataSourceFactory(accountId, downloadQueue, null, mediaItem.getSubscriptionStoreId(),
                                                              secondaryUri, tertiaryUri, flagged), new y9.e_2());
        // Passing this as the listener sends the loader's source info to a(h_2, d0_2, Object), and
        // that is where the inner period is created.
        loader.a(playerTimeline, false, this);
    }

}
