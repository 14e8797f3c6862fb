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
     * Keyed by appleMusicTrackId and held only in memory. It keeps at most 500 resolved tracks and
     * evicts the least recently used.
     */
    private val lruCache = LruCache<String, MusicTrack>(LRU_MAX)

    /**
     * 解析并缓存。同一 appleMusicTrackId 重复调用直接返回缓存。
     */
    suspend fun resolveWithCache(track: MusicTrack): MusicTrack {
        // 已有完整 MBID 数据，无需解析
        if (!track.composerMbid.isNullOrBlank() && !track.workMbid.isNullOrBlank()) {
            // Tracks that already have both MBIDs skip the cache and are never stored in it.
            return track
        }

        // A cached entry may be a track that resolved nothing. It is still returned, so that id is
        // not retried until evicted.
        val cached = lruCache.get(track.appleMusicTrackId)
        if (cached != null) {
            return cached
        }

        val resolved = resolveMetadata(track)
        lruCache.put(track.appleMusicTrackId, resolved)
        return resolved
    }

    suspend fun resolveMetadata(track: MusicTrack): MusicTrack {
        var r = track

        // 1. lookupRecording by appleMusicTrackId
        val meta = runCatching {
            recordings.api.lookupRecording(appleMusicUrl = track.appleMusicTrackId, entityMbid = null)
        }.getOrNull()
        // A lookup result is used only when it carries a workMbid. Fields already on the track
        // take precedence over looked-up ones.
        if (meta != null && !meta.workMbid.isNullOrBlank()) {
            r = r.copy(
                appleMusicAlbumId = r.appleMusicAlbumId ?: meta.appleMusicAlbumId,
                workMbid = r.workMbid ?: meta.workMbid,
                composerMbid = r.composerMbid ?: meta.composerMbid,
                workNameZh = r.workNameZh ?: meta.workNameZh,
                composerNameZh = r.composerNameZh ?: meta.composerNameZh,
                composerProfileImageUrl = r.composerProfileImageUrl ?: meta.composerProfileImageUrl,
                recordingId = r.recordingId ?: meta.recordingId,
                title = r.title ?: meta.title,
                performerName = r.performerName ?: meta.performerName,
                albumTitle = r.albumTitle ?: meta.albumName,
                artworkUrl = r.artworkUrl ?: meta.coverImageUrl,
            )
        }

        // 2. resolveFavorite by workNameZh/title + composer name (only when allowFuzzyResolve)
        if (track.allowFuzzyResolve && r.workMbid.isNullOrBlank()) {
            // Runs only if step 1 left workMbid blank. The work hint prefers workNameZh over
            // title, and a blank hint skips the call.
            val rawHint = r.workNameZh ?: r.title
            val workHint = rawHint?.trim()
            if (!workHint.isNullOrBlank()) {
                val composerHint = r.composerNameZh ?: r.composerName
                val favoriteHit = runCatching {
                    favorites.api.resolveFavorite(
                        FavoriteResolveRequest(
                            work_name = workHint,
                            composer_name = composerHint,
                            performer_name = r.performerName,
                            apple_music_track_id = r.appleMusicTrackId,
                        )
                    )
                }.getOrNull()
                if (favoriteHit != null && !favoriteHit.work_mbid.isNullOrBlank()) {
                    r = r.copy(
                        workMbid = r.workMbid ?: favoriteHit.work_mbid,
                        composerMbid = r.composerMbid ?: favoriteHit.composer_mbid,
                        workNameZh = r.workNameZh ?: favoriteHit.work_name_zh,
                        composerNameZh = r.composerNameZh ?: favoriteHit.composer_name_zh,
                        composerName = r.composerName ?: favoriteHit.canonical_composer_name,
                        composerProfileImageUrl = r.composerProfileImageUrl ?: favoriteHit.composer_profile_image_url,
                    )
                }
            }
        }

        // 3. 本地静态映射 (canonical data)
        //    用 name (canonical) 补齐英文名，用 nameZh (canonical) 补齐中文名。
        val rawName = r.composerName ?: r.composerNameZh
        // This hint prefers composerName over composerNameZh and is shared by steps 3 to 5. When
        // it is blank, all three are skipped and r keeps only what steps 1 and 2 added.
        val hint = rawName?.trim()
        if (!hint.isNullOrBlank()) {
            val localHit = ComposerLookup.findComposer(hint)
            if (localHit != null) {
                // A local hit replaces composerMbid even if one was already set, and returns
                // before the cache and search steps.
                r = r.copy(
                    composerMbid = localHit.mbid,
                    composerNameZh = r.composerNameZh ?: localHit.nameZh,
                    composerName = r.composerName ?: localHit.name,
                )
                return r
            }
        }

        // 4. ComposerResolveCache lookup
        if (!hint.isNullOrBlank()) {
            // A cache hit with an MBID also replaces composerMbid, and any hit returns, so
            // searchComposer is not called for this hint.
            cache.getEntry(hint)?.let { cached ->
                r = r.copy(
                    composerMbid = cached.mbid ?: r.composerMbid,
                    composerNameZh = r.composerNameZh ?: cached.name_zh,
                    composerProfileImageUrl = r.composerProfileImageUrl ?: cached.profile_image_url,
                )
                return r
            }
        }

        // 5. searchComposer; the result is cached whether or not a composer was found
        if (!hint.isNullOrBlank()) {
            // An exception leaves the cache untouched, so the next call retries. A response with
            // found = false is cached like a hit.
            val searchResult = runCatching {
                searchApi.searchComposer(hint)
            }.getOrNull()
            if (searchResult != null) {
                cache.putEntry(
                    composerKey = hint,
                    mbid = searchResult.composerMbid,
                    chineseName = searchResult.composerNameZh,
                    portraitUrl = searchResult.composerProfileImageUrl,
                    found = searchResult.found,
                )
                // Only a found result with a non-blank MBID changes the track.
                if (searchResult.found && !searchResult.composerMbid.isNullOrBlank()) {
                    r = r.copy(
                        composerMbid = searchResult.composerMbid,
                        composerNameZh = r.composerNameZh ?: searchResult.composerNameZh,
                        composerProfileImageUrl = r.composerProfileImageUrl ?: searchResult.composerProfileImageUrl,
                    )
                }
            }
        }

        return r
    }
}
