/*
 * Takes a Float fraction and turns it into a music stream volume between 0 and maxVolume. When
 * that volume differs from volumeState, it updates the state first and then the AudioManager.
 */
package app.playback2;

import android.media.AudioManager;

public final class VolumeChangeListener implements kotlin.jvm.functions.Function1<Object, Object> {
    public final AudioManager audioManager;
    public final androidx.compose.runtime.MutableState volumeState;
    public final int maxVolume;

    public VolumeChangeListener(AudioManager audioManager, int maxVolume, androidx.compose.runtime.MutableState volumeState) {
        this.audioManager = audioManager;
        this.maxVolume = maxVolume;
        this.volumeState = volumeState;
    }

    public final Object invoke(Object obj) {
        // A null or non-Float argument throws here, before the null check on audioManager.
        float fraction = (Float) obj;
        if (this.audioManager != null) {
            // The cast truncates toward zero. For example, fraction 0.5 with maxVolume 15 gives 7
            // before coerceIn.
            int volume = kotlin.ranges.RangesKt.coerceIn((int) (fraction * this.maxVolume), 0, this.maxVolume);
            // An equal value, such as a repeated drag within one step, causes no state write and
            // no system call.
            if (volume != ((Number) this.volumeState.getValue()).intValue()) {
                this.volumeState.setValue(Integer.valueOf(volume));
                // Flags of 0 request no extra behaviour.
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
