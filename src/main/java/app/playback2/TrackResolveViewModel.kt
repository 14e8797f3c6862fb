/*
 * Builds the like-menu state for the now-playing track: which performers to show and whether each
 * is already a favourite. onTrackSelected resets the state and starts loadRecordingDetails, which
 * first asks the favorite-resolve endpoint, falls back to the work's recording list, and then
 * marks liked flags against the user's saved performers. activeRequestId is state shared by these
 * methods: each selection replaces it, and an asynchronous write (a loaded performer list or a
 * failed-save rollback) is applied only if the id still matches. togglePerformerFavorite flips a
 * flag at once, saves in the background, and reports the outcome through the error channel and
 * analytics.
 */
package app.playback2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import analytics.AnalyticsManager
import app.api.CatalogApi
import app.auth2.TokenManager
import app.deeplink.PendingActivityChannels
import app.error.ErrorChannel
import app.error.ErrorIcon
import app.music.playback.MusicTrack
import app.repository.FavoritePerformerRepository
import app.repository.MetadataApiHolder
import app.repository.WorkRepository
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoriteResolveRequest
import com.ixrolin.xiang.data.dto.FavoriteResolveResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.UUID

class TrackResolveViewModel(

    // 收藏仓库：负责表演者作品集与收藏状态的解析与合并
    private val favorites: FavoritePerformerRepository,
    private val recordings: MetadataApiHolder,
    private val recordingsApi: CatalogApi,
    // 作品仓库：用于拉取作品层录音与表演者映射（favorite-resolve 兜底）
    private val works: WorkRepository,
    private val tokenRepository: TokenManager,
    private val analytics: AnalyticsManager,
    // 轻提示通道：发布带操作按钮的短暂反馈
    private val errorBus: ErrorChannel,
    private val deepLinks: PendingActivityChannels,
    private val context: Context
) : ViewModel() {

    /**
     * Holds the default LikeMenuUiState until the first track is selected; later writes replace it
     * through copy or a new instance.
     */
    private val _uiState = MutableStateFlow(LikeMenuUiState())
    /** 当前点赞菜单状态 */
    val uiState: StateFlow<LikeMenuUiState> = _uiState

    /**
     * An extra buffer of one lets one event wait for a collector without suspending the emitter.
     */
    private val _events = MutableSharedFlow<ShareLinkEvent>(extraBufferCapacity = 1)
    /** 一次性事件流 */
    val events: SharedFlow<ShareLinkEvent> = _events.asSharedFlow()

    /** 记录最近一次请求的唯一标识，防止旧响应覆盖新状态 */
    private var activeRequestId: String = ""

    /**
     * 提示已加入活动，并提供添加评论的操作入口。
     *
     * 参数: activityId 操作按钮回调所用的标识
     */
    fun showAddedToActivityToast(activityId: String) {
        // The action button's callback opens the activity by the id passed in, so the toast does
        // not depend on later UI state.
        errorBus.showWithAction(
            context.getString(R.string.composer_toast_added_to_activity),
            context.getString(R.string.composer_toast_add_comment_action)
        ) { deepLinks.openActivity(activityId) }
    }

    /**
     * Favourites or unfavourites a performer from the like menu: DispatchAction kind 8 (the
     * optimistic flip) and FavoriteActionCoroutine variant 2 (the save, restore on failure).
     */
    fun togglePerformerFavorite(mbid: String) {
        val uiState = _uiState.value
        // Only the first performer with a matching mbid is used; none matching toggles nothing.
        val target = uiState.performers.firstOrNull { it.mbid == mbid } ?: return
        // Captures the current selection id so the failure path can tell whether another track was
        // selected while the save ran.
        val gen = activeRequestId
        val prevLiked = target.isLiked
        // Optimistic flip before the network call; every entry with this mbid is flipped, although
        // only the first one supplied the name and previous state.
        _uiState.value = uiState.copy(
            performers = uiState.performers.map { if (it.mbid == mbid) it.copy(isLiked = !prevLiked) else it },
        )
        viewModelScope.launch {
            val result = runCatching {
                // The previous state picks the direction; the remove branch yields null, so a
                // successful unfavourite never carries an activityId.
                if (prevLiked) {
                    favorites.removeFavoritePerformerByMbid(mbid)
                    null
                } else {
                    favorites.addFavoritePerformer(mbid, target.displayName)
                }
            }
            if (result.isFailure) {
                // Restore the previous like state if the same item is still shown
                if (activeRequestId == gen) _uiState.value = _uiState.value.let { cur ->
                    cur.copy(performers = cur.performers.map { if (it.mbid == mbid) it.copy(isLiked = prevLiked) else it })
                }
                // The failure message is shown even when the rollback was skipped because a new
                // track is displayed.
                errorBus.show(context.getString(R.string.nowplaying_like_menu_performer_save_failed))
            } else {
                // Only favouriting gives user feedback; unfavouriting is silent apart from the
                // analytics event.
                if (!prevLiked) {
                    val activityId = result.getOrNull()?.activityId
                    if (activityId != null) showAddedToActivityToast(activityId)
                    else errorBus.show(context.getString(R.string.nowplaying_like_menu_view_in_my_tab), icon = ErrorIcon.Heart)
                }
                // Named from the state before the tap, e.g. prevLiked false gives
                // "favorite_performer".
                val event = if (prevLiked) "unfavorite_performer" else "favorite_performer"
                analytics.trackEvent(event, AnalyticsEvent.Interaction, mapOf("performer_mbid" to mbid, "source" to "now_playing"))
            }
        }
    }

    /**
     * 选中曲目时生成新的请求标识，写入作品信息并异步加载表演者。
     *
     * 数据映射: track 字段→LikeMenuUiState.workDisplayName/composerDisplayName/albumId
     * 操作设计: 新的 requestId 使之前未完成的加载不再写回 UI 状态。
     * 参数: track 当前选中的曲目
     * 返回值: 无
     */
    fun onTrackSelected(track: MusicTrack) {
        // A random UUID makes each selection distinct, even re-selecting the same track, so any
        // load still running for the earlier selection is discarded.
        val requestId = UUID.randomUUID().toString()
        activeRequestId = requestId
        // A fresh state drops the previous performers and returns every other field, including
        // storefront, to its default.
        _uiState.value = LikeMenuUiState(
            workDisplayName = track.workNameZh ?: track.title,
            composerDisplayName = track.composerNameZh ?: track.composerName,
            albumId = track.appleMusicAlbumId
        )
        // Missing work or recording ids become empty strings, and null preResolved makes the
        // loader call favorite-resolve itself.
        viewModelScope.launch { loadRecordingDetails(track, track.workMbid.orEmpty(), track.recordingId.orEmpty(), requestId, null) }
    }

    /**
     * 加载录音与表演者详情，并标记收藏状态。
     *
     * 调用方法描述：
     * 1. 优先使用 favorite-resolve 结果；未传入时按 track 现场请求。
     * 2. favorite-resolve 没有可用表演者时，退回作品录音列表，
     *    按 recordingMbid 匹配录音（找不到则取首条）并提取表演者。
     * 3. 只保留 mbid 非空的表演者并按 mbid 去重。
     *
     * 操作设计: 以 requestId 校验当前请求，防止快速切换时旧响应覆盖新状态。
     */
    suspend fun loadRecordingDetails(
        track: MusicTrack,
        workMbid: String,
        recordingMbid: String,
        requestId: String,
        preResolved: FavoriteResolveResponse?
    ) {
        // Read once up front, from the state set at selection, and used only for the fallback
        // recording request.
        val storefront = _uiState.value.storefront
        var performers: List<PerformerLikeEntry> = emptyList()
        // Null when the track has no usable title or the request failed.
        val resolved = preResolved ?: requestFavoriteResolve(track)
        // Blank ids are dropped, then duplicates keep their first entry, e.g. mbids [A, "", A, B]
        // become [A, B].
        val resolvedPerformers = resolved?.performers
            ?.filter { it.mbid.isNotBlank() }
            ?.distinctBy { it.mbid }
            .orEmpty()

        // 无表演者列表时，退回 favorite-resolve 返回的单个 performerMbid。
        when {
            resolved == null -> Unit
            // With no performer list, the single performerMbid is used; its name falls back from
            // performerNameZh to canonicalPerformerName to the mbid itself.
            resolvedPerformers.isEmpty() -> resolved.performerMbid
                ?.takeIf { it.isNotBlank() }
                ?.let { mbid ->
                    val rawName = listOf(resolved.performerNameZh, resolved.canonicalPerformerName)
                        .firstOrNull { !it.isNullOrBlank() } ?: mbid
                    performers = markFavoritePerformers(
                            listOf(PerformerLikeEntry(mbid, rawName, false))
                        )
                }
            else -> performers = markFavoritePerformers(
                    resolvedPerformers.map {
                        // A blank Chinese name falls back to the plain name before the role label
                        // is appended.
                        val baseName = it.name_zh?.takeIf { name -> name.isNotBlank() } ?: it.name
                        PerformerLikeEntry(
                            mbid = it.mbid,
                            displayName = withRoleLabel(
                                baseName = baseName,
                                role = it.role
                            ),
                            isLiked = false
                        )
                    }
                )
        }

        // The fallback runs whenever resolve produced nothing usable: request failed, no
        // performers, and no non-blank performerMbid.
        if (performers.isEmpty()) {
            performers = fetchRecordingPerformers(
                workMbid = workMbid,
                recordingMbid = recordingMbid,
                storefront = storefront
            )
        }

        // A result for a superseded selection is dropped, so fast track switching cannot show the
        // wrong performers.
        if (requestId == activeRequestId) {
            _uiState.value = _uiState.value.copy(
                performers = performers
            )
        }
    }


    private suspend fun requestFavoriteResolve(track: MusicTrack): FavoriteResolveResponse? {
        // Without a non-blank work or track title no request is made and the caller goes straight
        // to the fallback.
        val workTitle = listOf(track.workNameZh, track.title).firstOrNull { !it.isNullOrBlank() } ?: return null
        val composerName = listOf(track.composerNameZh, track.composerName).firstOrNull { !it.isNullOrBlank() }

        return try {
            favorites.api.resolveFavorite(
                FavoriteResolveRequest(
                    work_name = workTitle,
                    composer_name = composerName,
                    performer_name = track.performerName,
                    apple_music_track_id = track.appleMusicTrackId
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops instead of being treated as
            // an empty result.
            throw e
        } catch (_: Throwable) {
            // Any other error counts as no result, which sends loadRecordingDetails to the
            // recording-list fallback.
            null
        }
    }

    /**
     * Appends a localized role in parentheses, matched case-insensitively: role "Conductor" gives
     * "Name (conductor label)", while a null or unknown role leaves the name unchanged.
     */
    private fun withRoleLabel(baseName: String, role: String?): String {
        val suffix = when (role?.lowercase()) {
            "orchestra", "ensemble" -> context.getString(R.string.event_role_orchestra)
            "chamber_ensemble", "trio", "quartet" -> context.getString(R.string.event_role_chamber)
            "conductor" -> context.getString(R.string.event_role_conductor)
            "soloist" -> context.getString(R.string.event_role_soloist)
            "pianist" -> context.getString(R.string.event_role_piano)
            "cellist" -> context.getString(R.string.event_role_cello)
            "violinist" -> context.getString(R.string.event_role_violin)
            "vocalist", "singer" -> context.getString(R.string.event_role_voice)
            else -> null
        }
        return if (suffix == null) baseName else "$baseName ($suffix)"
    }

    /**
     * Looks at no more than 24 recordings of the work; any error becomes an empty list, which
     * markFavoritePerformers returns unchanged.
     */
    private suspend fun fetchRecordingPerformers(
        workMbid: String,
        recordingMbid: String,
        storefront: String
    ): List<PerformerLikeEntry> {
        return runCatching {
            val response = works.api.getWorkRecordingsV2(workMbid, storefront, limit = 24)
            // Prefers the exact recording; if none matches, the first recording is used, and an
            // empty list yields no performers.
            val target = response.recordings.firstOrNull { it.recordingId == recordingMbid }
                ?: response.recordings.firstOrNull()
            target?.performerMbids.orEmpty()
                .filter { it.mbid.isNotBlank() }
                .distinctBy { it.mbid }
                .map {
                    // A blank or missing performer name falls back to the mbid as the display
                    // name.
                    PerformerLikeEntry(
                        mbid = it.mbid,
                        displayName = withRoleLabel(
                            baseName = it.name?.takeIf { name -> name.isNotBlank() } ?: it.mbid,
                            role = it.role
                        ),
                        isLiked = false
                    )
                }
        }.getOrDefault(emptyList())
            .let { markFavoritePerformers(it) }
    }

    /**
     * 将表演者列表与用户收藏状态对齐，用于 UI 的已收藏标记。
     *
     * 具体传参: favorites.getFavoriteAlbums()
     * 数据映射:
     * - FavoritePerformer.canonicalArtistMbid → performerMbid 集合
     * - performers[].mbid → PerformerLikeEntry.isLiked
     * 操作设计: 只在表演者非空时请求；请求失败时视为没有收藏，全部标记为未收藏。
     *
     * 参数: entries 原始表演者列表
     * 返回值: 带收藏标记的表演者列表
     */
    private suspend fun markFavoritePerformers(
        entries: List<PerformerLikeEntry>
    ): List<PerformerLikeEntry> {
        // Skips the favourites request entirely when there is nothing to mark.
        if (entries.isEmpty()) return emptyList()
        // A failed request is treated as having no favourites, so every entry comes back unliked
        // rather than the load failing.
        val favoritePerformers = runCatching { favorites.getFavoriteAlbums().performers }
            .getOrNull()
            .orEmpty()
        val favoriteMbids = favoritePerformers.mapNotNull { it.canonicalArtistMbid }.toSet()
        // Liked flags come only from the saved set, e.g. favourites {X} with entries X and Y mark
        // X liked and Y not.
        return entries.map { it.copy(isLiked = favoriteMbids.contains(it.mbid)) }
    }

}
