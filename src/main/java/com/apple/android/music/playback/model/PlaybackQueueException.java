/*
 * Checked exception without a message whose getErrorCode always returns 1.
 */
package com.apple.android.music.playback.model;

public final class PlaybackQueueException extends Exception {

    public int getErrorCode() {
        return 1;
    }
}
