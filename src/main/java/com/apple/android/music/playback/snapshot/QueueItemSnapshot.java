/*
 * Wraps a single Cue as the snapshot object that SnapshotNotifier hands to observers.
 */
package com.apple.android.music.playback.snapshot;

import androidx.media3.common.text.Cue;

public class QueueItemSnapshot {

    private final Cue item;

    public QueueItemSnapshot(final Cue item) {
        this.item = item;
    }

}
