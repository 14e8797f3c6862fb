/*
 * ContentObserver that, on each change notification delivered through the Handler given to its
 * constructor, re-reads the music stream volume and writes it into volumeState.
 */
package app.playback2;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import androidx.compose.runtime.MutableState;

public final class VolumeObserver extends ContentObserver {
    public final AudioManager audioManager;
    /**
     * Upper bound for the stored volume; coerceIn throws IllegalArgumentException if this is
     * negative, because the lower bound 0 would then exceed it.
     */
    public final int maxVolume;
    public final MutableState volumeState;

    public VolumeObserver(AudioManager audioManager, int maxVolume, MutableState volumeState, Handler handler) {
        super(handler);
        this.audioManager = audioManager;
        this.maxVolume = maxVolume;
        this.volumeState = volumeState;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // With no AudioManager the state becomes 0. Otherwise the stream volume is passed to coerceIn
        // with bounds 0 and maxVolume.
        Integer volume = audioManager != null
            ? kotlin.ranges.RangesKt.coerceIn(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0, maxVolume)
            : 0;

        // With maxVolume 15, a reading of 20 stores 15 and a reading of 7 stores 7.
        volumeState.setValue(volume);
    }
}
