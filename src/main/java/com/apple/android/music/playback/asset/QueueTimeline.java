/*
 * A d0_2 view over the playback queue in which window i and period i both map to queue item i.
 * Details are first copied from the item's stored timeline in windowSources when one exists, and
 * then chosen fields are overwritten from the queue item. Without a stored timeline, the item's
 * duration and zero positions are used. Period ids are playback queue ids, and the id lookup
 * rejects items that are missing or unavailable.
 */
package com.apple.android.music.playback.asset;

import android.util.SparseArray;

import com.apple.android.music.playback.model.PlayerQueueItem;
import com.apple.android.music.playback.queue.PlaybackQueue;
import com.apple.android.music.playback.util.PlaybackUtils;

import i9.b0_2;
import i9.c0_2;
import i9.d0_2;

final class QueueTimeline extends d0_2 {
    // Fields
    private final PlaybackQueue queue;
    private final SparseArray<d0_2> windowSources;

    public QueueTimeline(final PlaybackQueue queue, final SparseArray<d0_2> windowSources) {
        this.queue = queue;
        this.windowSources = windowSources;
    }

    @Override
    public int a() {
        return this.queue.getItemCount();
    }

    @Override
    public int b() {
        return this.queue.getItemCount();
    }

    /**
     * Example with no stored timeline and an item duration of 200000000: g becomes 200000000, c
     * becomes false, b becomes true, f and h become 0, and d and e become the index.
     */
    @Override
    public c0_2 a(final int index, final c0_2 window, final boolean setTag, final long defaultPositionProjectionUs) {
        final PlayerQueueItem item = this.queue.getItemAtIndex(index);
        final d0_2 timeline = this.windowSources.get(index);

        // Transfer window details from timeline if available
        if (timeline != null) {
            // Window 0 is read because each stored timeline belongs to one item.
            timeline.a(0, window, setTag, defaultPositionProjectionUs);
        }

        // Update window details with information from playback queue item
        if (item != null) {
            final long itemDurationUs = PlaybackUtils.getDurationUs(item.getItem());

            if (setTag) {
                item.getPlaybackQueueId();
            }

            // A stored duration is kept unless it equals the sentinel, and in that case the queue
            // item's duration replaces it.
            final long durationUs = (timeline != null && window.g != -9223372036854775807L) ? window.g : itemDurationUs;
            final boolean isDynamic = (timeline != null) ? window.c : (itemDurationUs == -9223372036854775807L);
            final boolean isSeekable = (timeline != null) ? window.b : (durationUs != -9223372036854775807L);
            final long positionUs = (timeline != null) ? window.f : 0;
            long liveEdgeDurationUs = (timeline != null) ? window.h : 0;

            window.b = isSeekable;
            window.c = isDynamic;
            window.f = positionUs;
            window.g = durationUs;
            window.d = index;
            window.e = index;
            window.h = liveEdgeDurationUs;
        }

        return window;
    }

    @Override
    public b0_2 a(final int index, final b0_2 period, final boolean setIds) {
        final PlayerQueueItem item = this.queue.getItemAtIndex(index);
        final d0_2 timeline = this.windowSources.get(index);

        // Transfer period details from timeline if available
        if (timeline != null) {
            timeline.a(0, period, setIds);
        }

        // Update period details with information from playback queue item
        if (item != null) {
            // The uid is the queue id boxed as a Long, or null when ids are not requested.
            final Long uid = setIds ? Long.valueOf(item.getPlaybackQueueId()) : null;

            final long durationUs = (timeline != null) ? period.d : PlaybackUtils.getDurationUs(item.getItem());
            final long positionUs = (timeline != null) ? period.e : 0;

            period.b = uid;
            period.c = index;
            period.d = durationUs;
            period.e = positionUs;
        }

        return period;
    }

    @Override
    public int a(Object o) {
        // The object is expected to be a boxed long queue id, the same kind of value stored as the
        // period uid.
        long id = (long) o;
        int index = this.queue.getIndexForPlaybackQueueId(id);
        // An id whose item is missing or unavailable maps to -1.
        if (this.queue.getItemAtIndex(index) == null || !this.queue.isItemAvailable(index)) {
            index = -1;
        }
        return index;
    }

    @Override
    public int a(int index, int mode, boolean enabled) {
        // The mode and enabled arguments are ignored, and the next index comes straight from the
        // queue, including -1.
        int nextIndex = this.queue.getNextIndex(index);
        if (nextIndex == -1) {
            nextIndex = -1;
        }

        return nextIndex;
    }

}
