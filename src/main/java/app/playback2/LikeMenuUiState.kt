/*
 * Holds what a like menu shows for a work, its composer, a recording and its performers: display
 * names, identifiers and liked flags, plus guest and resolving status.
 */
package app.playback2

/**
 * Defaults describe a state still being resolved: isResolving starts true, every liked flag is
 * false and storefront is "cn".
 */
data class LikeMenuUiState(
    // 作品
    val workDisplayName: String? = null,
    val workMbid: String? = null,
    val workFavoriteId: String? = null,
    val workLiked: Boolean = false,

    // 作曲家
    val composerDisplayName: String? = null,
    val composerMbid: String? = null,
    val composerFavoriteId: String? = null,
    val composerLiked: Boolean = false,

    // Recording
    val recordingId: String? = null,
    val recordingLiked: Boolean = false,
    val canQuickSubmit: Boolean = false,

    val performers: List<PerformerLikeEntry> = emptyList(),
    val isGuest: Boolean = false,
    val isResolving: Boolean = true,

    val albumId: String? = null,
    val storefront: String = "cn",
)
