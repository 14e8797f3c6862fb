/*
 * Collects per-item timelines for a QueueMediaSource. Each load result is stored at this
 * callback's index in the shared results array, and the wrapped callback then gets a new
 * QueueTimeline over the queue and every result so far, with the loader as source and no manifest.
 */
package com.apple.android.music.playback.asset;

import android.util.SparseArray;

import com.apple.android.music.playback.queue.PlaybackQueue;

import i9.d0_2;

import timeline.f_2;
import timeline.h_2;

final class QueueLoadCallback implements f_2 {

    private final QueueMediaSource loader;
    private final PlaybackQueue queue;
    private final int index;
    private final SparseArray<d0_2> results;
    private final f_2 callback;

    public QueueLoadCallback(QueueMediaSource loader, PlaybackQueue queue, int index, SparseArray<d0_2> results, f_2 callback) {
        this.loader = loader;
        this.queue = queue;
        this.index = index;
        this.results = results;
        this.callback = callback;
    }

    @Override
    public void a(h_2 source, d0_2 timeline, Object manifest) {
        results.put(index, timeline);
        callback.a(loader, new QueueTimeline(queue, results), null);
    }

}
