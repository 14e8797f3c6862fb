/*
 * Declares an audio renderer that takes codec data, encoded input and sample frames tagged with a
 * buffer index, pts and sample id, and reports sample rate, channel count, frame counts and bit
 * depth. Playback is driven through start, stop, pause, flush and release, which return SVError,
 * and events go to a RenderListener.
 */
package com.apple.android.music.playback.audio;

import com.apple.android.music.renderer.javanative.SVBuffer;
import com.apple.android.music.renderer.javanative.SVError;

import java.nio.ByteBuffer;

public interface AudioRenderer {

    int writeFrame(int bufferIndex, long pts, long sampleId, ByteBuffer data, boolean isLastBuffer);

    int writeBuffer(int bufferIndex, ByteBuffer data);

    public SVError decodeBuffer(ByteBuffer inputData);

    public void setListener(RenderListener listener);

    public void setCodecData(int assetType, byte[] key, byte[] iv);

    public void setChannelCount(int channelCount);

    public int getSampleRate();

    public int getChannelCount();

    public int getFrameCount();

    public int getBitsPerSample();

    public int getBufferedFrames();

    public boolean queueBuffers(ByteBuffer... buffer);

    public boolean isReady();

    public boolean isFinished();

    public SVBuffer getOutputBuffer();

    public SVError start();

    public SVError stop();

    public SVError pause();

    public SVError flush();

    public SVError release();

    public void clear();
}
