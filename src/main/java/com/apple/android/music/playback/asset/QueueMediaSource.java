/*
 * Presents a PlaybackQueue as one source whose timeline is a QueueTimeline over the queue, rebuilt
 * whenever the queue reports a change. Periods are built lazily for each queue index. The first
 * request for an index makes an item source through MediaSourceFactory, prepares it with a
 * QueueLoadCallback and caches it. Releasing a period tears down its source and clears that index
 * from all three sparse arrays. Releasing the whole source does this for every cached source and
 * unregisters from the queue.
 */
package com.apple.android.music.playback.asset;

import android.util.SparseArray;

import com.apple.android.music.playback.core.PlaybackAuthProvider;
import com.apple.android.music.playback.core.PlayerEventListener;
import com.apple.android.music.playback.cache.FileCache;
import com.apple.android.music.playback.loader.DownloadContext;
import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.PlaybackQueue;
import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

import i9.d0_2;

public final class QueueMediaSource implements v9.h_2, PlaybackQueue.PlaybackQueueListener {
    // Fields
    private final DownloadContext assetFactory;
    private final PlaybackQueue queue;
    private final FileCache dataSourceFactory;
    private final ItemPreparer itemPreparer;
    private final PlayerEventListener networkMonitor;
    private final PlaybackAuthProvider downloadQueue;
    private i9.g_2 timeline;
    private AssetLoader2 settings;
    private v9.f_2 sourceInfoListener;

    /**
     * All three arrays are keyed by queue index. windowTimelines is shared by reference with every
     * QueueTimeline and QueueLoadCallback built here.
     */
    private final SparseArray<v9.h_2> periodSources;
    private final SparseArray<v9.e_2> activePeriods;
    private final SparseArray<d0_2> windowTimelines;

    public QueueMediaSource(final PlaybackQueue queue, final DownloadContext assetFactory, final FileCache dataSourceFactory,
                            final ItemPreparer itemPreparer, final AssetLoader2 assetLoader, final PlayerEventListener networkMonitor,
                            final PlaybackAuthProvider downloadQueue) {
        this.queue = queue;
        this.assetFactory = assetFactory;
        this.dataSourceFactory = dataSourceFactory;
        this.itemPreparer = itemPreparer;
        this.settings = assetLoader;
        this.networkMonitor = networkMonitor;
        this.downloadQueue = downloadQueue;
        this.periodSources = new SparseArray<>();
        this.activePeriods = new SparseArray<>();
        this.windowTimelines = new SparseArray<>();
    }

    /**
     * This must run before any period is created, because the player and listener set here are
     * passed to the item sources.
     */
    @Override
    public void a(final i9.g_2 player, final boolean isTopLevelSource, final v9.f_2 listener) {
        this.timeline = player;
        this.sourceInfoListener = listener;

        // Register with queue for changes
        this.queue.addListener(this);

        // Update listener with initial timeline
        this.sourceInfoListener.a(this, new QueueTimeline(this.queue, this.windowTimelines), null);
    }

    @Override
    public void a() {
        // Forwarded to every cached item source in turn.
        for (int i = 0, size = this.periodSources.size(); i < size; i++) {
            this.periodSources.valueAt(i).a();
        }
    }

    @Override
    public v9.e_2 a(final v9.g_2 id, final ia.b_2 allocator) {
        String.format("createPeriod: periodIndex = %d", id.a);

        int index = id.a;

        v9.h_2 source = this.periodSources.get(index);
        if (source == null) {
            PlayerQueueItem item = this.queue.getItemAtIndex(index);
            // An index with no queue item gets a NullMediaPeriod that is not cached, so a later
            // request for that index tries again.
            if (item == null) {
                return new NullMediaPeriod(index);
            }

            source = createSource(item.getItem());
            // The callback is given the index so it can work with windowTimelines and the listener
            // for that queue position.
            source.a(timeline, false, new QueueLoadCallback(this, this.queue, index, this.windowTimelines, this.sourceInfoListener));
            this.periodSources.put(index, source);
        }

        v9.e_2 period = source.a(id, allocator);

        // Any earlier period stored for the same index is overwritten, while the cached source is
        // reused.
        this.activePeriods.put(index, period);

        return period;
    }

    @Override
    public void a(final v9.e_2 mediaPeriod) {
        String.format("releasePeriod: %s", mediaPeriod);

        // The period is found by value. A period this source never stored is ignored.
        int valueIndex = this.activePeriods.indexOfValue(mediaPeriod);
        if (valueIndex < 0) {
            return;
        }

        int index = this.activePeriods.keyAt(valueIndex);
        if (index < 0) {
            return;
        }

        v9.h_2 source = this.periodSources.get(index);
        // The period is returned to its source and the source is released before the map entries
        // are removed.
        source.a(mediaPeriod);
        source.b();

        this.activePeriods.remove(index);
        this.periodSources.remove(index);
        // Removing the window timeline makes QueueTimeline fall back to the queue item's own data
        // for this index.
        this.windowTimelines.remove(index);
    }

    @Override
    public void b() {
        this.periodSources.size();
        final int size = this.periodSources.size();
        // Walk backwards so removing entries does not shift the ones still to visit
        for (int i = size - 1; i >= 0; i--) {
            int index = this.periodSources.keyAt(i);
            v9.h_2 source = this.periodSources.valueAt(i);

            v9.e_2 period = this.activePeriods.get(index);
            if (period != null) {
                source.a(period);
                this.activePeriods.remove(index);
            }

            source.b();
            this.periodSources.remove(index);
        }

        // With the listener cleared, onQueueChanged stops sending timelines.
        this.timeline = null;
        this.sourceInfoListener = null;

        // Unregister from playback queue
        this.queue.removeListener(this);
    }

    // PlaybackQueueListener

    @Override
    public void onItemInserted(final PlaybackQueue queue, final int index) { }

    @Override
    public void onItemRemoved(final PlaybackQueue queue, final int index) { }

    @Override
    public void onItemMoved(final PlaybackQueue queue, final int index) { }

    @Override
    public void onItemUpdated(final PlaybackQueue queue, final int index) { }

    @Override
    public void onItemRangeChanged(final PlaybackQueue queue, final int index, final int count, final int start) { }

    @Override
    public void onItemLoaded(final PlaybackQueue queue, final PlayerQueueItem item) { }

    @Override
    public void onQueueChanged(PlaybackQueue queue) {
        // Read once into a local, so a null check and a call see the same reference.
        v9.f_2 listener = this.sourceInfoListener;
        if (listener != null) {
            listener.a(this, new QueueTimeline(queue, this.windowTimelines), null);
        }
    }

    @Override
    public void onProviderFailed(PlaybackQueue queue, PlaybackQueueItemProvider provider, Exception error) { }

    @Override
    public void onQueueError(PlaybackQueue queue, Exception exception) { }

    // Private

    private v9.h_2 createSource(PlayerMediaItem item) {
        return MediaSourceFactory.createMediaSource(item, assetFactory, downloadQueue, itemPreparer, dataSourceFactory, networkMonitor, settings);
    }

}
