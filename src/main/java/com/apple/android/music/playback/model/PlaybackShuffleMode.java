package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only int constants; SHUFFLE_MODE_OFF is 0, which matches the default value of an int
 * field.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackShuffleMode {
    /**
     * Used to express no items being shuffled.
     */
    int SHUFFLE_MODE_OFF = 0;
    /**
     * Used to express all items in a playback queue being shuffled.
     */
    int SHUFFLE_MODE_SONGS = 1;
}
