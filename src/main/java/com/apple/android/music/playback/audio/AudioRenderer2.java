/*
 * Drives audio playback by pulling compressed samples from the player's source, handing them to a
 * native decoder, and writing the decoded PCM to an audio sink. Each render call first finishes
 * any pending reconfiguration, then drains one decoded buffer into the sink in feedSink, then
 * fills free slots of a five-entry ring of input buffers through processOutput. The native decoder
 * reports released slots and errors through listener callbacks; these are posted to a Handler and
 * applied on its looper thread. Errors are stored in pendingError and thrown once at the next
 * lifecycle or render call. A format change sets reconfiguring, which pauses decoding until the
 * sink has drained and then rebuilds the decoder, the PCM buffers and the sink together.
 */
package com.apple.android.music.playback.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apple.android.music.playback.model.ErrorWithCodeException;
import com.apple.android.music.playback.model.MessageException;
import com.apple.android.music.playback.model.PlaybackCodeException;
import com.apple.android.music.playback.util.ItemEquality;
import com.apple.android.music.renderer.AudioDecoderWrapper;
import com.apple.android.music.renderer.javanative.SVBuffer;
import com.apple.android.music.renderer.javanative.SVError;

import player.BaseRenderer;
import player.Format;
import player.FormatHolder;
import player.MediaClockRate;
import player.PlaybackError;

import audiosink.AudioCapabilities;
import audiosink.AudioEventDispatcher;
import audiosink.AudioEventListener;
import audiosink.AudioProcessor;
import audiosink.AudioSink;
import audiosink.AudioSinkImpl;
import audiosink.AudioSinkListener;
import audiosink.InitializationException;
import audiosink.InvalidFormatException;
import audiosink.WriteException;

import playerutil.Assertions;
import playerutil.MediaClock;
import playerutil.Util;

