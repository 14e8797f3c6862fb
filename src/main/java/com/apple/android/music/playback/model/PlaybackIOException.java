/*
 * Final IOException subtype with only the no-message and message constructors of its parent.
 */
package com.apple.android.music.playback.model;

import java.io.IOException;

public final class PlaybackIOException extends IOException {

    public PlaybackIOException() {
        super();
    }

    public PlaybackIOException(String message) {
        super(message);
    }
}
