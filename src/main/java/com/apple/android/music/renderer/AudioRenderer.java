/*
 * Adapts the native renderer bindings to NativeRenderer in the same pattern as
 * AudioDecoderWrapper, but built on an OpenSL ES engine and with an extra playback-position
 * callback. The constructor creates four callbacks and one observer, and setListener points each
 * callback at the listener before registering the observer. Methods forward one call to the
 * renderer and fall back to null, false, 0 or -1 when it is absent. Configuration bytes pass
 * through a short-lived SVAudioDecoderConfigSRef that is deallocated right after the native call.
 */
package com.apple.android.music.renderer;

import com.apple.android.music.playback.audio.NativeRenderer;
import com.apple.android.music.playback.audio.RenderListener;
import com.apple.android.music.renderer.javanative.SVAudioDecoderConfig;
import com.apple.android.music.renderer.javanative.SVBufferToBeFilledCallback;
import com.apple.android.music.renderer.javanative.SVEndOfStreamCallback;
import com.apple.android.music.renderer.javanative.SVError;
import com.apple.android.music.renderer.javanative.SVErrorCallback;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererJNI;
import com.apple.android.music.renderer.javanative.SVFuseAudioRendererObserver;
import com.apple.android.music.renderer.javanative.SVOpenSLESEngine;
import com.apple.android.music.renderer.javanative.SVPlaybackPositionCallback;

import java.nio.ByteBuffer;

public class AudioRenderer implements NativeRenderer
{
    //Private Variables
    private SVFuseAudioRendererJNI.SVFuseAudioRenderer renderer;
    private SVBufferToBeFilledCallback bufferCallback;
    private SVPlaybackPositionCallback positionCallback;
    private SVErrorCallback errorCallback;
    private SVEndOfStreamCallback endOfStreamCallback;
    private SVFuseAudioRendererObserver.SVAudioRendererObserverPtr observerPtr;

    /*
        creates the renderer, its callbacks and observer
    */
    public AudioRenderer(SVOpenSLESEngine.SVOpenSLESEnginePtr engine){
        // The renderer is created on the supplied engine pointer.
        this.renderer = new SVFuseAudioRendererJNI.SVFuseAudioRendererImpl(engine);
        this.bufferCallback = new SVBufferToBeFilledCallback();
        this.positionCallback = new SVPlaybackPositionCallback();
        this.errorCallback = new SVErrorCallback();
        this.endOfStreamCallback = new SVEndOfStreamCallback();
        // The observer wraps all four callbacks, but the renderer receives it only in setListener.
        this.observerPtr = SVFuseAudioRendererObserver.SVAudioRendererObserver.create(bufferCallback, positionCallback,
                endOfStreamCallback, errorCallback);
    }

    @Override
    public void setListener(RenderListener listener) {
        bufferCallback.setObserverJNI(listener);
        positionCallback.setObserverJNI(listener);
        errorCallback.setObserverJNI(listener);
        endOfStreamCallback.setObserverJNI(listener);
        // The observer is registered only after every callback holds the listener.
        renderer.setRendererObserver(observerPtr);
    }

    /*
        returns current state of renderer
    */
    @Override
    public int getState(){
        if (renderer != null) {
            return renderer.state();
        }
        return 0;
    }

    /*
        starts renderer
    */
    @Override
    public SVError start(){
        SVError mSVError = null;
        if (renderer != null) {
            mSVError = renderer.start();
        }

        return mSVError;
    }

    /*
        pauses renderer
    */
    @Override
    public SVError stop(){
        SVError mSVError = null;
        if (renderer != null) {
            mSVError = renderer.pause();
        }

        return mSVError;
    }


    @Override
    public SVError pause() {
        SVError mSVError = null;
        if (renderer != null) {
            mSVError = renderer.reset();
        }

        return mSVError;
    }

    @Override
    public void setVolume(float volume) {
        if (renderer != null) {
            renderer.setVolume(volume);
        }
    }

    @Override
    public boolean isReady() {
        if (renderer != null) {
            return renderer.hasPendingData();
        }
        return false;
    }

    @Override
    public SVError queueBuffer(ByteBuffer byteBuffer, int offset, int size) {
        SVError mSVError = null;
        if (renderer != null) {
            SVAudioDecoderConfig.SVAudioDecoderConfigSRef srefConfig =
                    SVAudioDecoderConfig.SVAudioDecoderConfigSRef.create(byteBuffer, offset, size);
            // queueBuffer initialises the renderer from the given slice of the buffer as its
            // configuration.
            mSVError = renderer.init(srefConfig);
            srefConfig.deallocate();
        }
        return mSVError;
    }

    @Override
    public SVError seek(long timeMs) {
        SVError mSVError = null;
        if (renderer != null) {
            // Discards the renderer's queued data relative to the target time in milliseconds.
            mSVError = renderer.discardData(timeMs);
        }
        return mSVError;
    }

    @Override
    public int writeBuffer(ByteBuffer buffer, int offset, int size, long timeStamp) {
        if (renderer != null) {
            SVAudioDecoderConfig.SVAudioDecoderConfigSRef srefConfig =
                    SVAudioDecoderConfig.SVAudioDecoderConfigSRef.create(buffer, offset, size);
            // Unlike the decoder wrapper, the change is queued at the caller's timestamp; the
            // return value is always 0.
            renderer.enqueueAudioConfigChange(timeStamp, srefConfig);
            srefConfig.deallocate();
        }
        return 0;
    }

    @Override
    public int writeFrame(int trackId, long timeStamp, long duration,
                          ByteBuffer buffer, boolean leaveUnscrambledInStream) {
        int result = -1;
        if (renderer!= null) {
            // Unlike the decoder wrapper, the buffer is not rewound; its current position is
            // passed as it stands.
            result = renderer.enqueueSample(trackId, timeStamp, duration,
                    buffer, buffer.position(), leaveUnscrambledInStream);
        }
        return result;
    }

    @Override
    public void setCodecData(int trackId, byte[] codecData, byte [] initData) {
        if (renderer != null) {
            // Null arrays are sent with a length of 0.
            renderer.enqueueDecryptionData(trackId, codecData,
                    (codecData != null) ? codecData.length : 0,
                    initData, (initData != null) ? initData.length : 0);
        }
    }
}
