/*
 * Wraps a native decryptor from SVDecryptorFactory and decrypts samples in place inside a
 * ByteBuffer. The length of the filled region is taken from the buffer's position. The sample is
 * then rewound and decrypted, and the final position is set from a one-int native result slot.
 * That slot is reset to 0 after every call. Once release has run, decrypt returns -1.
 */
package com.apple.android.music.renderer;

import com.apple.android.music.playback.audio.decryption.Decryptor;
import com.apple.android.music.renderer.javanative.SVDecryptor;
import com.apple.android.music.renderer.javanative.SVDecryptorFactory;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.bytedeco.javacpp.IntPointer;

public class SampleDecryptor implements Decryptor
{
    //Private Variables
    private SVDecryptor.SVDecryptorPtr decryptor;
    private int scheme;
    private int mode;
    private IntPointer resultBuffer;

    /*
        gets required cipher configuration and initialise decryptor
    */
    public SampleDecryptor(
            int scheme, byte[] key, byte[] iv, int cryptMode)
    {
        // The short constructor always passes true for prepareForReuse.
        this(scheme, key, iv, cryptMode, true);
    }

    @Override
    public void release() {
        if (decryptor != null) {
            decryptor.deallocate();
            decryptor = null;
        }
    }

    public SampleDecryptor(final int scheme, byte[] key, byte[] iv,
                           final int cryptMode, boolean prepareForReuse){
        this.scheme = scheme;
        this.decryptor =
                SVDecryptorFactory.create(scheme, (key != null) ? key : null,
                        (key != null) ? key.length : 0,
                        (iv != null) ? iv : null, (iv != null) ? iv.length : 0,
                        cryptMode, prepareForReuse);
        // A one-int native slot that receives the decryptor's result; it is zeroed before first
        // use.
        this.resultBuffer = new IntPointer(1L);
        this.resultBuffer.put(0);
        this.mode = cryptMode;
    }

    @Override
    public int decrypt(ByteBuffer sample) {
        // Requires a live decryptor and a position above 0; otherwise -1 is returned and the
        // buffer is left as it is.
        if ((decryptor != null) && (sample.position() > 0)) {
            int totalByte = sample.position();
            ((Buffer) sample).position(0);
            decryptor.get().decryptSample(sample, totalByte, resultBuffer);
            int result = resultBuffer.get();
            // A result strictly between 0 and totalByte becomes the position; any other value
            // restores the full length. For example, with totalByte 1000, a result of 800 leaves
            // position 800 and a result of 0 leaves 1000.
            if ((result < totalByte) && (result > 0)) {
                ((Buffer) sample).position(result);
            } else {
                ((Buffer) sample).position(totalByte);
            }
            // Resetting the slot keeps a stale result from being read on the next call.
            resultBuffer.put(0);
            return 0;
        }
        return -1;
    }
}
