package app.playback2

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

/**
 * Mirrors the music stream volume into [volume] and keeps it updated through a settings
 * observer until the effect is disposed. Does nothing when [audioManager] is null.
 */
internal fun DisposableEffectScope.observeStreamVolume(
    audioManager: AudioManager?,
    context: Context,
    maxVolume: Int,
    volume: MutableState<Int>,
): DisposableEffectResult {
    if (audioManager == null) {
        return onDispose { }
    }
    val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
    // Clamped so the stored value stays within 0..maxVolume.
    volume.value = streamVolume.coerceIn(0, maxVolume)
    val handler = Handler(Looper.getMainLooper())
    val observer = VolumeObserver(audioManager, maxVolume, volume, handler)
    // Passing true also reports changes to descendant URIs under Settings.System.
    context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
    // Unregistering on dispose stops the observer outliving the effect.
    return onDispose { context.contentResolver.unregisterContentObserver(observer) }
}
