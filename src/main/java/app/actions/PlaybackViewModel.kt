package app.actions

import android.content.Context
import androidx.lifecycle.ViewModel
import app.error.ErrorChannel
import app.music.playback.MusicPlayerManager
import app.music.playback.MusicTrack
import app.music.playback.UserTokenVault
import com.ixrolin.xiang.cn.R

/**
 * The timeline's play actions (ProviderFactory2 case 47, EntryClickHandler). Like the recording
 * actions, nothing plays without an Apple Music user token: the sign-in message is shown instead.
 */
class PlaybackViewModel(
    val player: MusicPlayerManager,
    val tokenStore: UserTokenVault,
    val snackbar: ErrorChannel,
    val context: Context,
) : ViewModel() {

    suspend fun playTrack(track: MusicTrack) = playAllTracks(listOf(track))

    suspend fun playAllTracks(tracks: List<MusicTrack>) {
        if (!tokenStore.readUserToken().isNullOrBlank()) {
            player.playMultiple(tracks, null, true)
        } else {
            snackbar.show(context.getString(R.string.allrecordings_apple_music_sign_in_required))
        }
    }
}
