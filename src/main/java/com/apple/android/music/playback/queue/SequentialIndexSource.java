/*
 * Hands out consecutive indices from a start value until a fixed count is used up.
 */
package com.apple.android.music.playback.queue;

final class SequentialIndexSource implements IndexSource {

    private int index;
    private int remaining;

    public SequentialIndexSource(int index, int remaining) {
        this.index = index;
        this.remaining = remaining;
    }

    public SequentialIndexSource(int capacity) {
        this(0, capacity);
    }

    @Override
    public int nextIndex() {
        // Returns -1 once the count is used up. For example, (5, 2) yields 5, then 6, then -1 on
        // every later call; the one-argument form starts at 0.
        if (this.remaining <= 0) {
            return -1;
        }
        this.remaining--;
        return this.index++;
    }
}
