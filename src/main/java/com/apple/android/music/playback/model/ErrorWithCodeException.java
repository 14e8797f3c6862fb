/*
 * Checked exception that holds a message, an error code returned by getErrorCode, and a second
 * extra code set at construction.
 */
package com.apple.android.music.playback.model;

public final class ErrorWithCodeException extends Exception {

    public ErrorWithCodeException(String message, int errorCode, int extraCode) {
        super(message);
        this.errorCode = errorCode;
        this.extraCode = extraCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    private final int errorCode;
    private final int extraCode;

}
