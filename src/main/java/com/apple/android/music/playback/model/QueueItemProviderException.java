/*
 * Unchecked exception that records a queue item provider and an item index and carries no message.
 * getErrorCode always returns 2, which MediaPlayerException returns for playback-queue failures.
 */
package com.apple.android.music.playback.model;

import com.apple.android.music.playback.queue.PlaybackQueueItemProvider;

@SuppressWarnings("serial")
public final class QueueItemProviderException extends RuntimeException {

    public QueueItemProviderException(PlaybackQueueItemProvider queueItemProvider, int index) {
        super();
        this.queueItemProvider = queueItemProvider;
        this.itemIndex = index;
    }

    public int getErrorCode() {
        return 2;
    }

    private final PlaybackQueueItemProvider queueItemProvider;
    private final int itemIndex;
}
