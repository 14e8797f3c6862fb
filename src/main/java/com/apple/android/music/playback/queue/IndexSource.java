/*
 * Supplies indices one call at a time through nextIndex.
 */
package com.apple.android.music.playback.queue;

interface IndexSource {
    int nextIndex();
}
