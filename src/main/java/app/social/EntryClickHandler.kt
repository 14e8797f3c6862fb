/*
 * Turns a tap on a timeline entry into playback. The entry is mapped to a track list, and then,
 * depending on kind, either its first track or all of its tracks are passed to the playback model
 * inside that model's coroutine scope. Entries that map to nothing, or to an empty track list, are
 * ignored.
 */
package app.social

import app.actions.PlaybackViewModel
import app.ui.common.ComposeHelpers
import app.timeline.TimelineEntry
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class EntryClickHandler(
    private val model: PlaybackViewModel,
    private val kind: Int,
) : Function1<TimelineEntry, Unit> {
    override fun invoke(entry: TimelineEntry) {
        // Kinds 0 and 2 play only the first track; kind 1 and every other value play the whole
        // list.
        when (kind) {
            0 -> {
                val track = ComposeHelpers.mapToTrackList(entry)?.tracks?.firstOrNull() ?: return@invoke
                model.viewModelScope.launch { model.playTrack(track) }
            }
            1 -> {
                val recording = ComposeHelpers.mapToTrackList(entry) ?: return@invoke
                val tracks = recording.tracks
                if (tracks.isEmpty()) return@invoke
                model.viewModelScope.launch { model.playAllTracks(tracks) }
            }
            2 -> {
                val track = ComposeHelpers.mapToTrackList(entry)?.tracks?.firstOrNull() ?: return@invoke
                model.viewModelScope.launch { model.playTrack(track) }
            }
            else -> {
                val recording = ComposeHelpers.mapToTrackList(entry) ?: return@invoke
                val tracks = recording.tracks
                if (tracks.isEmpty()) return@invoke
                model.viewModelScope.launch { model.playAllTracks(tracks) }
            }
        }
    }
}
