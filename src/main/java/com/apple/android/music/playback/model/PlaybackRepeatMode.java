package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only int constants; REPEAT_MODE_OFF is 0, which is the default value of an int field.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackRepeatMode {
    /**
     * Used to express no repeat for item or items.
     */
    int REPEAT_MODE_OFF = 0;
    /**
     * Used to express repeat item.
     */
    int REPEAT_MODE_ONE = 1;
    /**
     * Used to express repeat items.
     */
    int REPEAT_MODE_ALL = 2;
}
