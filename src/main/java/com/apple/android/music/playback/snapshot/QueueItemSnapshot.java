package com.apple.android.music.playback.snapshot;

import items.QueueItem;

/**
 * Wraps the given item reference; a null item is stored as is.
 */
public class QueueItemSnapshot {

    private final QueueItem item;

    public QueueItemSnapshot(final QueueItem item) {
        this.item = item;
    }

}
