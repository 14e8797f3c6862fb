/*
 * Holds one timeline item as a flat record in which entryType decides which groups of nullable
 * fields apply, while the like count, avatars and viewer flag are always present. Computed
 * properties derive a key for the entry, whether it carries a comment, and two classification
 * flags, all from the stored fields alone.
 */
package app.timeline

import com.ixrolin.xiang.data.dto.MedalDisplayDto
import java.time.Instant

/**
 * As a data class, equality covers every constructor field, so two entries with the same key can
 * still compare unequal, for example after likeCount changes.
 */
data class TimelineEntry(
    // Meta
    val entryType: EntryType,
    val timestamp: Instant,
    val activityId: String?,
    val actor: Actor?,
    val isVisibleToFollowers: Boolean?,
    val activityVisibility: Visibility?,
    // Event
    val eventId: String?,
    val eventTitle: String?,
    val eventTitleEn: String?,
    val eventDate: Instant?,
    val venueName: String?,
    val venueNameEn: String?,
    val starRating: Int?,
    val cityName: String?,
    val cityNameEn: String?,
    // Comment
    val comment: String?,
    val commentVisibility: Visibility?,
    // Work
    val workNameZh: String?,
    val workNameEn: String?,
    val workTitleAbbr: String?,
    val workTitleAbbrEn: String?,
    val composerNameZh: String?,
    val composerNameEn: String?,
    val canonicalWorkMbid: String?,
    val composerId: String?,
    // Performer
    val performerNameZh: String?,
    val performerNameEn: String?,
    val performerMbid: String?,
    val performerIsStar: Boolean?,
    val performerIsComposer: Boolean?,
    // Recording
    val recordingId: String?,
    val recordingWorkName: String?,
    val recordingArtistName: String?,
    val recordingArtworkUrl: String?,
    val recordingAlbumName: String?,
    val recordingAppleMusicTrackId: String?,
    val recordingAppleMusicTrackIds: List<String>?,
    val recordingAvailableInViewerStorefront: Boolean?,
    // Medal
    val badgeType: String?,
    val medalDisplay: MedalDisplayDto?,
    // Social
    val likeCount: Int,
    val likeTopAvatars: List<Actor>,
    val viewerLiked: Boolean
) {
    /**
     * Only null or an empty string counts as no comment; a whitespace-only comment still counts as
     * one.
     */
    val hasComment: Boolean get() = !comment.isNullOrEmpty()

    // Stable key: the activity id if present, otherwise the type prefix plus the type's identifying field
    val key: String
        get() {
            // Any non-null activityId is returned unchanged, whatever the entry type.
            if (activityId != null) return activityId
            // Having no else branch, this when compiles only while its branches cover every
            // EntryType value.
            return when (entryType) {
                EntryType.Event, EntryType.Bought, EntryType.BuyEvent ->
                    "${entryType.prefix}-${eventId.orEmpty()}"
                // Prefers the canonical MBID and falls back to the Chinese work name; when both
                // are null, the key is just the prefix and a hyphen.
                EntryType.FavWork ->
                    "${entryType.prefix}-${(canonicalWorkMbid ?: workNameZh).orEmpty()}"
                EntryType.FavComposer ->
                    "${entryType.prefix}-${composerId.orEmpty()}"
                EntryType.FavPerformer ->
                    "${entryType.prefix}-${performerNameZh.orEmpty()}"
                EntryType.Rec ->
                    "${entryType.prefix}-${recordingId.orEmpty()}"
                EntryType.Badge ->
                    "${entryType.prefix}-${badgeType.orEmpty()}"
            }
        }

    /**
     * A null star or composer flag counts as false, so the result is true only for a non-blank
     * MBID plus at least one flag explicitly true.
     */
    val isPerformerOnly: Boolean
        get() = !performerMbid.isNullOrBlank() && (performerIsStar == true || performerIsComposer == true)

    /**
     * BuyEvent counts here, but Event, Bought and Badge do not.
     */
    val isFavoriteType: Boolean
        get() = entryType == EntryType.Rec ||
            entryType == EntryType.FavWork ||
            entryType == EntryType.FavComposer ||
            entryType == EntryType.FavPerformer ||
            entryType == EntryType.BuyEvent
}
