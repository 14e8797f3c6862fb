/*
 * Feeds audio samples from the player's source to a native OpenSL ES renderer and serves as the
 * player's media clock. doRender reads samples into a ring of five RenderBuffers, marks each slot
 * busy and passes it to writeFrame. The native side reports freed slots, position updates,
 * completion and errors through the RenderListener callbacks. Freed-slot and error callbacks are
 * posted to a Handler on the thread that called open, so slot state and pendingError change there,
 * and a stored error is thrown by the next call that checks for it. Playback ends once an
 * end-of-stream sample is read and the native renderer reports completion.
 */
package com.apple.android.music.playback.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apple.android.music.playback.model.ErrorWithCodeException;
import com.apple.android.music.playback.model.PlaybackCodeException;
import com.apple.android.music.renderer.javanative.SVError;
import com.apple.android.music.renderer.javanative.SVOpenSLESEngine;

import audioevents.AudioEventDispatcher;
import audioevents.AudioEventListener;
import decoder.DecoderCounters;
import decoder.DecoderInputBuffer;
import decoder.DrmInitData;
import player.BaseRenderer;
import player.Format;
import player.FormatHolder;
import player.MediaClockRate;
import player.PlaybackError;
import util.Assertions;
import util.MediaClock;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class AudioTrackRenderer
    extends BaseRenderer
    implements Handler.Callback, MediaClock, RenderListener {
  private static final String TAG = "e";
  /**
   * Minimum AudioTrack buffer size for 44.1 kHz stereo 16-bit PCM, computed once when the class
   * loads and used as the buffer size of the track that open creates.
   */
  private static final int MIN_BUFFER_SIZE =
      AudioTrack.getMinBufferSize(
          44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
  private AudioEventDispatcher eventDispatcher;
  /**
   * Volatile, and copied to a local in the callbacks, so a callback racing release sees either the
   * handler or null, never a null between its check and its use.
   */
  private volatile Handler handler;
  private AudioTrack audioTrack;
  /**
   * Direct 64-byte buffer holding the current format's initialization data, sent to the native
   * renderer by queueFormat and on format changes in doRender.
   */
  private ByteBuffer inputBuffer;
  private Format currentFormat;

  private boolean endOfStream;
  private final DecoderInputBuffer decoderInput;
  private final FormatHolder formatHolder;
  /**
   * Set by onComplete from the native side; isEnded needs it together with endOfStream.
   */
  private AtomicBoolean renderComplete;
  /**
   * Five reusable sample slots used as a ring; bufferIndex is the slot doRender fills next, and it
   * advances modulo 5 after each written frame.
   */
  private ArrayList<RenderBuffer> renderBuffers;
  private int bufferIndex;
  /**
   * Counts frames written since release; the count is the sampleId passed with each frame.
   */
  private DecoderCounters sampleCounter;
  /**
   * Clock position, set by seeks and native position updates and read by getPosition; atomic
   * because updates arrive through callbacks.
   */
  private AtomicLong position;
  private long lastPosition;
  private boolean positionWarned;
  /**
   * Held weakly; open uses it only to rebuild the native renderer when none exists, and fails if
   * the engine is gone or holds no pointer.
   */
  WeakReference<SVOpenSLESEngine.SVOpenSLESEnginePtr> nativeEnginePtr;
  private NativeRenderer nativeRenderer;
  private DrmInitData cryptoInfo;
  /**
   * errored keeps a pending error from being thrown more than once; release clears both fields.
   */
  private boolean errored;
  private PlaybackError pendingError;

  /**
   * Throws the stored error the first time it is seen; later calls return quietly until release
   * resets errored. sneakyThrow lets the PlaybackError leave methods that do not declare it.
   */
  private void checkPendingError() {
    if (!errored && pendingError != null) {
      errored = true;
      throw sneakyThrow(pendingError);
    }
  }

  @Override
  public int supportsFormat(Format format) {
    String mimeType = format.sampleMimeType;
    int supportLevel;
    checkPendingError();

    if (Assertions.isAudio(mimeType) && "audio/mp4a-latm".equals(format.sampleMimeType)) {
      supportLevel = 4;
    } else {
      supportLevel = 0;
    }
    Integer.toBinaryString(supportLevel);
    return supportLevel;
  }

  @Override
  public void open(boolean synced) throws PlaybackError {
    checkPendingError();
    if (handler == null) {
      handler = new Handler(Looper.myLooper(), this);
    }
    if (audioTrack == null) {
      int channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
      audioTrack =
          new AudioTrack(
              AudioManager.STREAM_MUSIC,
              44100,
              channelConfig,
              AudioFormat.ENCODING_PCM_16BIT,
              MIN_BUFFER_SIZE,
              AudioTrack.MODE_STREAM);
    }
    // The constructor already builds a native renderer, so this runs only if it is null; it
    // rebuilds from the weak engine reference and throws a PlaybackError if the engine is gone.
    if (nativeRenderer == null) {
      SVOpenSLESEngine.SVOpenSLESEnginePtr enginePtr = nativeEnginePtr.get();
      if (enginePtr != null && enginePtr.get() != null) {
        nativeRenderer = RendererFactory.createRenderer(enginePtr);
        nativeRenderer.setListener(this);
      } else {
        Exception e = new RuntimeException("invalid openSLESEngine");
        getIndex();
        PlaybackError playbackError = PlaybackError.fromException(e);
        throw playbackError;
      }
    }
  }

  /**
   * Stores the format and copies its initialization data into the input buffer.
   */
  private void applyFormat(Format format) {
    currentFormat = format;
    String id = format.id;
    String label = format.label;
    String sampleMimeType = format.sampleMimeType;
    String containerMimeType = format.containerMimeType;
    int bitrate = format.bitrate;
    int channelCount = format.channelCount;
    int sampleRate = format.sampleRate;

    ((Buffer) this.inputBuffer).clear();
    // All initialization arrays are packed back to back: arrays of 2 and 5 bytes leave position 7,
    // and more than 64 bytes in total overflows the buffer.
    for (byte[] data : currentFormat.initializationData) {
      this.inputBuffer.put(data);
    }
    int max = this.inputBuffer.position();
    for (int opaqueDataIndex = 0; opaqueDataIndex < max; ++opaqueDataIndex) {
      String.format("%02x", this.inputBuffer.get(opaqueDataIndex));
    }
  }

  @Override
  public void queueFormat(Format[] formats, long timestampUs) {
    Objects.toString(formats[0]);
    Format format = formats[0];
    checkPendingError();
    applyFormat(format);
    formatHolder.format = currentFormat;
    endOfStream = false;
    renderComplete.set(false);
    positionWarned = false;
    cryptoInfo = null;

    // In native state 0 the init data goes through queueBuffer and any failure is thrown at once;
    // in any other state it is written with the given timestamp. Negative channel counts and
    // sample rates are sent as 0.
    if (nativeRenderer != null) {
      int state = nativeRenderer.getState();
      if (state == 0) {
        SVError error =
            nativeRenderer.queueBuffer(
                inputBuffer,
                currentFormat.channelCount > 0 ? currentFormat.channelCount : 0,
                currentFormat.sampleRate > 0 ? currentFormat.sampleRate : 0);
        // A null result also counts as failure, with a null description.
        if (error == null || error.errorCode() != 0) {
          Exception cause = new RuntimeException(error != null ? error.errorDescription() : null);
          getIndex();
          pendingError = PlaybackError.fromException(cause);
          checkPendingError();
        }
      } else {
        nativeRenderer.writeBuffer(
            inputBuffer,
            currentFormat.channelCount > 0 ? currentFormat.channelCount : 0,
            currentFormat.sampleRate > 0 ? currentFormat.sampleRate : 0,
            timestampUs);
      }
    }
  }

  @Override
  public MediaClock getPlaybackClock() {
    return this;
  }

  @Override
  public MediaClockRate getOutputFormat() {
    return MediaClockRate.DEFAULT;
  }

  @Override
  public long getPosition() {
    return position.get();
  }

  @Override
  public MediaClockRate adjustFormat(MediaClockRate format) {
    return null;
  }

  @Override
  public void setOption(int what, Object data) {
    switch (what) {
      case 2:
        {
          Float b = (Float) data;
          nativeRenderer.setVolume(b);
          break;
        }
    }
    checkPendingError();
  }

  @Override
  public void play() {
    checkPendingError();
    endOfStream = false;
    renderComplete.set(false);
    positionWarned = false;
    checkError(nativeRenderer.start());
    if (audioTrack != null) {
      try {
        audioTrack.play();
      } catch (IllegalStateException ise) {
        // ignored
      }
    }
  }

  @Override
  public void pause() {
    positionWarned = false;
    checkPendingError();
    checkError(nativeRenderer.stop());
    if (audioTrack != null) {
      try {
        audioTrack.pause();
      } catch (IllegalStateException ise) {
        // ignored
      }
    }
  }

  @Override
  public void resetPosition(long timeUs, boolean requestSeek) {
    checkPendingError();
    this.position.set(timeUs);
    this.lastPosition = 0;
    this.positionWarned = false;
    checkError(nativeRenderer.seek(timeUs));
  }

  @Override
  public boolean hasBufferedData() {
    boolean rendererReady = nativeRenderer.isReady();
    boolean hasFormat = this.currentFormat != null;
    boolean sourceReady = isSourceReady();
    return rendererReady || (hasFormat && sourceReady);
  }

  @Override
  public boolean isEnded() {
    return endOfStream && renderComplete.get();
  }


  @Override
  public void doRender(long positionUs, long elapsedRealtimeUs) {
    // Read results: -5 a new format was read, -4 a buffer was read.
    while (true) {
      checkPendingError();
      if (endOfStream) {
        return;
      }
      if (this.currentFormat == null) {
        decoderInput.clear();
        int nullOrBool = readSource(formatHolder, decoderInput, true);
        if (nullOrBool == -5) {
          Objects.toString(formatHolder.format);
          applyFormat(formatHolder.format);
          eventDispatcher.dispatchFormatChanged();
          continue;
        } else if (nullOrBool == -4) {
          Assertions.checkState(decoderInput.getFlag(4));
          endOfStream = true;
          return;
        }
        return;
      } else {
        RenderBuffer renderBuffer = renderBuffers.get(bufferIndex);
        if (renderBuffer.isDone()) {
          return;
        }
        int nullOrBool = readSource(formatHolder, renderBuffer.getDecoderInput(), false);
        if (nullOrBool == -5) {
          Objects.toString(formatHolder.format);
          // A format equal to the current one is ignored.
          if (!this.currentFormat.equals(formatHolder.format)) {
            Objects.toString(this.currentFormat);
            Objects.toString(formatHolder.format);
            applyFormat(formatHolder.format);
            eventDispatcher.dispatchFormatChanged();
            // The changed init data goes out through writeBuffer with pts Long.MAX_VALUE, not
            // through queueBuffer.
            nativeRenderer.writeBuffer(
                inputBuffer,
                currentFormat.channelCount > 0 ? currentFormat.channelCount : 0,
                currentFormat.sampleRate > 0 ? currentFormat.sampleRate : 0,
                Long.MAX_VALUE);
          }
        } else if (nullOrBool == -4) {
          renderBuffer(renderBuffer);
        } else if (nullOrBool == -3) {
          this.position.get();
          return;
        } else if (nullOrBool == -1) {
          this.position.get();
        }
      }
    }
  }

  @Override
  public void onBufferAvailable(int bufferId) {
    Handler target = handler;
    if (target == null) {
      return;
    }
    Message available = target.obtainMessage(1, bufferId, 0);
    target.sendMessage(available);
  }

  @Override
  public void onComplete() {
    if (endOfStream) {
      renderComplete.set(true);
    }
  }

  @Override
  public void onRenderError(int errorCode, String errorString, int sampleCount) {
    Handler target = handler;
    if (target == null) {
      return;
    }
    Message message = target.obtainMessage(3, errorCode, sampleCount, errorString);
    target.sendMessage(message);
  }

  @Override
  public void release() {
    sampleCounter.sampleCount = 0;
    cryptoInfo = null;
    pendingError = null;
    errored = false;

    nativeRenderer.pause();
    for (int i = 0; i < renderBuffers.size(); ++i) {
      RenderBuffer buffer = renderBuffers.get(i);
      buffer.reset();
    }

    if (audioTrack != null) {
      audioTrack.release();
      audioTrack = null;
    }

    currentFormat = null;
    endOfStream = false;
    renderComplete.set(false);
    bufferIndex = 0;
    handler.removeCallbacksAndMessages(null);
    handler = null;
    lastPosition = 0;
    position.set(0);
  }

  /**
   * Codes 0 and -2 and a null result count as success. Only the first failure is thrown; once an
   * error is stored or was thrown, later failures are dropped.
   */
  private void checkError(SVError error) {
    if (error != null
        && error.errorCode() != 0
        && error.errorCode() != -2
        && !errored
        && pendingError == null) {
      errored = true;
      Exception cause = new RuntimeException(error.errorDescription());
      getIndex();
      pendingError = PlaybackError.fromException(cause);
      throw sneakyThrow(pendingError);
    }
  }

  /**
   * Codes -28 through -20 become a PlaybackCodeException with the sample id and code but no text;
   * any other code, say -5, becomes an ErrorWithCodeException that also carries the text.
   */
  private PlaybackError createException(String errorString, int errorCode, int sampleId) {
    Exception cause;
    switch (errorCode) {
      case -28:
      case -27:
      case -26:
      case -25:
      case -24:
      case -23:
      case -22:
      case -21:
      case -20:
        {
          cause = new PlaybackCodeException(sampleId, errorCode);
          break;
        }
      default:
        {
          cause = new ErrorWithCodeException(errorString, errorCode, sampleId);
          break;
        }
    }
    getIndex();
    return PlaybackError.fromException(cause);
  }

  @Override
  public boolean handleMessage(Message message) {
    int buffer;
    RenderBuffer readyBuffer;
    switch (message.what) {
      case 1:
        {
          // The renderer released the buffer at index arg1; make it free for reuse.
          buffer = message.arg1;
          readyBuffer = renderBuffers.get(buffer);
          readyBuffer.setDone(false);
          readyBuffer.getDecoderInput().clear();
          return true;
        }
      case 3:
        {
          // Stored, not thrown: the next method that checks for a pending error throws it.
          pendingError = createException((String) message.obj, message.arg1, message.arg2);
          return true;
        }
      default:
        {
          return false;
        }
    }
  }

  private void throwRenderException(String text) {
    new RenderException(text);
  }

  /**
   * Sends one read sample to the native renderer. An end-of-stream sample is still written,
   * flagged as the last buffer. A sample flagged Integer.MIN_VALUE is not written, and its slot is
   * freed and cleared at once.
   */
  private void renderBuffer(RenderBuffer buffer) {

    if (buffer.getDecoderInput().getFlag(4)) {
      buffer.getDecoderInput().data.position();
      endOfStream = true;
    } else if (buffer.getDecoderInput().getFlag(Integer.MIN_VALUE)) {
      long previousLastPosition = buffer.getDecoderInput().timeUs;
      buffer.getDecoderInput().data.position();
      buffer.setDone(false);
      buffer.getDecoderInput().clear();
      return;
    }
    // Update the codec data when the crypto info changes.
    if (cryptoInfo == null || !cryptoInfo.equals(buffer.getDecoderInput().cryptoInfo)) {
      cryptoInfo = new DrmInitData(buffer.getDecoderInput().cryptoInfo);
      // Mode 3 sends key and iv, modes 2 and 6 send the key with an empty iv, and modes 5 and 7
      // send the key with a null iv; other modes are recorded but send nothing.
      switch (cryptoInfo.mode) {
        case 3:
          {
            nativeRenderer.setCodecData(cryptoInfo.mode, cryptoInfo.key, cryptoInfo.iv);
            break;
          }
        case 2:
        case 6:
          {
            nativeRenderer.setCodecData(cryptoInfo.mode, cryptoInfo.key, new byte[0]);
            break;
          }
        case 5:
        case 7:
          {
            nativeRenderer.setCodecData(cryptoInfo.mode, cryptoInfo.key == null ? null : cryptoInfo.key, null);
            break;
          }
      }
    }

    long pts = buffer.getDecoderInput().timeUs;
    // The count is 0 after release, so the first frame gets sample id 1.
    sampleCounter.sampleCount++;
    int sampleCount = sampleCounter.sampleCount;
    int writeResult;

    // Marked busy before the write; only a message-1 callback naming this slot frees it, and until
    // then doRender stops on it.
    buffer.setDone(true);
    buffer.getDecoderInput().data.position();
    // The slot index is the buffer id, so onBufferAvailable must report this index back for the
    // right slot to be freed.
    writeResult =
      nativeRenderer.writeFrame(
                bufferIndex,
                buffer.getDecoderInput().timeUs,
                sampleCount,
                buffer.getDecoderInput().data,
                endOfStream);

    if (writeResult != 0) {
      buffer.getDecoderInput().data.position();
      // The ring advances whatever writeFrame returns, and slot 4 wraps to 0.
      bufferIndex = (bufferIndex + 1) % 5;
    } else {
      buffer.getDecoderInput().data.position();
      bufferIndex = (bufferIndex + 1) % 5;
    }
  }

  @Override
  public void onPositionUpdate(long timestamp) {
    if (endOfStream && renderComplete.get()) {
      return;
    }
    long currentPosition = position.get();
    if (timestamp < currentPosition) {
      if (!positionWarned) {
        StringBuilder ex = new StringBuilder();
        ex.append("updatePlaybackPosition() ERROR oldPlaybackPos: ");
        ex.append(currentPosition);
        ex.append(" newPlaybackPos: ");
        ex.append(timestamp);
        throwRenderException(ex.toString());
        positionWarned = true;
      }
      lastPosition = currentPosition;
    }
    currentPosition = timestamp;
    position.set(currentPosition);
  }

  /**
   * Builds everything except the Handler and AudioTrack, which open creates: five 5760-byte slots,
   * the 64-byte init-data buffer, and a native renderer from the engine, whose reference is also
   * kept weakly for open.
   */
  public AudioTrackRenderer(
      Handler handler,
      AudioEventListener audioEventListener,
      SVOpenSLESEngine.SVOpenSLESEnginePtr nativeEngine) {
    super(1);
    eventDispatcher = new AudioEventDispatcher(handler, audioEventListener);
    position = new AtomicLong(0);

    formatHolder = new FormatHolder();
    inputBuffer = ByteBuffer.allocateDirect(64);
    int bufferCount = 5;
    renderBuffers = new ArrayList<>(bufferCount);
    int defaultBufferSize = 5760;
    for (int i = 0; i < bufferCount; ++i) {
      renderBuffers.add(i, new RenderBuffer(defaultBufferSize));
    }
    bufferIndex = 0;
    decoderInput = new DecoderInputBuffer(0);
    sampleCounter = new DecoderCounters();

    endOfStream = false;
    renderComplete = new AtomicBoolean(false);
    this.nativeEnginePtr = new WeakReference<SVOpenSLESEngine.SVOpenSLESEnginePtr>(nativeEngine);
    nativeRenderer = RendererFactory.createRenderer(nativeEngine);
    nativeRenderer.setListener(this);
    cryptoInfo = null;
    pendingError = null;
    errored = false;
    lastPosition = 0;
    positionWarned = false;
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Checked exception carrying only a message, built for backward position updates.
   */
  public static class RenderException extends Exception {
    public RenderException(String exceptionMsg) {
      super(exceptionMsg);
    }
  }
}
