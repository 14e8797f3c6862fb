/*
 * Keeps a map from Apple Music track id to catalog artist name for queued tracks that lack a
 * Chinese work or composer name. An init coroutine combines the player's queue state with the
 * single-track loop flag, so each emission of either recomputes the track id list.
 * resolvePerformerNames looks up each id and publishes the map through performerNamesFlow.
 */
package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.music.CatalogFetcher
import app.music.playback.MusicPlayerManager
import app.error.ErrorChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PerformerNamesViewModel(
    val player: MusicPlayerManager,
    private val errorBus: ErrorChannel,
    private val catalogFetcher: CatalogFetcher,
    private val context: Context?
) : ViewModel() {

    val queueStateFlow = player.queueState
    val singleTrackLoopFlow = player.singleTrackLoop

    private val performerNames = MutableStateFlow<Map<String, String>>(emptyMap())

    val performerNamesFlow = performerNames

    init {
        viewModelScope.launch {
            // The loop flag's value is unused and only triggers a recompute; tracks are taken as
            // now playing, then manual inserts, then the context run, and blank ids are dropped.
            queueStateFlow.combine(singleTrackLoopFlow) { queue, _ ->
                (listOfNotNull(queue.nowPlaying) + queue.manualInserts + queue.contextRun).map { it.track }.filter { track ->
                    track.workNameZh.isNullOrBlank() || track.composerNameZh.isNullOrBlank()
                }.mapNotNull { it.appleMusicTrackId.takeIf { id -> id.isNotBlank() } }
            }
                .collect { resolvePerformerNames(it) }
        }
    }

    /**
     * Starts a fresh map on each call, so ids no longer queued drop out; for ids a and b where b's
     * artist is blank, the result is just a mapped to its name.
     */
    private suspend fun resolvePerformerNames(trackIds: List<String>) {
        val currentPerformers = mutableMapOf<String, String>()
        trackIds.forEach { id ->
            // Blank names from the catalog are skipped
            val name = catalogFetcher.getTrack(id)?.artistName
            if (!name.isNullOrBlank()) {
                currentPerformers += (id to name)
            }
        }
        // Compares map contents, so an unchanged result leaves the current map in place.
        if (currentPerformers != performerNamesFlow.value) {
            performerNames.value = currentPerformers
        }
    }
}
