package app.credit

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.edit
import com.ixrolin.xiang.core.music.listening.ComposerListeningRecord
import com.ixrolin.xiang.core.music.listening.ListeningStoreBlob
import com.ixrolin.xiang.core.music.listening.WorkListeningRecord
import com.ixrolin.xiang.data.dto.ComposerListeningStatDto
import com.ixrolin.xiang.data.dto.ComposerResolveResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.music.playback.MusicTrack
import app.composer3.ComposerRegistry

/**
 * Lifetime listening store: a per-composer rollup and a per-work
 * rollup, both kept in the same DataStore blob so they are written
 * together.
 *
 * Two domains:
 *   1. `composers` — per-composer play-time totals.
 *   2. `works`     — per-work play-time totals, populated by every
 *      recordPlay that carries a non-blank workMbid.
 */
class ComposerListeningStore(
    context: Context,
    moshi: Moshi,
) {
    private val dataStore = context.listeningStore

    /**
     * Moshi adapter for [ListeningStoreBlob]. Constructed once and
     * reused per read + write.
     */
    private val blobAdapter: JsonAdapter<ListeningStoreBlob> =
        moshi.adapter(ListeningStoreBlob::class.java)

    /** Serialises the read-modify-write cycles (read blob → mutate →
     *  write) so two concurrent callers can't trample each other's
     *  updates. */
    private val mutex = Mutex()

    /**
     * Lower-cased composer names already handled by
     * [resolveComposerRecords]. Cleared at the start of every
     * [reconcileOnLaunch]; a name in this set is skipped.
     */
    private val seenComposerKeys: MutableSet<String> = mutableSetOf()

    /** Live flow of the persisted blob. */
    val blobFlow: Flow<ListeningStoreBlob> =
        dataStore.data
            .map { prefs ->
                prefs[PreferenceKeys.blob]?.let { blobAdapter.fromJson(it) } ?: ListeningStoreBlob()
            }

    /** Live flow of the per-composer rollup. */
    val composersFlow: Flow<Map<String, ComposerListeningRecord>> =
        blobFlow.map { it.composers }

    // MARK: - On-device write

    /**
     * Record one finished listen of [seconds] for [track]. Composer key
     * is MBID-first; falls back to a normalised composer name when the
     * MBID is missing.
     */
    suspend fun recordPlay(track: MusicTrack, seconds: Double) {
        // The whole read, mutate and write cycle runs under the lock. blobFlow.first() returns the
        // currently persisted blob.
        mutex.withLock {
            val now = System.currentTimeMillis()
            val current = blobFlow.first()

            val composers = current.composers.toMutableMap()
            val works = current.works.toMutableMap()

            val composerMbid = track.composerMbid
            val composerName = track.composerName
            val composerNameZh = track.composerNameZh
            val composerKey = resolveComposerKey(track)

            // ---- Composer rollup ----
            if (composerKey != null) {
                val existing = composers[composerKey]
                val next = if (existing != null) {
                    existing.copy(
                        composerNameZh = existing.composerNameZh ?: composerNameZh,
                        composerMbid = existing.composerMbid ?: composerMbid,
                        composerProfileImageUrl = existing.composerProfileImageUrl
                            ?: track.composerProfileImageUrl,
                        totalSeconds = existing.totalSeconds + seconds,
                        trackCount = existing.trackCount + 1,
                        lastListenedEpochMs = now,
                    )
                } else {
                    // The display name falls back to the ZH name and then to the key itself, so it
                    // is never null.
                    ComposerListeningRecord(
                        composerKey = composerKey,
                        composerName = composerName ?: composerNameZh ?: composerKey,
                        composerNameZh = composerNameZh,
                        composerMbid = composerMbid,
                        composerProfileImageUrl = track.composerProfileImageUrl,
                        totalSeconds = seconds,
                        trackCount = 1,
                        lastListenedEpochMs = now,
                    )
                }
                // On an existing record, display fields keep their first non-null value; only the
                // totals, the count and the last-listened time change.
                composers[composerKey] = next
            }

            // ---- Work rollup ----
            // workMbid is the key; tracks without one are not recorded here.
            val workKey = track.workMbid?.takeIf { it.isNotBlank() }
            if (workKey != null) {
                val existing = works[workKey]
                works[workKey] = if (existing != null) {
                    existing.copy(
                        workMbid = workKey,
                        workNameZh = existing.workNameZh ?: track.workNameZh,
                        composerMbid = existing.composerMbid ?: composerMbid,
                        composerName = existing.composerName ?: composerName,
                        composerNameZh = existing.composerNameZh ?: composerNameZh,
                        playCount = existing.playCount + 1,
                        totalSeconds = existing.totalSeconds + seconds,
                        lastListenedEpochMs = now,
                    )
                } else {
                    WorkListeningRecord(
                        workMbid = workKey,
                        workNameZh = track.workNameZh,
                        composerMbid = composerMbid,
                        composerName = composerName,
                        composerNameZh = composerNameZh,
                        playCount = 1,
                        totalSeconds = seconds,
                        lastListenedEpochMs = now,
                    )
                }
            }

            // One write covers both maps, so the composer and work rollups cannot diverge on disk.
            writeBlob(current.copy(composers = composers, works = works))
        }
    }

    /** Clear the per-track credit log. */
    suspend fun clearCreditLog() {
        mutex.withLock {
            val current = blobFlow.first()
            writeBlob(
                current.copy(last_credited_track_playback_id = null, credited_track_playback_ids = emptyList()),
            )
        }
    }

    /**
     * Merge backend rollup totals into the local store: a larger server
     * total replaces the local one, and missing display metadata is
     * filled from the server.
     *
     * Never touches `works`.
     */
    suspend fun mergeStatDtos(dtos: List<ComposerListeningStatDto>) {
        mutex.withLock {
            // An empty list returns without reading or writing the blob.
            if (dtos.isEmpty()) return@withLock
            val current = blobFlow.first()
            val composers = current.composers.toMutableMap()
            var changed = false

            for (dto in dtos) {
                // Keys are trimmed and lowercased MBIDs, the same form recordPlay uses, so server
                // rows land on the matching local record.
                val key = dto.composer_mbid.trim().lowercase()
                if (key.isEmpty()) continue

                val serverTotal = dto.total_seconds.toDouble()
                val incomingNameEn = dto.composer_name_en?.trim().orEmpty()
                // Registry-first for the ZH name; falls back to the
                // incoming server value when the MBID isn't in the
                // registry.
                val registryZh = ComposerRegistry.findByKey(key)?.nameZh?.takeIf { it.isNotBlank() }
                // An empty result means neither the registry nor the server supplied a ZH name.
                val incomingZh = registryZh ?: dto.composer_name_zh?.trim().orEmpty()
                val incomingProfile = dto.profile_image_url?.trim().orEmpty()

                val existing = composers[key]
                if (existing != null) {
                    // Take the server total only when it is larger than
                    // the local one.
                    var next = existing
                    // Server totals only ever raise the local total. Track count is taken with the
                    // larger total and never drops: local 120s over 3 tracks plus server 300s over
                    // 2 tracks gives 300s over 3 tracks.
                    if (serverTotal > existing.totalSeconds) {
                        next = next.copy(
                            totalSeconds = serverTotal,
                            trackCount = maxOf(existing.trackCount, dto.track_count),
                        )
                    }
                    // Backfill missing display metadata from the server
                    // without overwriting values held locally; the
                    // registry ZH name always wins when it differs.
                    val nameZhOverride = registryZh != null && existing.composerNameZh != registryZh
                    // The branches are checked in order. A registry ZH name wins whenever it
                    // exists and differs. Otherwise a missing or empty local name takes the server
                    // value, and if that is also empty the local value is kept.
                    next = next.copy(
                        composerNameZh = when {
                            // Registry value differs from the local one.
                            nameZhOverride -> registryZh
                            // Local was null and registry has a value.
                            existing.composerNameZh == null && registryZh != null -> registryZh
                            // Local was null or empty: use the incoming
                            // server value when there is one.
                            existing.composerNameZh.isNullOrEmpty() -> incomingZh.ifEmpty { existing.composerNameZh }
                            // Local had a value: keep it.
                            else -> existing.composerNameZh
                        },
                        composerName = if (existing.composerName.isEmpty())
                            incomingNameEn.takeIf { it.isNotEmpty() } ?: existing.composerName
                        else existing.composerName,
                        composerProfileImageUrl = if (existing.composerProfileImageUrl.isNullOrEmpty())
                            incomingProfile.takeIf { it.isNotEmpty() } ?: existing.composerProfileImageUrl
                        else existing.composerProfileImageUrl,
                        composerMbid = existing.composerMbid?.takeIf { it.isNotEmpty() } ?: key,
                    )
                    // Data-class equality means an unchanged record causes no write.
                    if (next != existing) {
                        composers[key] = next
                        changed = true
                    }
                } else {
                    // lastListenedEpochMs is set to now because the server row carries no listen
                    // time.
                    composers[key] = ComposerListeningRecord(
                        composerKey = key,
                        composerName = incomingNameEn,
                        composerNameZh = incomingZh.takeIf { it.isNotEmpty() },
                        composerMbid = key,
                        composerProfileImageUrl = incomingProfile.takeIf { it.isNotEmpty() },
                        totalSeconds = serverTotal,
                        trackCount = dto.track_count,
                        lastListenedEpochMs = System.currentTimeMillis(),
                    )
                    changed = true
                }
            }
            if (changed) {
                writeBlob(current.copy(composers = composers))
            }
        }
    }

    // MARK: - Composer-record resolution

    /**
     * Resolve composer identity for every persisted record whose
     * `composerMbid` is missing.
     *
     * For each such record:
     *   1. Names already seen since the last [reconcileOnLaunch] are
     *      skipped.
     *   2. [composerLookup] — local match; no network needed.
     *   3. [resolveCache] — a cached positive entry is used as is.
     *   4. Otherwise [lookupComposer] is called once and its answer
     *      (found or not found) is written back to the cache. Failed
     *      calls are not cached.
     *
     * Resolved records are re-keyed by MBID and merged into an existing
     * MBID-keyed record when there is one.
     *
     * Returns the number of records re-keyed or merged.
     */
    suspend fun resolveComposerRecords(
        composerLookup: ComposerLookup,
        resolveCache: ComposerResolveCache,
        lookupComposer: suspend (rawName: String) -> ComposerResolveResponse?,
    ): Int {
        var unified = 0
        // The lock is held across every lookup call, network ones included, so recordPlay and the
        // other writers wait until resolution finishes. Stages called from inside this block must
        // not take the mutex again, because a kotlinx Mutex is not reentrant.
        return mutex.withLock {
            val current = blobFlow.first()
            val composers = current.composers.toMutableMap()

            // filter copies the matching entries into a list, so removing keys from composers
            // inside the loop does not disturb iteration.
            val nameOnlyEntries = composers.entries
                .filter { (_, record) ->
                    record.composerMbid.isNullOrBlank() && record.composerName.isNotBlank()
                }

            for ((key, record) in nameOnlyEntries) {
                val rawName = record.composerName.trim()
                if (rawName.isEmpty()) continue
                val lower = rawName.lowercase()

                // 1. Skip names already handled since the last reset.
                if (!seenComposerKeys.add(lower)) continue

                // 2. Local lookup.
                var targetMbid: String? = composerLookup.findComposer(rawName)?.mbid
                var resolvedNameZh: String? = null
                var resolvedProfile: String? = null

                // 3. Cache hit.
                if (targetMbid.isNullOrBlank()) {
                    val cached = resolveCache.getEntry(rawName)
                    if (cached != null && cached.found) {
                        targetMbid = cached.mbid
                        resolvedNameZh = cached.name_zh
                        resolvedProfile = cached.profile_image_url
                    }
                }

                // 4. Caller-provided lookup.
                if (targetMbid.isNullOrBlank()) {
                    // A thrown exception is treated like a null response: nothing is cached, and
                    // the name is skipped.
                    val response = runCatching { lookupComposer(rawName) }.getOrNull()
                    if (response == null) {
                        // Failed call: don't persist a negative.
                        continue
                    }
                    // A definite not-found answer, or a found answer without an MBID, is cached as
                    // negative. It also never has a cached MBID to offer on later runs.
                    if (!response.found || response.composerMbid.isNullOrBlank()) {
                        resolveCache.putEntry(rawName, null, null, null, found = false)
                        continue
                    }
                    resolveCache.putEntry(
                        rawName,
                        mbid = response.composerMbid,
                        chineseName = response.composerNameZh,
                        portraitUrl = response.composerProfileImageUrl,
                        found = true,
                    )
                    targetMbid = response.composerMbid
                    resolvedNameZh = response.composerNameZh
                    resolvedProfile = response.composerProfileImageUrl
                }

                // The key is lowercased to match the MBID form used by resolveComposerKey and
                // mergeStatDtos. A record already stored under its own MBID is left alone.
                val newKey = targetMbid?.trim()?.lowercase() ?: continue
                if (newKey.isBlank() || newKey == key) continue

                // Promote: build the MBID-keyed version of this record.
                val promotedRecord = record.copy(
                    composerKey = newKey,
                    composerNameZh = record.composerNameZh?.takeIf { it.isNotBlank() }
                        ?: resolvedNameZh?.takeIf { it.isNotBlank() },
                    composerMbid = newKey,
                    composerProfileImageUrl = record.composerProfileImageUrl?.takeIf { it.isNotBlank() }
                        ?: resolvedProfile?.takeIf { it.isNotBlank() },
                )
                val existing = composers[newKey]
                // mergeRecords keeps the first argument's key, so the merged record stays under
                // newKey.
                composers[newKey] = if (existing != null) {
                    mergeRecords(existing, promotedRecord)
                } else {
                    promotedRecord
                }
                // Removal comes after the put and newKey differs from key, so only the old
                // name-keyed entry disappears.
                composers.remove(key)
                unified++
            }

            if (unified > 0) {
                writeBlob(current.copy(composers = composers))
            }
            unified
        }
    }

    // MARK: - Composer-record dedupe

    /**
     * Collapse name-only records into their MBID-keyed counterparts
     * when the local composer lookup can bind them and an MBID-keyed
     * record already exists.
     *
     * Returns the number of records collapsed. Idempotent.
     */
    suspend fun dedupeNameOnlyRecords(): Int {
        return mutex.withLock {
            val current = blobFlow.first()
            val composers = current.composers.toMutableMap()
            val nameOnlyEntries = composers.entries
                .filter { (_, record) -> record.composerMbid.isNullOrBlank() && record.composerName.isNotBlank() }

            var collapsed = 0
            for ((key, record) in nameOnlyEntries) {
                // Tries the English name first, then the ZH name. The first candidate the lookup
                // binds decides the MBID.
                val candidates = listOf(record.composerName, record.composerNameZh.orEmpty()).map { it.trim() }.filter { it.isNotEmpty() }
                var boundMbid: String? = null
                for (c in candidates) {
                    val mbid = ComposerLookup.findComposer(c)?.mbid
                    if (mbid != null) {
                        boundMbid = mbid
                        break
                    }
                }
                // The bound MBID is lowercased to match keys stored elsewhere.
                val resolvedKey = boundMbid?.lowercase() ?: continue
                if (resolvedKey == key) continue // already canonical
                // A record is only collapsed when an MBID-keyed record already exists. Otherwise
                // it stays name-keyed for resolveComposerRecords to promote.
                val existing = composers[resolvedKey] ?: continue
                val promoted = record.copy(
                    composerKey = resolvedKey,
                    composerMbid = resolvedKey,
                )
                val merged = mergeRecords(existing, promoted)
                composers[resolvedKey] = merged
                composers.remove(key)
                collapsed++
            }

            if (collapsed > 0) {
                writeBlob(current.copy(composers = composers))
                android.util.Log.i("ComposerListeningStore", "deduped $collapsed name-only records against MBID siblings")
            }
            collapsed
        }
    }

    // MARK: - Composer-record curation

    /**
     * Overwrites the stored `composerNameZh` of every MBID-bound record
     * with the registry `nameZh` for the same MBID, when the two
     * differ. Records that already match are skipped.
     *
     * Returns the number of records updated.
     */
    suspend fun canonicalizeComposerNames(): Int {
        return mutex.withLock {
            val current = blobFlow.first()
            val composers = current.composers.toMutableMap()
            var updated = 0
            // Iterates a snapshot so the writes inside the loop cannot affect iteration.
            for ((key, record) in composers.toMap()) {
                val mbid = record.composerMbid?.takeIf { it.isNotBlank() } ?: continue
                val trimmedKey = mbid.lowercase()
                val canonical = ComposerRegistry.findByKey(trimmedKey)?.nameZh?.takeIf { it.isNotBlank() } ?: continue
                if (record.composerNameZh == canonical) continue
                composers[key] = record.copy(composerNameZh = canonical)
                updated++
            }
            if (updated > 0) {
                writeBlob(current.copy(composers = composers))
            }
            updated
        }
    }

    // MARK: - Sentinel prune

    /**
     * One-shot cleanup: drop name-only composer records whose key or
     * display string is a known placeholder ("not applicable", "n/a",
     * etc.). MBID-bound records are untouched. Skipped once the
     * [PreferenceKeys.sentinelsPruned] preference is set; the flag is set
     * after every run. Returns the number of records pruned.
     */
    suspend fun pruneSentinelRecords(): Int {
        return mutex.withLock {
            // This is a one-shot gate. Once the flag is stored, later launches skip the sweep and
            // return 0.
            if (dataStore.data.first()[PreferenceKeys.sentinelsPruned] == true) return@withLock 0
            val current = blobFlow.first()
            val composers = current.composers.toMutableMap()
            var pruned = 0
            // Iterates the unmodified snapshot while removing from the copy.
            for ((key, record) in current.composers.entries) {
                val boundMbid = record.composerMbid
                if (!boundMbid.isNullOrBlank()) continue
                val canonical = record.composerName.trim().lowercase()
                // Both the key and the display name are checked, so a placeholder stored under
                // either form is dropped.
                if (key !in placeholderComposerNames && canonical !in placeholderComposerNames) continue
                composers.remove(key)
                pruned++
            }
            if (pruned > 0) {
                writeBlob(current.copy(composers = composers))
                android.util.Log.i("ComposerListeningStore", "pruned $pruned sentinel composer record(s)")
            }
            // Mark the sweep as done; a failed write is ignored.
            runCatching {
                // The flag is set even when nothing was pruned. If this write fails, the sweep
                // runs again on the next launch.
                dataStore.edit { p -> p[PreferenceKeys.sentinelsPruned] = true }
            }
            pruned
        }
    }

    /**
     * Full launch-time reconciliation, in order:
     *   1. [pruneSentinelRecords]
     *   2. [resolveComposerRecords] with [ComposerLookup]
     *   3. [dedupeNameOnlyRecords]
     *   4. [canonicalizeComposerNames]
     * A failing stage counts as 0 and does not stop the others.
     */
    suspend fun reconcileOnLaunch(
        resolveCache: ComposerResolveCache,
        lookupComposer: suspend (rawName: String) -> ComposerResolveResponse?,
    ) {
        // Clearing here lets every launch retry names that were skipped or failed last time.
        seenComposerKeys.clear()

        // Prune runs before resolve so placeholder names are never sent to the lookup. Dedupe then
        // collapses name-only records that resolve left behind. Canonicalize runs last so records
        // produced by merges also get the registry ZH name. Each stage takes the mutex on its own.
        val pruned = runCatching { pruneSentinelRecords() }.getOrDefault(0)
        val resolved = runCatching {
            resolveComposerRecords(ComposerLookup, resolveCache, lookupComposer)
        }.getOrDefault(0)
        val deduped = runCatching { dedupeNameOnlyRecords() }.getOrDefault(0)
        val curated = runCatching { canonicalizeComposerNames() }.getOrDefault(0)

        val total = pruned + resolved + deduped + curated
        if (total > 0) {
            android.util.Log.i(
                "ComposerListeningStore",
                "reconcileOnLaunch sentinels=$pruned merged=$resolved " +
                    "deduped=$deduped curated=$curated",
            )
        }
    }

    // MARK: - Per-track credit log helpers

    /**
     * Whether [playbackId] is in the credit log or is the last
     * credited id.
     */
    suspend fun isCredited(playbackId: String): Boolean {
        // This is a read-only check and takes no lock, so it may miss a credit being written at
        // the same moment.
        val current = blobFlow.first()
        return current.credited_track_playback_ids.contains(playbackId) ||
            playbackId == current.last_credited_track_playback_id
    }

    /** Stamp [playbackId] as the most recent credit and add it to the
     *  credit log. */
    suspend fun markCredited(playbackId: String) {
        // Prepending and then calling distinct keeps the first occurrence, so a repeated id moves
        // to the front: [b, a] with a becomes [a, b].
        mutex.withLock {
            val current = blobFlow.first()
            writeBlob(
                current.copy(
                    last_credited_track_playback_id = playbackId,
                    credited_track_playback_ids = (listOf(playbackId) + current.credited_track_playback_ids)
                        .distinct(),
                ),
            )
        }
    }

    companion object {
        /**
         * Composer-field placeholder strings that should never become a
         * standalone composer record.
         */
        private val placeholderComposerNames: Set<String> = setOf(
            "not applicable",
            "n/a",
            "n.a.",
            "unknown",
            "unknown composer",
        )

        /**
         * MBID takes priority, trimmed and lowercased. Otherwise the English name is used, then
         * the ZH name, lowercased: " Bach " becomes "bach". A placeholder or empty value returns
         * null, and the track then adds nothing to the composer rollup.
         */
        private fun resolveComposerKey(track: MusicTrack): String? {
            val mbid = track.composerMbid?.trim()?.lowercase()
            if (!mbid.isNullOrEmpty()) return mbid
            val name = (track.composerName ?: track.composerNameZh)?.trim()?.lowercase()
            if (!name.isNullOrEmpty() && name !in placeholderComposerNames) return name
            return null
        }

        /**
         * Totals and counts are summed, and the last-listened time is the later of the two. For
         * example, 100s over 2 tracks merged with 50s over 1 track gives 150s over 3 tracks. The
         * ZH name prefers the registry entry for the MBID, then a's value, then b's.
         */
        private fun mergeRecords(
            a: ComposerListeningRecord,
            b: ComposerListeningRecord,
        ): ComposerListeningRecord {
            val mbid = a.composerMbid?.takeIf { it.isNotBlank() } ?: b.composerMbid
            val canonicalZh = mbid?.lowercase()
                ?.let { ComposerRegistry.findByKey(it)?.nameZh?.takeIf { z -> z.isNotBlank() } }
                ?: a.composerNameZh?.takeIf { it.isNotBlank() } ?: b.composerNameZh
            return ComposerListeningRecord(
                composerKey = a.composerKey,
                composerName = a.composerName.ifBlank { b.composerName },
                composerNameZh = canonicalZh,
                composerMbid = mbid?.lowercase(),
                composerProfileImageUrl = a.composerProfileImageUrl?.takeIf { it.isNotBlank() } ?: b.composerProfileImageUrl,
                totalSeconds = a.totalSeconds + b.totalSeconds,
                trackCount = a.trackCount + b.trackCount,
                lastListenedEpochMs = kotlin.math.max(a.lastListenedEpochMs, b.lastListenedEpochMs),
            )
        }
    }

    // MARK: - Internal

    /**
     * Write [blob] to DataStore. A failed write is logged, not thrown.
     */
    internal suspend fun writeBlob(blob: ListeningStoreBlob) {
        // A failed write is swallowed. The change is lost, and callers still return their counts
        // as if it had been saved.
        runCatching {
            dataStore.edit { p -> p[PreferenceKeys.blob] = blobAdapter.toJson(blob) }
        }.onFailure { Log.e("ComposerListeningStore", "listening blob write failed", it) }
    }
}
