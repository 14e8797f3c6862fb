package com.apple.android.music.playback.queue;

import java.util.BitSet;
import java.util.Random;

/**
 * Hands out each index in [0, capacity) at most once, in random order, with the fixed id first
 * unless it is -1. Once every index is used, nextIndex returns -1.
 */
final class RandomIdPool implements IndexSource {
    private final int fixedId;
    private final int capacity;
    private final Random random;
    private final BitSet usedIds;   // Tracks allocated ids

    public RandomIdPool(int fixedId, int capacity) {
        this.fixedId = fixedId;                        // Index that will be returned first, if provided.
        this.capacity = capacity;
        this.random = new Random();
        this.usedIds = new BitSet(capacity);
    }

    @Override
    public int nextIndex() {
        int retval = 0;
        if (fixedId != -1 && !usedIds.get(fixedId)) {
            retval = fixedId;
            usedIds.set(fixedId);
        } else {
            // -1 signals that no index is left.
            if (usedIds.cardinality() == capacity) {
                // Special case -- no more IDs left.  Return our invalid index.
                retval = -1;
            } else {
                // Try to find an unused random key.
                int tentative = random.nextInt(capacity);
                // Draws slow down as the pool fills: with capacity 100 and 99 used, about 100
                // draws are expected.
                while (usedIds.get(tentative)) {
                    tentative = random.nextInt(capacity);
                }
                // Allocate new ID.
                retval = tentative;
                usedIds.set(retval);
            }
        }
        return retval;
    }
}
