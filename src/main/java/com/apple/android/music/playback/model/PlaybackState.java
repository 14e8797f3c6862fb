package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Determines the playback state of the player.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackState {
    /**
     * No media is playing.
     */
    int STOPPED = 0;

    /**
     * Media is playing.
     */
    int PLAYING = 1;

    /**
     * Media has been paused.
     */
    int PAUSED = 2;
}
