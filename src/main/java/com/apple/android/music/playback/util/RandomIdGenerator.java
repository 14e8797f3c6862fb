/*
 * Produces random nonzero 64-bit ids from SecureRandom, refilling one reused 8-byte buffer for
 * each draw.
 */
package com.apple.android.music.playback.util;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

public final class RandomIdGenerator {

    private final SecureRandom random;
    private final ByteBuffer buffer;

    public RandomIdGenerator() {
        this.random = new SecureRandom();
        this.buffer = ByteBuffer.allocate(8);
    }

    public synchronized long nextId() {
        long id = 0L;
        // Redraws on zero so 0 is never returned; nextId is synchronized because concurrent calls
        // would share the buffer.
        while (id == 0L) {
            random.nextBytes(buffer.array());
            id = buffer.getLong(0);
        }

        return id;
    }
}
