/*
 * Pairs a player media item with its playback queue id; both are fixed at construction and
 * returned unchanged.
 */
package com.apple.android.music.playback.queue;

import com.apple.android.music.playback.model.PlayerMediaItem;
import com.apple.android.music.playback.model.PlayerQueueItem;

public final class QueueItemImpl implements PlayerQueueItem {

    private final PlayerMediaItem item;
    private final long playbackQueueId;

    public QueueItemImpl(PlayerMediaItem item, long playbackId) {
        this.item = item;
        this.playbackQueueId = playbackId;
    }

    @Override
    public PlayerMediaItem getItem() {
        return this.item;
    }

    @Override
    public long getPlaybackQueueId() {
        return this.playbackQueueId;
    }
}
