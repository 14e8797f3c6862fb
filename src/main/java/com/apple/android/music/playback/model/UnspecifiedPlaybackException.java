package com.apple.android.music.playback.model;

import java.io.IOException;

/**
 * Represents a Playback Exception which cannot be mapped to an specific error state.
 */
public class UnspecifiedPlaybackException extends IOException {
}
