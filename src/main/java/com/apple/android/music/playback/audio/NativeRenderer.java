/*
 * Interface to the native playback engine: it takes init data, sample frames and codec keys,
 * seeks, sets volume, reports readiness and a numeric state, and sends events to a RenderListener.
 */
package com.apple.android.music.playback.audio;

import com.apple.android.music.renderer.javanative.SVError;

import java.nio.ByteBuffer;

public interface NativeRenderer {
    int writeFrame(int bufferId, long pts, long sampleId, ByteBuffer data, boolean isLastBuffer);
    int writeBuffer(ByteBuffer inputData, int assetType, int bufferType, long pts);
    SVError seek(long pts);
    SVError queueBuffer(ByteBuffer data, int assetType, int bufferType);
    void setVolume(float volume);
    void setCodecData(int assetType, byte[] key, byte[] iv);
    void setListener(RenderListener listener);
    boolean isReady();
    public int getState();
    public SVError start();
    public SVError stop();
    public SVError pause();
}
