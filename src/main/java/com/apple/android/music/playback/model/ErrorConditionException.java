/*
 * IOException that carries a message and an int error code. getErrorCode hands the code back
 * unchanged to callers such as MediaPlayerException.
 */
package com.apple.android.music.playback.model;

import java.io.IOException;

public class ErrorConditionException extends IOException {

    public ErrorConditionException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    private int errorCode;
}
