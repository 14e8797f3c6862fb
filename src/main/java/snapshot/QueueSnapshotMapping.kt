package snapshot

import app.music.playback.InsertType
import app.music.playback.MusicTrack
import app.music.playback.QueuedItem
import com.ixrolin.xiang.core.music.MusicTrackSnapshot
import com.ixrolin.xiang.core.music.QueuedItemSnapshot

/** Conversions between the player's queue items and their persisted snapshot form (field for field). */
fun MusicTrack.toSnapshot(): MusicTrackSnapshot = MusicTrackSnapshot(
    appleMusicTrackId, appleMusicAlbumId, workMbid, composerMbid, workNameZh, composerNameZh, composerName,
    composerProfileImageUrl, recordingId, title, performerName, albumTitle, artworkUrl, durationMs,
)

fun MusicTrackSnapshot.toMusicTrack(): MusicTrack = MusicTrack(
    apple_music_track_id, apple_music_album_id, work_mbid, composer_mbid, work_name_zh, composer_name_zh, composer_name,
    composer_profile_image_url, recording_id, title, performer_name, album_title, artwork_url, duration_ms,
)

fun QueuedItem.toSnapshot(): QueuedItemSnapshot = QueuedItemSnapshot(id, origin.name, associatedEventId, track.toSnapshot())

/** An unknown origin name reads back as part of the context run. */
fun QueuedItemSnapshot.toQueuedItem(): QueuedItem = QueuedItem(
    id, track.toMusicTrack(), InsertType.values().firstOrNull { it.name == origin } ?: InsertType.Context, associated_event_id,
)
