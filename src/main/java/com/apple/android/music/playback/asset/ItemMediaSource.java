/*
 * A source for a single media item that hands out ItemMediaPeriod instances. Preparing it at once
 * reports a fixed v9.n_2 timeline that does not depend on the item. Periods report source info
 * back through this object, which passes it on only while a listener is set. Releasing a period
 * calls ItemMediaPeriod.release.
 */
package com.apple.android.music.playback.asset;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.model.PlayerMediaItem;

import i9.d0_2;

public final class ItemMediaSource implements v9.h_2, v9.f_2 {
    // Constants
    private static final String TAG = "o";

    // Fields
    private final PlayerMediaItem mediaItem;
    private final String storeId;
    private final PlaybackAuthProvider downloadQueue;
    private final AssetLoader2 settings;
    private final ItemPreparer itemPreparer;
    private i9.g_2 timeline;
    private v9.f_2 listener;

    public ItemMediaSource(final PlayerMediaItem mediaItem, final String storeId, final PlaybackAuthProvider downloadQueue,
                           final AssetLoader2 settings, ItemPreparer itemPreparer) {
        this.mediaItem = mediaItem;
        this.storeId = storeId;
        this.downloadQueue = downloadQueue;
        this.settings = settings;
        this.itemPreparer = itemPreparer;
    }

    @Override
    public void a(final i9.g_2 player, final boolean isTopLevelSource, final v9.f_2 listener) {
        this.timeline = player;
        this.listener = listener;

        // Once we prepare the single media item, we are done and just need to send a timeline update back
        v9.n_2 timeline = new v9.n_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -9223372036854775807L, 0L, 0L, false, true);
        this.listener.a(this, timeline, null);
    }

    @Override
    public void a() { }

    @Override
    public v9.e_2 a(final v9.g_2 id, final ia.b_2 allocator) {
        // Each call makes a new period that shares this source's player. If a(player, ...) has not
        // run yet, that player is still null.
        return new ItemMediaPeriod(this.mediaItem, this.storeId, this.downloadQueue, this.timeline, this, id, allocator, this.settings, itemPreparer);
    }

    @Override
    public void a(v9.e_2 mediaPeriod) {
        ((ItemMediaPeriod) mediaPeriod).release();
    }

    @Override
    public void b() {
        // After this, the forwarding method below drops source info coming from periods.
        this.listener = null;

        this.timeline = null;
    }

    // Source info listener

    @Override
    public void a(v9.h_2 source, d0_2 timeline, Object object) {
        // The source argument is replaced with this, so the listener always sees the item source,
        // never the loader.
        if (this.listener != null) {
            this.listener.a(this, timeline, object);
        }
    }

}
