package com.apple.android.music.playback.model;

/**
 * A renderer or DRM failure known only by its codes: the component's code and the
 * player error code (-20 to -28).
 */
public final class PlaybackCodeException extends Exception {
    private final int componentErrorCode;
    private final int errorCode;

    public PlaybackCodeException(int componentErrorCode, int errorCode) {
        super("Playback error " + errorCode + " (component " + componentErrorCode + ")");
        this.componentErrorCode = componentErrorCode;
        this.errorCode = errorCode;
    }

    public int getComponentErrorCode() {
        return componentErrorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
