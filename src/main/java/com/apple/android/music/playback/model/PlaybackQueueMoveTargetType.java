package com.apple.android.music.playback.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source-only int constants; values start at 1, so 0 is not one of them.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackQueueMoveTargetType {
    /**
     * Moves the items after the target item.
     */
    int MOVE_AFTER_TARGET = 1;
    /**
     * Moves the items before the target item.
     */
    int MOVE_BEFORE_TARGET = 2;
}
