/*
 * Callbacks a native renderer uses to report freed buffers, playback position, completion and
 * errors.
 */
package com.apple.android.music.playback.audio;

public interface RenderListener{
        void onBufferAvailable(int bufferId);
        void onPositionUpdate(long position);
        void onComplete();
        void onRenderError(int error, String description, int code);
    }
