/*
 * Runs two library flows: adding one track, and building a playlist for an event. A track add maps
 * each repository result to a track outcome and logs analytics only when the track was already
 * present. The event flow reuses the playlist ID stored in WellaNixStore if the library still has
 * it, otherwise drops the stale entry, checks the addition quota, creates the playlist, saves its
 * ID and reports the addition. Store reads and writes are synchronized on the store object, and
 * each event flow runs under one mutex.
 */
package wellanix

import app.repository.AddToLibraryResult
import app.repository.AddPending
import app.repository.AddSucceeded
import app.repository.CreatePlaylistResult
import app.repository.CreationFailed
import app.repository.FailedOperation
import app.repository.NoCreation
import app.repository.AlreadyInLibrary
import app.repository.CreatedResult as PlaylistCreated
import app.repository.LibraryRepository
import app.repository.PerformerApiHolder

import analytics.AnalyticsEvent
import analytics.AnalyticsManager

import com.ixrolin.xiang.data.dto.LibraryAdditionIncrementRequest
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class LibraryAdditionUseCase(
    private val subscriptionRepository: PerformerApiHolder,
    private val musicLibraryRepository: LibraryRepository,
    private val wellaNixStore: WellaNixStore,
    private val analytics: AnalyticsManager,
) {
    /**
     * Guards the usage preflight; its only caller already holds eventFlowMutex, so the locks are
     * always taken in that order.
     */
    private val mutex = Mutex()

    /**
     * Serialises the whole event playlist flow, so the stored-playlist check, creation and
     * increment for one call finish before another call starts.
     */
    private val eventFlowMutex = Mutex()

    // region Track add

    suspend fun addTrack(workMbid: String, trackId: String): TrackAddOutcome {
        // The when is returned as a value, so it must cover every repository result case.
        return when (val result = musicLibraryRepository.addToLibrary(trackId)) {
            AddSucceeded -> LibraryAddAdded
            AddPending -> LibraryAddInProgress
            AlreadyInLibrary -> {
                // Only the already-in-library case is logged, tagged with both the work MBID and
                // the track ID.
                analytics.trackEvent(
                    "library_addition",
                    category = AnalyticsEvent.Playback,
                    properties = mapOf(
                        "work_mbid" to workMbid,
                        "track_id" to trackId,
                    ),
                )
                LibraryAddExisting
            }
            is FailedOperation -> FailedStatus(result.code, result.cause)
        }
    }

    // endregion

    // region Event playlist flow

    suspend fun addToWellaNix(
        eventId: String,
        playlistName: String,
        playlistDescription: String,
        trackIds: List<String>,
    ): AddOutcome {
        // Empty or all-blank lists fail before any lock or network call, e.g. listOf("", " ")
        // returns FailedRequest(null, null).
        if (trackIds.isEmpty() || trackIds.all { it.isBlank() }) return FailedRequest(null, null)
        return eventFlowMutex.withLock {
        // Synchronized on the store so this read can't interleave with the read-modify-write
        // blocks below.
        val existing = synchronized(wellaNixStore) { wellaNixStore.loadMap()[eventId] }
        // The stored ID is reused only when the check succeeds and returns true; an exception or
        // false falls through to clearing the entry and creating a new playlist.
        existing?.let { playlistId ->
            val exists = runCatching { musicLibraryRepository.checkPlaylistExists(playlistId) }
            if (exists.isSuccess && exists.getOrNull() == true) {
                // Non-local return out of let and withLock; withLock is inline and releases the
                // lock in a finally block.
                return AlreadyAddedResult(playlistId)
            } else {
                // clear stale mapping
                synchronized(wellaNixStore) {
                    val map = wellaNixStore.loadMap().toMutableMap()
                    // Writes back only if the event had an entry; apply persists asynchronously.
                    if (map.remove(eventId) != null) {
                        wellaNixStore.prefs.edit()
                            .putString("event_playlist_map", wellaNixStore.mapAdapter.toJson(map))
                            .apply()
                    }
                }
            }
        }

        // The quota check runs after the stale-entry cleanup, so a refused check still leaves the
        // old entry removed.
        return handleUsagePreflight().let { preflight ->
            when (preflight) {
                is QuotaExhaustedStatus -> QuotaExhaustedResult(preflight.usage)
                // A usage request that fails maps here, and no playlist is created.
                ShareUrlEvent -> UsageUnavailableResult
                is AllowedResult -> {
                    when (val creationResult = musicLibraryRepository.createPlaylist(playlistName, playlistDescription, trackIds)) {
                        is PlaylistCreated -> {
                            synchronized(wellaNixStore) {
                                val map = wellaNixStore.loadMap().toMutableMap()
                                // Saved before the increment, so the mapping persists even if
                                // reporting usage fails.
                                map[eventId] = creationResult.libraryPlaylistId
                                wellaNixStore.prefs.edit()
                                    .putString("event_playlist_map", wellaNixStore.mapAdapter.toJson(map))
                                    .apply()
                            }
                            // Returns null on failure, which CreatedResult carries as a missing
                            // usage report.
                            val usageReport = incrementUsage(eventId, creationResult.libraryPlaylistId)
                            CreatedResult(
                                creationResult.libraryPlaylistId,
                                usageReport,
                            )
                        }
                        NoCreation -> UnavailableResult
                        is CreationFailed -> FailedRequest(creationResult.code, creationResult.cause)
                    }
                }
            }
        }
        }
    }
    // endregion

    // region Internal helpers

    private suspend fun handleUsagePreflight(): ShareLinkEvent {
        mutex.withLock {
            // Usage is fetched fresh on every call; any exception becomes null and so
            // ShareUrlEvent.
            val usage = runCatching { subscriptionRepository.api.getLibraryAdditionUsage() }.getOrNull()
                ?: return ShareUrlEvent
            return when {
                // A negative limit is never capped: limit -1, used 50 is allowed; limit 10, used
                // 10 is exhausted; limit 10, used 9 is allowed.
                usage.limit < 0 -> AllowedResult(usage)
                usage.used >= usage.limit -> QuotaExhaustedStatus(usage)
                else -> AllowedResult(usage)
            }
        }
    }

    private suspend fun incrementUsage(eventId: String, playlistId: String): LibraryAdditionUsageResponse? {
        // The analytics event is sent before the increment request, so it is logged even when that
        // request fails.
        analytics.trackEvent(
            "library_addition",
            category = AnalyticsEvent.Playback,
            properties = mapOf(
                "event_id" to eventId,
                "playlist_id" to playlistId,
                "kind" to "event_playlist",
            ),
        )
        // Any exception from the increment call is swallowed and returned as null.
        return runCatching {
            subscriptionRepository.api.incrementLibraryAdditionUsage(
                LibraryAdditionIncrementRequest(eventId, playlistId),
            )
        }.getOrNull()
    }

    // endregion
}
