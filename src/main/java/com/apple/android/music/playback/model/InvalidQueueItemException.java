package com.apple.android.music.playback.model;

import java.io.IOException;

public final class InvalidQueueItemException extends IOException {

    /**
     * @param index index of the invalid playback queue item
     */
    public InvalidQueueItemException(int index) {
        // The index appears only in the message; nothing else stores it.
        super("The playback queue item at index " + index + " is invalid");
    }
}
