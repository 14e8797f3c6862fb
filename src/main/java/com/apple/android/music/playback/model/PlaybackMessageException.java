/*
 * Checked exception that carries only a message string.
 */
package com.apple.android.music.playback.model;

@SuppressWarnings("serial")
public class PlaybackMessageException extends Exception {

    public PlaybackMessageException(String message) {
        super(message);
    }

}
