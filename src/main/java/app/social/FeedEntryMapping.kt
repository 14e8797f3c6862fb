package app.social

import app.timeline.Actor
import app.timeline.EntryType
import app.timeline.TimelineEntry
import app.timeline.Visibility
import com.ixrolin.xiang.data.dto.ActorSummaryDto
import com.ixrolin.xiang.data.dto.FeedEntryDto
import java.time.Instant
import java.time.OffsetDateTime

/**
 * A feed or timeline entry as the timeline shows it. Entries of an unknown type or with an
 * unreadable timestamp are dropped (null). Written for the feed (the mapper was missing).
 */
fun FeedEntryDto.toTimelineEntry(): TimelineEntry? {
    val type = EntryType.entries.firstOrNull { it.prefix == entry_type } ?: return null
    val time = parseInstant(timestamp) ?: return null
    return TimelineEntry(
        entryType = type,
        timestamp = time,
        activityId = activity_id,
        actor = actor?.toActor(),
        isVisibleToFollowers = is_visible_to_followers,
        activityVisibility = visibilityOf(activity_visibility),
        eventId = event_id,
        eventTitle = event_title,
        eventTitleEn = event_title_en,
        eventDate = event_date?.let(::parseInstant),
        venueName = venue_name,
        venueNameEn = venue_name_en,
        starRating = star_rating,
        cityName = city_name,
        cityNameEn = city_name_en,
        comment = comment,
        commentVisibility = visibilityOf(comment_visibility),
        workNameZh = work_name_zh,
        workNameEn = work_name_en,
        workTitleAbbr = work_title_abbr,
        workTitleAbbrEn = work_title_abbr_en,
        composerNameZh = composer_name_zh,
        composerNameEn = composer_name_en,
        canonicalWorkMbid = canonical_work_mbid,
        composerId = composer_id,
        performerNameZh = performer_name_zh,
        performerNameEn = performer_name_en,
        performerMbid = performer_mbid,
        performerIsStar = performer_is_star,
        performerIsComposer = performer_is_composer,
        recordingId = recording_id,
        recordingWorkName = recording_work_name,
        recordingArtistName = recording_artist_name,
        recordingArtworkUrl = recording_artwork_url,
        recordingAlbumName = recording_album_name,
        recordingAppleMusicTrackId = recording_apple_music_track_id,
        recordingAppleMusicTrackIds = recording_apple_music_track_ids,
        recordingAvailableInViewerStorefront = recording_available_in_viewer_storefront,
        badgeType = badge_type,
        medalDisplay = display,
        likeCount = like_count,
        likeTopAvatars = like_top_avatars.map { it.toActor() },
        viewerLiked = viewer_liked,
    )
}

private fun ActorSummaryDto.toActor() = Actor(user_id, handle, display_name, avatar_url)

private fun visibilityOf(value: String?): Visibility? = Visibility.entries.firstOrNull { it.apiValue == value }

/** Accepts an instant ("...Z"), an offset date-time, or a plain date (start of day, UTC). */
private fun parseInstant(text: String): Instant? =
    runCatching { Instant.parse(text) }
        .recoverCatching { OffsetDateTime.parse(text).toInstant() }
        .recoverCatching { java.time.LocalDate.parse(text).atStartOfDay(java.time.ZoneOffset.UTC).toInstant() }
        .getOrNull()

/**
 * The entry as liked ([liked] true) or not by the viewer: a like adds one to the count, taking it
 * back removes one, never below zero. Setting the state it already has changes nothing.
 */
fun TimelineEntry.withLike(liked: Boolean): TimelineEntry =
    if (viewerLiked == liked) this
    else copy(viewerLiked = liked, likeCount = if (liked) likeCount + 1 else maxOf(0, likeCount - 1))
