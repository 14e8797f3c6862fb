/*
 * Fills in missing work and composer metadata for a MusicTrack by trying several sources in turn:
 * a recording lookup by track id, an optional fuzzy favorite resolve, a local static table,
 * ComposerResolveCache, then a composer search. resolveWithCache wraps resolveMetadata with an
 * in-memory LRU keyed by appleMusicTrackId. Each remote call is wrapped in runCatching, so a
 * failure only skips that step. Steps merge with ?:, so values already present win, except
 * composerMbid, which the last three steps overwrite.
 */
package app.credit

import android.util.LruCache
import app.api.SearchApi
import app.music.playback.MusicTrack
import app.repository.FavoritePerformerRepository
import app.repository.MetadataApiHolder
import com.ixrolin.xiang.data.dto.FavoriteResolveRequest

/**
 * 统一的 Composer 解析器。
 *
 * 解析优先级：
 * 1. track 已有 composerMbid + workMbid → 直接使用
 * 2. 内存 LRU 缓存命中 → 返回
 * 3. API → lookupRecording (appleMusicTrackId)
 * 4. API → resolveFavorite (workNameZh/title + composerNameZh/composerName)，仅当 allowFuzzyResolve
 * 5. 本地静态映射 ComposerLookup.findComposer
 * 6. ComposerResolveCache 命中
 * 7. API → searchComposer
 * 8. 全部失败 → 返回已补齐的 track
 */
