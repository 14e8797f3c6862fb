/*
 * Holds one reusable sample slot: a DecoderInputBuffer preallocated to the given size, plus an
 * atomic done flag marking the slot as handed off and not yet returned.
 */
package com.apple.android.music.playback.audio;

import java.util.concurrent.atomic.AtomicBoolean;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.CryptoInfo;

public class RenderBuffer {
  private AtomicBoolean done = new AtomicBoolean();

  private DecoderInputBuffer decoderInput =
      new DecoderInputBuffer(2);

  public RenderBuffer(int defaultBufferSize) {
    decoderInput.ensureSpaceForWrite(defaultBufferSize);
  }
  /**
   * Puts the crypto mode back to 1 and drops key and iv, so no old key carries into the next
   * session.
   */
  public void reset() {
    done.set(false);
    CryptoInfo cryptoInfo = decoderInput.cryptoInfo;
    cryptoInfo.key = null;
    cryptoInfo.iv = null;
    cryptoInfo.mode = 1;
    decoderInput.clear();
  }

  public boolean isDone() {
    return done.get();
  }
  public DecoderInputBuffer getDecoderInput() {
    return decoderInput;
  }

  public void setDone(boolean done) {
    this.done.set(done);
  }
}
