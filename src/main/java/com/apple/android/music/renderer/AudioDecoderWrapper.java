/*
 * Adapts the native decoder bindings to the AudioDecoder interface. Most methods forward one call
 * to the decoder and return null, false or 0 when it is absent. The constructor builds three
 * callbacks and one observer wrapping them, and setListener points each callback at the listener
 * before attaching the observer to the decoder. queueBuffers wraps client ByteBuffers as indexed
 * SVBuffers and keeps them in outputBuffers, which flush and clear empty. Configuration enters
 * through decodeBuffer and writeBuffer, samples through writeFrame, and key material through
 * setCodecData.
 */
package com.apple.android.music.renderer;

import com.apple.android.music.playback.audio.AudioDecoder;
import com.apple.android.music.playback.audio.RenderListener;
import com.apple.android.music.renderer.javanative.SVAudioDecoderConfig;
import com.apple.android.music.renderer.javanative.SVAudioDecoderJNI;
import com.apple.android.music.renderer.javanative.SVBuffer;
import com.apple.android.music.renderer.javanative.SVBufferToBeFilledCallback;
import com.apple.android.music.renderer.javanative.SVEndOfStreamCallback;
import com.apple.android.music.renderer.javanative.SVError;
import com.apple.android.music.renderer.javanative.SVErrorCallback;
import com.apple.android.music.renderer.javanative.SVFuseAudioDecoderObserver;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class AudioDecoderWrapper implements AudioDecoder{
    //Private Variables
    private SVAudioDecoderJNI decoder;
    private SVBufferToBeFilledCallback bufferCallback;
    private SVErrorCallback errorCallback;
    private SVEndOfStreamCallback endOfStreamCallback;
    /**
     * A single observer bundles the three callbacks; it is created once and shared.
     */
    private SVFuseAudioDecoderObserver.SVAudioDecoderObserverPtr observerPtr;
    /**
     * Wrappers for the buffers accepted by the latest queueBuffers call.
     */
    private ArrayList<SVBuffer> outputBuffers;

    /**
     * constructor
     */
    public AudioDecoderWrapper() {
        this.decoder = new SVAudioDecoderJNI();
        this.bufferCallback = new SVBufferToBeFilledCallback();
        this.errorCallback = new SVErrorCallback();
        this.endOfStreamCallback = new SVEndOfStreamCallback();
        // The observer is built before any listener exists and is attached to the decoder only in
        // setListener.
        this.observerPtr =
                SVFuseAudioDecoderObserver.SVAudioDecoderObserver.create(bufferCallback, endOfStreamCallback, errorCallback);
        this.outputBuffers = new ArrayList<SVBuffer>();
    }

    @Override
    public void setListener(RenderListener listener) {
        bufferCallback.setObserverJNI(listener);
        errorCallback.setObserverJNI(listener);
        endOfStreamCallback.setObserverJNI(listener);
        // The observer is attached only after all three callbacks hold the listener.
        decoder.setObserver(observerPtr);
    }

    @Override
    public boolean isReady() {
        if (decoder != null) {
            return decoder.hasPendingData();
        }
        return false;
    }

    @Override
    public boolean isFinished() {
        if (decoder != null) {
            return decoder.requiresOutputBuffers();
        }
        return false;
    }

    @Override
    public SVError start() {
        if (decoder != null) {
            return decoder.start();
        }
        return null;
    }

    @Override
    public SVError pause() {
        if (decoder != null) {
            return decoder.pause();
        }
        return null;
    }

    @Override
    public SVError stop() {
        if (decoder != null) {
            return decoder.stop();
        }
        return null;
    }

    // resets audio decoder and flushes output buffers
    @Override
    public SVError flush() {
        SVError error = null;
        if (decoder != null) {
            error = decoder.reset();
        }
        // The Java-side list is emptied even when there is no decoder or reset returns an error.
        outputBuffers.clear();
        return error;
    }

    @Override
    public SVError release() {
        if(decoder != null){
            return decoder.discardData();
        }
        return null;
    }

    @Override
    public SVBuffer getOutputBuffer() {
        if (decoder != null) {
            return decoder.bufferToBeRendered();
        }
        return null;
    }

    @Override
    public int getSampleRate() {
        if (decoder != null) {
            return decoder.samplingRate();
        }
        return 0;
    }

    @Override
    public int getChannelCount() {
        if (decoder != null) {
            return decoder.numberOfChannels();
        }
        return 0;
    }

    @Override
    public int getBitsPerSample() {
        if (decoder != null) {
            return decoder.outputFormat();
        }
        return 0;
    }

    @Override
    public int getFrameCount() {
        if (decoder != null) {
            return decoder.framesPerPacket();
        }
        return 0;
    }

    @Override
    public void clear() {
        if(decoder != null) {
            decoder.clearOutputBuffers();
            // Unlike flush, clear empties the list only when a decoder exists.
            outputBuffers.clear();
        }
    }

    /**
     * Returns the buffer's position, which is the amount written so far, and rewinds it to 0. For
     * example, a buffer filled to 512 returns 512 and is left at 0. Casting to Buffer binds the
     * call to Buffer.position(int), since newer JDKs give ByteBuffer a covariant override.
     */
    public static int rewindAndGetPosition(ByteBuffer buffer) {
        int position = buffer.position();
        ((Buffer) buffer).position(0);
        return position;
    }

    @Override
    public int getState(){
        if (decoder != null) {
            return decoder.state();
        }
        return 0;
    }

    // registers the client's output buffers with the decoder
    @Override
    public boolean queueBuffers(ByteBuffer... buffers) {
        // A missing decoder or a null or empty array returns false before anything is registered.
        if (decoder == null || buffers == null || buffers.length <= 0){
            return false;
        }

        ArrayList<SVBuffer> newBuffers = new ArrayList<SVBuffer>();
        boolean ret = false;
        for (int i = 0; i < buffers.length; ++i) {
            // Each buffer's index in the array becomes its SVBuffer id.
            SVBuffer svBuffer = new SVBuffer(i, buffers[i]);
            ret = decoder.registerOutputBuffer(svBuffer);
            // Registration stops at the first rejection: that wrapper is deallocated and false is
            // returned, while earlier buffers stay registered and are kept. For example, with
            // three buffers and index 1 rejected, only index 0 is kept.
            if (!ret) {
                svBuffer.deallocate();
                break;
            } else {
                newBuffers.add(svBuffer);
            }
        }

        if (outputBuffers != null) {
            outputBuffers.clear();
        }
        // This call's wrappers replace the previous set, even when registration failed partway
        // through.
        outputBuffers = newBuffers;
        return ret;
    }

    // initialises the decoder with the configuration in buffer
    @Override
    public SVError decodeBuffer(ByteBuffer buffer) {
        SVError mSVError = null;
        if (decoder != null) {
            SVAudioDecoderConfig.SVAudioDecoderConfigSRef audioConfig =
                    SVAudioDecoderConfig.SVAudioDecoderConfigSRef.create(buffer, 0, 0);
            mSVError = decoder.init(audioConfig);
            audioConfig.deallocate();
        }
        return mSVError;
    }

    @Override
    public int writeBuffer(int trackId, ByteBuffer buffer) {
        if (decoder != null) {
            SVAudioDecoderConfig.SVAudioDecoderConfigSRef audioConfig =
                    SVAudioDecoderConfig.SVAudioDecoderConfigSRef.create(trackId, buffer);
            // The config change is queued at time 0, and writeBuffer returns 0 whatever happens.
            decoder.enqueueAudioConfigChange(0, audioConfig);
            audioConfig.deallocate();
        }
        return 0;
    }

    // writes an encoded sample to the decoder input
    @Override
    public int writeFrame(int trackId, long timeStamp, long duration,
                          ByteBuffer buffer, boolean leaveUnscrambledInStream) {
        // -1 is returned when there is no decoder.
        int result = -1;
        if (decoder != null) {
            // The buffer is rewound and its former position is passed with it; afterwards the
            // position is restored, so the caller's view of the buffer is unchanged.
            int pos = rewindAndGetPosition(buffer);
            result = decoder.enqueueSample(trackId, timeStamp, duration,
                    buffer, pos, leaveUnscrambledInStream);
            ((Buffer) buffer).position(pos);
        }
        return result;
    }

    @Override
    public void setCodecData(int trackId, byte[] codecData, byte [] initData) {
        if (decoder != null) {
            // Null arrays are sent with a length of 0.
            decoder.enqueueDecryptionData(trackId, codecData,
                    (codecData != null) ? codecData.length : 0,
                    initData, (initData != null) ? initData.length : 0);
        }
    }

    @Override
    public void setChannelCount(int index) {
        if (decoder != null) {
            decoder.bufferConsumed(index);
        }
    }
}