class ComposerResolver(
    private val recordings: MetadataApiHolder,
    private val favorites: FavoritePerformerRepository,
    private val searchApi: SearchApi,
    private val cache: ComposerResolveCache,
) {
    companion object {
        private const val LRU_MAX = 500
    }

    /**
     * Holds at most 500 entries, since LruCache counts one per entry unless sizeOf is overridden;
     * the least recently used entry is evicted first.
     */
    private val lruCache = LruCache<String, MusicTrack>(LRU_MAX)

    /**
     * 解析并缓存。同一 appleMusicTrackId 重复调用直接返回缓存。
     */
    suspend fun resolveWithCache(track: MusicTrack): MusicTrack {
        // 已有完整 MBID 数据，无需解析
        if (!track.composerMbid.isNullOrBlank() && !track.workMbid.isNullOrBlank()) {
            // Both MBIDs must be non-blank, so a track with only one of them still goes through
            // full resolution.
            return track
        }

        // The key is only the track id, so a later call for the same id gets the earlier result
        // even if the new track carries other fields.
        val cached = lruCache.get(track.appleMusicTrackId)
        if (cached != null) {
            return cached
        }

        val resolved = resolveMetadata(track)
        // The result is stored even when no step added anything, so that id is not resolved again
        // while the entry stays in the LRU.
        lruCache.put(track.appleMusicTrackId, resolved)
        return resolved
    }

    suspend fun resolveMetadata(track: MusicTrack): MusicTrack {
        var resolved = track

        // 1. lookupRecording by appleMusicTrackId
        val meta = runCatching {
            recordings.api.lookupRecording(appleMusicUrl = track.appleMusicTrackId, entityMbid = null)
        }.getOrNull()
        // A response is used only if it has a non-blank workMbid; composer data in a response
        // without one is dropped.
        if (meta != null && !meta.workMbid.isNullOrBlank()) {
            resolved = resolved.copy(
                appleMusicAlbumId = resolved.appleMusicAlbumId ?: meta.appleMusicAlbumId,
                workMbid = resolved.workMbid ?: meta.workMbid,
                composerMbid = resolved.composerMbid ?: meta.composerMbid,
                workNameZh = resolved.workNameZh ?: meta.workNameZh,
                composerNameZh = resolved.composerNameZh ?: meta.composerNameZh,
                composerProfileImageUrl = resolved.composerProfileImageUrl ?: meta.composerProfileImageUrl,
                recordingId = resolved.recordingId ?: meta.recordingId,
                title = resolved.title ?: meta.title,
                performerName = resolved.performerName ?: meta.performerName,
                albumTitle = resolved.albumTitle ?: meta.albumName,
                artworkUrl = resolved.artworkUrl ?: meta.coverImageUrl,
            )
        }

        // 2. resolveFavorite by workNameZh/title + composer name (only when allowFuzzyResolve)
        if (track.allowFuzzyResolve && resolved.workMbid.isNullOrBlank()) {
            // The work hint prefers the Chinese work name, while the composer hint just below
            // prefers the Chinese composer name.
            val rawHint = resolved.workNameZh ?: resolved.title
            val workHint = rawHint?.trim()
            if (!workHint.isNullOrBlank()) {
                val composerHint = resolved.composerNameZh ?: resolved.composerName
                val favoriteHit = runCatching {
                    favorites.api.resolveFavorite(
                        FavoriteResolveRequest(
                            work_name = workHint,
                            composer_name = composerHint,
                            performer_name = resolved.performerName,
                            apple_music_track_id = resolved.appleMusicTrackId,
                        )
                    )
                }.getOrNull()
                // As in step 1, a hit counts only with a non-blank work_mbid.
                if (favoriteHit != null && !favoriteHit.work_mbid.isNullOrBlank()) {
                    resolved = resolved.copy(
                        workMbid = resolved.workMbid ?: favoriteHit.work_mbid,
                        composerMbid = resolved.composerMbid ?: favoriteHit.composer_mbid,
                        workNameZh = resolved.workNameZh ?: favoriteHit.work_name_zh,
                        composerNameZh = resolved.composerNameZh ?: favoriteHit.composer_name_zh,
                        composerName = resolved.composerName ?: favoriteHit.canonical_composer_name,
                        composerProfileImageUrl = resolved.composerProfileImageUrl ?: favoriteHit.composer_profile_image_url,
                    )
                }
            }
        }

        // 3. 本地静态映射 (canonical data)
        //    用 name (canonical) 补齐英文名，用 nameZh (canonical) 补齐中文名。
        val rawName = resolved.composerName ?: resolved.composerNameZh
        // This hint prefers composerName over composerNameZh and is shared by steps 3 to 5. When
        // it is blank, all three are skipped and resolved keeps only what steps 1 and 2 added.
        val hint = rawName?.trim()
        if (!hint.isNullOrBlank()) {
            val localHit = ComposerLookup.findComposer(hint)
            if (localHit != null) {
                // The table's mbid replaces any composerMbid from steps 1 and 2, while names are
                // only filled where missing.
                resolved = resolved.copy(
                    composerMbid = localHit.mbid,
                    composerNameZh = resolved.composerNameZh ?: localHit.nameZh,
                    composerName = resolved.composerName ?: localHit.name,
                )
                // A table hit ends resolution, so neither ComposerResolveCache nor searchComposer
                // is consulted.
                return resolved
            }
        }

        // 4. ComposerResolveCache lookup
        if (!hint.isNullOrBlank()) {
            // A cache hit with an MBID also replaces composerMbid, and any hit returns, so
            // searchComposer is not called for this hint.
            cache.getEntry(hint)?.let { cached ->
                resolved = resolved.copy(
                    composerMbid = cached.mbid ?: resolved.composerMbid,
                    composerNameZh = resolved.composerNameZh ?: cached.name_zh,
                    composerProfileImageUrl = resolved.composerProfileImageUrl ?: cached.profile_image_url,
                )
                return resolved
            }
        }

        // 5. searchComposer; the result is cached whether or not a composer was found
        if (!hint.isNullOrBlank()) {
            val searchResult = runCatching {
                searchApi.searchComposer(hint)
            }.getOrNull()
            // A thrown search leaves both resolved and the cache unchanged, so the next resolution
            // of this hint searches again.
            if (searchResult != null) {
                // The entry is written with found as returned, including found = false, under the
                // trimmed hint.
                cache.putEntry(
                    composerKey = hint,
                    mbid = searchResult.composerMbid,
                    chineseName = searchResult.composerNameZh,
                    portraitUrl = searchResult.composerProfileImageUrl,
                    found = searchResult.found,
                )
                // If found is true but composerMbid is blank, the entry is cached yet resolved
                // keeps its earlier composerMbid.
                if (searchResult.found && !searchResult.composerMbid.isNullOrBlank()) {
                    resolved = resolved.copy(
                        composerMbid = searchResult.composerMbid,
                        composerNameZh = resolved.composerNameZh ?: searchResult.composerNameZh,
                        composerProfileImageUrl = resolved.composerProfileImageUrl ?: searchResult.composerProfileImageUrl,
                    )
                }
            }
        }

        // Reached after a search, a failed search or a blank hint, returning whatever steps 1 and
        // 2 added.
        return resolved
    }
}
