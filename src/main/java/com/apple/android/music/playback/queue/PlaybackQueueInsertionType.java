/*
 * Lists insertion types as int constants. Annotation members are implicitly public static final,
 * and SOURCE retention drops the annotation from compiled classes, so it acts only as a
 * compile-time marker.
 */
package com.apple.android.music.playback.queue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PlaybackQueueInsertionType {
    public int INSERTION_TYPE_AFTER_CURRENT_ITEM = 3;
    public int INSERTION_TYPE_AT_END = 2;
    public int INSERTION_TYPE_BEFORE_CURRENT_ITEM = 4;
    public int INSERTION_TYPE_CLEAR_AND_REPLACE = 5;
    public int INSERTION_TYPE_KEEP_AND_REPLACE = 6;
    public int INSERTION_TYPE_NONE = 0;
    public int INSERTION_TYPE_REPLACE = 1;
}
