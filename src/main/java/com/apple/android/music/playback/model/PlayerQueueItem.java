/*
 * Pairs a media item with its long id in the playback queue.
 */
package com.apple.android.music.playback.model;

public interface PlayerQueueItem {
    PlayerMediaItem getItem();

    long getPlaybackQueueId();
}