import decoder.DecoderCounters;
import decoder.DecoderInputBuffer;
import decoder.DrmInitData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class AudioRenderer2 extends BaseRenderer
        implements Handler.Callback, AudioSinkListener, MediaClock, RenderListener {
    private static final String EMPTY_STRING = "";
    /**
     * Holds the current format's concatenated initialization data, filled by writeFormatBytes and
     * passed to the native renderer through writeBuffer; its 64-byte capacity bounds how much such
     * data a format can carry.
     */
    private ByteBuffer scratchBuffer;
    /**
     * Created in onEnabled on the calling thread's looper and cleared in onDisabled; the native
     * callbacks copy it into a local first, so the null check and the send use the same instance.
     */
    private volatile Handler handler;
    private Format inputFormat;
    /**
     * Filled by readSource when a format is read; updateFormat also stores inputFormat back into
     * it.
     */
    private final FormatHolder formatHolder;
    private AudioEventDispatcher eventDispatcher;
    private AudioSink audioSink;
    private AudioRenderer nativeRenderer;
    private AudioCapabilities audioCapabilities;
    private int audioSessionId;

    /**
     * Buffering data
     **/
    private ArrayList<RenderBuffer> outputBuffers;
    /**
     * Decoded PCM buffers allocated by createOutputBuffers and queued to the native renderer; a
     * decoded SVBuffer names its buffer by position in this list through id().
     */
    private ArrayList<ByteBuffer> inputBuffers;

    private DecoderCounters decoderCounters;
    private DrmInitData drmSessionInfo;

    /**
     * Last position reported by getPositionUs; kept non-decreasing except straight after a
     * position reset.
     */
    private long lastPositionUs;
    /**
     * Next slot in the ring of five compressed-input RenderBuffers; processOutput advances it
     * modulo 5, so after slot 4 comes slot 0.
     */
    private int outputIndex;
    /**
     * Position in inputBuffers of the PCM buffer currently being fed to the sink, or -1 when none
     * is held, in which case feedSink asks the native renderer for the next decoded buffer.
     */
    private int inputBufferIndex;
    /**
     * Timestamp of the decoded buffer at inputBufferIndex, passed to the sink with each write of
     * that buffer.
     */
    private long inputBufferTimeUs;

    /**
     * Set once the source delivers a buffer flagged as end of stream; stops the decode loop in
     * render.
     */
    private boolean inputEnded;
    /**
     * Taken from the end-of-stream mark of the last decoded buffer returned by the native
     * renderer.
     */
    private boolean outputEnded;
    /**
     * Set when a new input format arrives while the decoder still holds frames; decoding stops
     * until render rebuilds the pipeline.
     */
    private boolean reconfiguring;
    /**
     * Set once the sink has been told to play out its remaining data (or has underrun) during a
     * reconfiguration; together with reconfiguring it lets render start rebuilding.
     */
    private boolean outputPending;
    /**
     * When set, the next valid sink position replaces lastPositionUs even if it is smaller.
     */
    private boolean positionPending;
    private final DecoderInputBuffer decoderInputBuffer;
    /**
     * Guarantees that at most one error is ever thrown to the caller until onDisabled clears it.
     */
    private boolean errorReported;
    /**
     * Error waiting to be thrown; set from native callbacks, sink write failures and configuration
     * failures.
     */
    private PlaybackError pendingError;

    /**
     * The four fields below are cached from the native renderer by createOutputBuffers and are
     * used to configure the sink and detect output format changes.
     */
    private int channelCount;
    private int sampleRate;
    private int encoding;
    private int framesPerPacket;


    public AudioRenderer2(AudioCapabilities audioCapabilities, int audioSessionId, Handler eventHandler,
                          AudioEventListener eventListener) {
        super(1);

        this.eventDispatcher = new AudioEventDispatcher(eventHandler, eventListener);
        this.lastPositionUs = 0L;

        this.formatHolder = new FormatHolder();
        this.scratchBuffer = ByteBuffer.allocateDirect(64);

        // Five compressed input slots of 5760 bytes each; a slot's done flag marks it as owned by
        // the native renderer until a release callback clears it.
        this.outputBuffers = new ArrayList<>(5);
        for (int i = 0; i < 5; i++) {
            this.outputBuffers.add(i, new RenderBuffer(5760));
        }
        this.outputIndex = 0;

        this.decoderInputBuffer = new DecoderInputBuffer(0);
        this.decoderCounters = new DecoderCounters();

        this.inputEnded = false;
        this.outputEnded = false;
        this.reconfiguring = false;
        this.outputPending = false;

        this.nativeRenderer = new AudioDecoderWrapper();
        this.nativeRenderer.setListener(this);

        this.drmSessionInfo = null;

        this.audioSessionId = audioSessionId;
        // The sink starts with no audio processors; it is reset only when its session id actually
        // differs.
        AudioSinkImpl sink = new AudioSinkImpl(audioCapabilities, new AudioProcessor[]{});
        this.audioSink = sink;
        sink.listener = this;
        int sessionId = this.audioSessionId;
        if (sink.audioSessionId != sessionId) {
            sink.audioSessionId = sessionId;
            sink.reset();
        }
        this.audioCapabilities = audioCapabilities;

        this.pendingError = null;
        this.errorReported = false;

        this.inputBuffers = new ArrayList<>(8);
        this.inputBufferIndex = -1;
        this.inputBufferTimeUs = 0;

        this.positionPending = false;

        this.channelCount = 0;
        this.sampleRate = 0;
        this.encoding = 0;
        this.framesPerPacket = 0;
    }

    /**
     * Runs on the handler's looper for messages posted by onBufferReleased (what 1) and onError
     * (what 3); returning false leaves other messages to the Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // callbacks posted from the native renderer
            case 1: {
                // an input buffer was released by the native renderer
                int free = msg.arg1;
                // The released slot becomes free again, so the decode loop in render can refill it
                // on the next pass.
                RenderBuffer rb = this.outputBuffers.get(free);
                rb.setDone(false);
                rb.getDecoderInput().clear();
                return true;
            }
            case 3: {
                String error = (String) msg.obj;
                int actionCode = msg.arg1;
                int errorCode = msg.arg2;
                // The error is only stored; it surfaces at the next maybeThrowPendingError, such
                // as the start of each decode-loop iteration.
                pendingError = createDecodeError(error, actionCode, errorCode);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private PlaybackError createDecodeError(String errorMsg, int actionCode, int errorCode) {
        // Chooses the exception type by action code: -40 and -41 get renderer state from
        // buildDebugInfo appended to the message, -20 through -28 keep only the two codes, and any
        // other code keeps message and both codes.
        Exception cause;
        switch (actionCode) {
            case -41:
            case -40:
                errorMsg = errorMsg + this.buildDebugInfo();
                cause = new MessageException(errorMsg);
                break;
            case -28:
            case -27:
            case -26:
            case -25:
            case -24:
            case -23:
            case -22:
            case -21:
            case -20:
                cause = new PlaybackCodeException(errorCode, actionCode);
                break;
            default:
                cause = new ErrorWithCodeException(errorMsg, actionCode, errorCode);
                break;
        }

        getIndex();
        return PlaybackError.fromCause(cause);
    }

    @Override
    public void onStreamChanged(Format[] formats, long offsetUs) {
        int length = formats.length;
        Objects.toString(formats[0]);

        maybeThrowPendingError();

        this.inputEnded = false;
        this.outputEnded = false;

        this.drmSessionInfo = null;

        // Must run before reconfigure, because reconfigure sends scratchBuffer to the native
        // renderer and so needs the new format's initialization data already in it.
        writeFormatBytes(formats[0]);

        if (nativeRenderer != null) {
            // reconfigure compares against inputFormat, which still holds the previous format here
            // because updateFormat runs last.
            reconfigure(formats[0]);
        }

        if (audioSink != null) {
            // Uses the channel count and sample rate cached by the last createOutputBuffers call,
            // not values from the new format.
            configureSink(formats[0]);
            int sessionId = getSessionId();
            AudioSinkImpl sink = (AudioSinkImpl) this.audioSink;
            if (sink.audioSessionId != sessionId) {
                sink.audioSessionId = sessionId;
                sink.reset();
            }
        }

        updateFormat(formats[0]);
    }

    @Override
    public int supportsFormat(Format format) {
        String sampleMimeType = format.sampleMimeType;

        maybeThrowPendingError();

        boolean isAudio = Assertions.isAudio(sampleMimeType);
        boolean isLatm = "audio/mp4a-latm".equals(format.sampleMimeType);
        int result;
        if (isAudio && isLatm) {
            result = 4;
        } else {
            result = 0;
        }
        Integer.toBinaryString(result);
        return result;
    }

    @Override
    public void onDisabled() {
        this.decoderCounters.inputBufferCount = 0;
        this.drmSessionInfo = null;
        this.pendingError = null;
        this.errorReported = false;
        nativeRenderer.flush();
        AudioSinkImpl sink = (AudioSinkImpl) this.audioSink;
        sink.reset();
        AudioProcessor[] processors = sink.audioProcessors;
        for (AudioProcessor processor : processors) {
            processor.reset();
        }
        sink.audioSessionId = 0;
        sink.playing = false;

        for (int i = 0; i < outputBuffers.size(); i++) {
            outputBuffers.get(i).reset();
        }

        for (int i = 0; i < inputBuffers.size(); i++) {
            inputBuffers.get(i).clear();
        }

        this.reconfiguring = false;
        this.inputEnded = false;
        this.outputEnded = false;
        this.outputIndex = 0;

        // Drops any release or error messages still queued, so a late callback from the previous
        // session cannot touch the cleared buffers or set a new error.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.handler = null;
        this.lastPositionUs = 0L;

        this.positionPending = false;
        this.inputBufferIndex = -1;
        this.inputBufferTimeUs = 0;

        this.inputFormat = null;
        this.channelCount = 0;
        this.sampleRate = 0;
        this.encoding = 0;
        this.framesPerPacket = 0;
    }

    @Override
    public void onStarted() {
        maybeThrowPendingError();
        this.inputEnded = false;
        this.outputEnded = false;
        SVError error = this.nativeRenderer.start();
        ((AudioSinkImpl) audioSink).play();
        throwIfError(error);
    }

    @Override
    public void onEnabled(boolean joining) {
        maybeThrowPendingError();

        if (this.handler == null) {
            this.handler = new Handler(Looper.myLooper(), this);
        }
        if (this.nativeRenderer == null) {
            this.nativeRenderer = new AudioDecoderWrapper();
            this.nativeRenderer.setListener(this);
        }

        if (this.audioSink == null) {
            AudioSinkImpl newSink = new AudioSinkImpl(audioCapabilities, new AudioProcessor[]{});
            this.audioSink = newSink;
            newSink.listener = this;
        }

        int sessionId = getSessionId();
        AudioSinkImpl sink = (AudioSinkImpl) this.audioSink;
        if (sink.audioSessionId != sessionId) {
            sink.audioSessionId = sessionId;
            sink.reset();
        }
    }


    @Override
    public void onStopped() {
        maybeThrowPendingError();
        SVError error = this.nativeRenderer.stop();
        ((AudioSinkImpl) audioSink).pause();
        throwIfError(error);
    }

    @Override
    public void handleMessage(int state, Object obj) {
        // message type 2 sets the volume
        if (state == 2) {
            Float volume = (Float) obj;
            float floatValue = volume;
            AudioSinkImpl sink = (AudioSinkImpl) this.audioSink;
            // The volume is stored even before the sink's track exists; it reaches the track only
            // if the sink is already initialized, through setVolume on API 21 and later and
            // otherwise through setStereoVolume with the same value for both channels.
            if (sink.volume != floatValue) {
                sink.volume = floatValue;
                if (sink.isInitialized()) {
                    if (Util.SDK_INT >= 21) {
                        sink.audioTrack.setVolume(sink.volume);
                    } else {
                        sink.audioTrack.setStereoVolume(sink.volume, sink.volume);
                    }
                }
            }
        }
        maybeThrowPendingError();
    }

    @Override
    public void onPositionReset(long positionUs, boolean joining) {
        maybeThrowPendingError();

        this.lastPositionUs = positionUs;
        this.positionPending = true;
        this.inputBufferIndex = -1;
        this.inputBufferTimeUs = 0;
        ((AudioSinkImpl) audioSink).reset();
        submitBuffers(nativeRenderer.getBuffers());
    }

    public int getSessionId() {
        return this.audioSessionId;
    }

    @Override
    public void render(long positionUs, long elapsedRealtimeUs) {
        // read results: -5 format read, -4 buffer read, -3 nothing read
        if (this.inputFormat == null) {
            this.decoderInputBuffer.clear();
            // Until a format is known, only a format read (-5) lets the call go on; an
            // end-of-stream buffer here marks the input as ended and returns.
            int result = readSource(formatHolder, this.decoderInputBuffer, true);
            if (result != -5) {
                if (result == -4) {
                    Assertions.checkState(this.decoderInputBuffer.hasFlag(4));
                    this.inputEnded = true;
                }
                return;
            }
            Objects.toString(formatHolder.format);
        }

        // Rebuilds the pipeline only once a format change is pending, the sink has been told to
        // drain (or underran), and the sink holds no more data, so no audio in the old format is
        // cut off.
        if (reconfiguring && outputPending && !((AudioSinkImpl) audioSink).hasPendingData()) {
            nativeRenderer.pause();
            nativeRenderer.clear();
            ((AudioSinkImpl) audioSink).reset();

            reconfigure(inputFormat);

            // New PCM buffers are allocated only when the decoder's output format differs from the
            // cached one; otherwise the existing ones stay queued.
            if (hasFormatChanged()) {
                ByteBuffer[] newOutputBuffers = createOutputBuffers();
                submitBuffers(newOutputBuffers);
                inputBuffers.clear();
                inputBuffers.addAll(Arrays.asList(newOutputBuffers));
            }

            configureSink(inputFormat);
            throwIfError(nativeRenderer.start());
            ((AudioSinkImpl) audioSink).play();

            reconfiguring = false;
            outputPending = false;
        }

        // Runs before decoding so that a decoded buffer is moved to the sink on every call, even
        // when the decode loop below ends at once.
        feedSink();

        while (true) {
            maybeThrowPendingError();
            if (inputEnded || reconfiguring) {
                // cannot continue to decode until we reconfigure the decoder
                break;
            }
            // The ring is filled strictly in order; if the next slot is still held by the native
            // renderer, the loop stops instead of looking for another free slot.
            RenderBuffer renderBuffer = outputBuffers.get(outputIndex);
            // check if renderBuffer is ready to read source input
            if (renderBuffer.isDone()) {
                break;
            }
            int result = readSource(formatHolder, renderBuffer.getDecoderInput(), false);
            if (result == -5) {
                Objects.toString(formatHolder.format);
                Format newFormat = formatHolder.format;
                // A repeated identical format is ignored; a different one is stored, its
                // initialization data sent with writeBuffer, and reconfiguring set, which ends the
                // loop on its next iteration.
                if (!ItemEquality.areEqual(inputFormat, newFormat)) {
                    Objects.toString(inputFormat);
                    Objects.toString(formatHolder.format);
                    updateFormat(formatHolder.format);
                    eventDispatcher.inputFormatChanged();
                    // restart native decoder to handle new input format
                    nativeRenderer.writeBuffer(1, scratchBuffer);
                    reconfiguring = true;
                }
            } else if (result == -4) {
                // A sample was read into the slot; processOutput hands it to the native renderer
                // and advances outputIndex.
                processOutput(renderBuffer);
            } else if (result == -3) {
                break;
            }
        }
    }

    @Override
    public boolean isReady() {
        // Ready when the decoder is ready, the sink still has audio to play, or a format is known
        // and the source can deliver data.
        boolean rendererReady = nativeRenderer.isReady();
        boolean sinkActivelyJudderedRendering = ((AudioSinkImpl) audioSink).hasPendingData();
        boolean decoderReady = inputFormat != null;
        boolean sourceReady = isSourceReady();
        return rendererReady || sinkActivelyJudderedRendering || decoderReady && sourceReady;
    }


    @Override
    public boolean isEnded() {
        // Ended only after input and decoded output have both reached end of stream and the sink
        // has played everything it was given.
        return (this.inputEnded && this.outputEnded && !((AudioSinkImpl) audioSink).hasPendingData());
    }

    @Override
    public MediaClock getMediaClock() {
        return this;
    }


    @Override
    public void onPositionUpdate(long intervalUs) {
    }

    @Override
    public long getPositionUs() {
        // Long.MIN_VALUE from the sink means no position is available, and the last position is
        // returned unchanged.
        long positionUs = ((AudioSinkImpl) audioSink).getCurrentPositionUs(isEnded());
        if (positionUs != Long.MIN_VALUE) {
            // For example, with lastPositionUs 1,000,000 and a sink report of 990,000, the value
            // stays 1,000,000 unless a reset set positionPending, in which case it becomes
            // 990,000.
            this.lastPositionUs = this.positionPending ? positionUs : Math.max(this.lastPositionUs, positionUs);
            this.positionPending = false;
        }
        return this.lastPositionUs;
    }

    @Override
    public MediaClockRate setPlaybackRate(MediaClockRate mediaClockRate) {
        return ((AudioSinkImpl) audioSink).setPlaybackRate(mediaClockRate);
    }

    @Override
    public MediaClockRate getPlaybackRate() {
        return ((AudioSinkImpl) audioSink).playbackRate;
    }

    @Override
    public void onReset() {
    }

    private void feedSink() {
        // While waiting for the sink to drain before reconfiguring, no more data is written to it.
        if (reconfiguring && outputPending) {
            return;
        }
        ByteBuffer buffer;
        // reuse the current input buffer while it still has data, otherwise take the next decoded one
        if (inputBufferIndex != -1 && inputBuffers.get(inputBufferIndex).hasRemaining()) {
            buffer = inputBuffers.get(inputBufferIndex);
        } else {
            SVBuffer svBuffer = this.nativeRenderer.getOutputBuffer();
            if (svBuffer != null) {
                // The decoded buffer's id selects the PCM buffer, and its occupancy sets how many
                // bytes of it are valid.
                this.inputBufferIndex = svBuffer.id();
                this.inputBufferTimeUs = svBuffer.ts();
                this.outputEnded = svBuffer.isEOS();
                buffer = inputBuffers.get(inputBufferIndex);
                if (buffer != null) {
                    buffer.limit(svBuffer.occupancy());
                }
            } else {
                buffer = null;
            }
        }
        if (buffer == null) {
            // no input buffer to feed sink
            return;
        }

        try {
            int bufferLimit = buffer.limit();
            boolean released;

            if (bufferLimit > 0) {
                if (((AudioSinkImpl) this.audioSink).handleBuffer(buffer, inputBufferTimeUs)) {
                    // Once the sink has taken every byte, the buffer index goes back to the native
                    // renderer and the buffer is cleared for reuse.
                    this.nativeRenderer.setChannelCount(inputBufferIndex);
                    buffer.clear();
                    released = true;
                } else {
                    released = false;
                }
            } else if (outputEnded) {
                this.nativeRenderer.setChannelCount(inputBufferIndex);
                buffer.clear();
                released = true;
            } else {
                released = false;
            }

            // check if we are done writing buffers to sink
            boolean doneRenderingToSink = this.inputEnded && this.outputEnded;
            // check if we need to change sink (change channel and sample rates)
            boolean changeSink = this.reconfiguring && this.outputEnded;

            // Playing out to end of stream happens only after the final buffer is given back;
            // during a reconfiguration it also sets outputPending, the signal render waits for.
            if (released && (doneRenderingToSink || changeSink)) {
                ((AudioSinkImpl) this.audioSink).playToEndOfStream();
                if (changeSink) {
                    this.outputPending = true;
                }
            }
            // reset the input buffer index once the buffer is released; a partly handled one is fed again
            if (released) {
                inputBufferIndex = -1;
            }
        } catch (InitializationException e) {
            e.printStackTrace();
            getIndex();
            pendingError = PlaybackError.fromCause(e);
        } catch (WriteException e) {
            e.printStackTrace();
            getIndex();
            pendingError = PlaybackError.fromCause(e);
        }
    }

    private void configureSink(Format format) {
        try {
            // Negative encoder delay or padding is passed to the sink as 0.
            int encoderDelay = format.encoderDelay > 0 ? format.encoderDelay : 0;
            int encoderPadding = format.encoderPadding > 0 ? format.encoderPadding : 0;
            ((AudioSinkImpl) this.audioSink).configure("audio/raw", channelCount, sampleRate, 2, null, encoderDelay, encoderPadding);
        } catch (InvalidFormatException e) {
            e.printStackTrace();
            RuntimeException exception = new RuntimeException(e.getMessage());
            getIndex();
            pendingError = PlaybackError.fromCause(exception);
            // Throws at once unless an error was already reported, in which case the failure stays
            // stored.
            maybeThrowPendingError();
        }
    }

    private void updateFormat(Format format) {
        // Keeps the format as inputFormat, refreshes scratchBuffer with its initialization data
        // and stores it in formatHolder.
        this.inputFormat = format;
        String id = format.id;
        String containerMimeType = format.containerMimeType;
        String sampleMimeType = format.sampleMimeType;
        String codecs = format.codecs;
        int bitrate = format.bitrate;
        int encoderDelay = format.encoderDelay;
        int encoderPadding = format.encoderPadding;
        writeFormatBytes(format);
        int position = scratchBuffer.position();
        for (int i = 0; i < position; i++) {
            String.format("", Byte.valueOf(scratchBuffer.get(i)));
        }
        formatHolder.format = inputFormat;
    }

    @Override
    public void onAudioSessionId(int sessionId) {
        this.audioSessionId = sessionId;
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onAudioSinkUnderrun(int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // An underrun while reconfiguring means the sink has run dry, so render may rebuild the
        // pipeline without waiting for playToEndOfStream.
        if (this.reconfiguring) {
            this.outputPending = true;
        }
    }

    @Override
    public void onBufferReleased(int bufferIndex) {
        Handler target = handler;
        if (target == null) {
            return;
        }
        Message message = target.obtainMessage(1, bufferIndex, 0);
        target.sendMessage(message);
    }

    @Override
    public void onError(int actionCode, String error, int errorCode) {
        Handler target = handler;
        if (target == null) {
            return;
        }
        Message message = target.obtainMessage(3, actionCode, errorCode, error);
        target.sendMessage(message);
    }

    private void reconfigure(Format format) {
        // if output buffer is empty then reconfigure the renderer
        if (this.nativeRenderer.getBufferedFrames() == 0) {
            final SVError svError = nativeRenderer.writeBuffer(scratchBuffer);
            // A null result or any nonzero error code from writeBuffer is treated as a failure and
            // thrown unless an error was already reported.
            if (svError == null || svError.errorCode() != 0) {
                final RuntimeException exp = new RuntimeException(svError != null ? svError.errorDescription() : null);
                getIndex();
                pendingError = PlaybackError.fromCause(exp);
                maybeThrowPendingError();
            }

            // Reallocating PCM buffers here covers the first stream too: the cached fields start
            // at 0, so the first nonzero output format counts as a change.
            if (hasFormatChanged()) {
                ByteBuffer[] newOutputBuffers = createOutputBuffers();
                submitBuffers(newOutputBuffers);
                inputBuffers.clear();
                inputBuffers.addAll(Arrays.asList(newOutputBuffers));
            }

            return;
        }

        // if output buffer is not empty check if input & output sampleformats intersect
        if (!ItemEquality.areEqual(this.inputFormat, format)) {
            Objects.toString(this.inputFormat);
            Objects.toString(format);
            // TODO: do we reset or wait until out buffer is empty ??
            this.eventDispatcher.inputFormatChanged();
            this.reconfiguring = true;
            this.nativeRenderer.writeBuffer(1, scratchBuffer);
            return;
        }

        Objects.toString(this.inputFormat);
        Objects.toString(format);
    }

    private boolean hasFormatChanged() {
        // True when the native renderer reports isFinished or any of sample rate, channel count or
        // bits per sample differs from the values cached by createOutputBuffers; for example 44100
        // Hz stereo 16-bit against cached 48000 Hz stereo 16-bit gives true.
        int newSampleRate = this.nativeRenderer.getSampleRate();
        int newChannelCount = this.nativeRenderer.getChannelCount();
        int newBitsPerSample = this.nativeRenderer.getBitsPerSample();
        boolean formatChanged = this.nativeRenderer.isFinished();
        return formatChanged || (newSampleRate != sampleRate || newChannelCount != channelCount || newBitsPerSample != encoding);
    }

    private ByteBuffer[] createOutputBuffers() {
        // Caches the decoder's output format first, because configureSink and hasFormatChanged
        // read these fields.
        this.framesPerPacket = this.nativeRenderer.getFrameCount();
        this.sampleRate = this.nativeRenderer.getSampleRate();
        this.channelCount = this.nativeRenderer.getChannelCount();
        this.encoding = this.nativeRenderer.getBitsPerSample();

        // For example 1024 frames at 44100 Hz gives 1024000 / 44100 = 23 ms per packet in integer
        // division, then 50 / 23 = 2 and 50 % 23 = 4, so with two channels each buffer is (4 + 2)
        // * 2 * 1024 * 2 = 24576 bytes.
        int packetDurationMs = this.framesPerPacket * 1000 / this.sampleRate;
        int bufferDuration = 50 / packetDurationMs;
        int bufferSize = (50 % packetDurationMs + bufferDuration) * this.channelCount * this.framesPerPacket * 2;

        // All eight buffers are queued to the native renderer and become the new inputBuffers
        // list, replacing any earlier ones.
        int BUFFER_COUNT = 8;
        ByteBuffer[] newBuffers = new ByteBuffer[BUFFER_COUNT];
        for (int i = 0; i < newBuffers.length; i++) {
            newBuffers[i] = ByteBuffer.allocateDirect(bufferSize);
        }

        return newBuffers;
    }

    private void submitBuffers(ByteBuffer ... buffers) {
        // A null or empty array is not passed on to queueBuffers.
        if (buffers != null && buffers.length > 0) {
            this.nativeRenderer.queueBuffers(buffers);
        }
    }

    private void processOutput(RenderBuffer outputBuffer) {
        // An end-of-stream buffer sets inputEnded but is still written below, so the native
        // renderer receives it with the end flag set.
        if (outputBuffer.getDecoderInput().hasFlag(4)) {
            // end of stream
            this.inputEnded = true;
        } else if (outputBuffer.getDecoderInput().hasFlag(Integer.MIN_VALUE)) {
            // buffers with this flag are dropped without decoding
            long timeStamp = outputBuffer.getDecoderInput().timeUs;
            int configFlags = decoderCounters.inputBufferCount;

            // The slot is freed directly, without a release callback, because it never reaches the
            // native renderer.
            outputBuffer.setDone(false);
            outputBuffer.getDecoderInput().clear();
            return;
        }

        // Codec data is sent to the native renderer only when the buffer's crypto data differs
        // from the last seen, so identical consecutive buffers do not resend keys.
        if (this.drmSessionInfo == null || !this.drmSessionInfo.equals(outputBuffer.getDecoderInput().cryptoData)) {
            this.drmSessionInfo = new DrmInitData(outputBuffer.getDecoderInput().cryptoData);
            final int encryptionScheme = this.drmSessionInfo.protectionType;

            switch (encryptionScheme) {
                case 5: // PASTIS TS
                case 7: { // PASTIS FMP4
                    this.nativeRenderer.setCodecData(encryptionScheme, this.drmSessionInfo.primaryData, null);
                    break;
                }
                case 2: { // purchase, dpInfo
                    this.nativeRenderer.setCodecData(encryptionScheme, this.drmSessionInfo.primaryData, new byte[0]);
                    break;
                }
                case 6: { // purchase, sinf
                    this.nativeRenderer.setCodecData(encryptionScheme, this.drmSessionInfo.primaryData, new byte[0]);
                    break;
                }
                case 3: { // subscription
                    this.nativeRenderer.setCodecData(encryptionScheme, this.drmSessionInfo.primaryData, this.drmSessionInfo.secondaryData);
                    break;
                }
                // Any other protection type is sent with both data arrays null.
                default:
                    this.nativeRenderer.setCodecData(encryptionScheme, null, null);
                    break;
            }
        }

        // The running count is passed to writeFrame with the sample; onDisabled resets it to 0.
        this.decoderCounters.inputBufferCount++;

        long timeStamp = outputBuffer.getDecoderInput().timeUs;
        long decoderCount = this.decoderCounters.inputBufferCount;
        // Marks the slot as owned by the native renderer until onBufferReleased frees it through
        // handleMessage.
        outputBuffer.setDone(true);

        // The slot index advances modulo 5 whatever writeFrame returns.
        if (nativeRenderer.writeFrame(outputIndex, outputBuffer.getDecoderInput().timeUs, decoderCount, outputBuffer.getDecoderInput().data, this.inputEnded) != 0) {
            this.outputIndex = (this.outputIndex + 1) % 5;
            return;
        }
        this.outputIndex = (this.outputIndex + 1) % 5;
    }

    private void writeFormatBytes(Format format) {
        // Replaces the previous contents; all initialization data arrays together must fit in the
        // 64-byte buffer, or ByteBuffer.put throws BufferOverflowException.
        scratchBuffer.clear();
        for (byte[] data : format.initializationData) {
            scratchBuffer.put(data);
        }
        int position = scratchBuffer.position();
        for (int i = 0; i < position; i++) {
            String.format("", Byte.valueOf(scratchBuffer.get(i)));
        }
    }

    private void throwIfError(SVError error) {
        // Error codes 0 and -2 are not failures; otherwise the error is thrown only if none was
        // reported or stored before.
        if (error != null && error.errorCode() != 0 && error.errorCode() != -2
                && !errorReported && pendingError == null) {
            errorReported = true;
            final RuntimeException exception = new RuntimeException(error.errorDescription());
            getIndex();
            throw sneakyThrow(pendingError = PlaybackError.fromCause(exception));
        }
    }

    private void maybeThrowPendingError() {
        // Throws the stored error once; after that errorReported suppresses it until onDisabled
        // clears both fields.
        if (!errorReported && pendingError != null) {
            this.errorReported = true;
            throw sneakyThrow(pendingError);
        }
    }

    private String buildDebugInfo() {
        // Builds a single line with the input format, the cached output format and a summary of
        // the current protection data.
        String inFormat = "inputFormat: ";
        if (this.inputFormat != null) {
            inFormat += inputFormat.toString();
        }

        String outFormat = " outputFormat: " + "sampleRate[ " + this.sampleRate + " ] "
                + "numOfChannels[ " + this.channelCount + " ] "
                + "framesPerPacket[ " + this.framesPerPacket + " ] "
                + "outputFormat[ " + this.encoding;

        String encryption = " encryption: ";
        if (this.drmSessionInfo != null) {
            switch (this.drmSessionInfo.protectionType) {
                case 3: {
                    int sinf1Len = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.length : 0;
                    // Arrays inherit Object.hashCode, so these hashes identify the array instance
                    // rather than its contents.
                    int sinf1Hash = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.hashCode() : 0;
                    int sinf2Len = this.drmSessionInfo.secondaryData != null ? this.drmSessionInfo.secondaryData.length : 0;
                    int sinf2Hash = this.drmSessionInfo.secondaryData != null ? this.drmSessionInfo.secondaryData.hashCode() : 0;
                    encryption += "PROTECTION_TYPE_SUBSCRIPTION sinf1 len: " + sinf1Len + " hash: " + sinf1Hash
                            + " sinf2 len: " + sinf2Len + " hash: " + sinf2Hash;
                    break;
                }
                case 2: {
                    int dpInfoLen = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.length : 0;
                    int dpInfoHash = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.hashCode() : 0;
                    encryption += "PROTECTION_TYPE_PURCHASE_DP_INFO dpInfo len: " + dpInfoLen + " hash: " + dpInfoHash;
                    break;
                }
                case 6: {
                    int dpInfoLen = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.length : 0;
                    int dpInfoHash = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.hashCode() : 0;
                    encryption += "PROTECTION_TYPE_PURCHASE_SINF dpInfo len: " + dpInfoLen + " hash: " + dpInfoHash;
                    break;
                }
                case 5: {
                    int keyLen = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.length : 0;
                    int keyHash = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.hashCode() : 0;
                    encryption += "PROTECTION_TYPE_PASTIS_TS keyLen: " + keyLen + " keyHash: " + keyHash;
                    break;
                }
                case 7: {
                    int keyLen = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.length : 0;
                    int keyHash = this.drmSessionInfo.primaryData != null ? this.drmSessionInfo.primaryData.hashCode() : 0;
                    encryption += "PROTECTION_TYPE_PASTIS_FMP4 keyLen: " + keyLen + " keyHash: " + keyHash;
                    break;
                }
                // An unknown protection type leaves only the " encryption: " prefix.
                default:
                    break;
            }
        } else {
            encryption += "NONE";
        }

        return inFormat + outFormat + encryption;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
