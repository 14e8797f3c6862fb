package app.tracks

import app.music.playback.MusicTrack
import app.repository.AlbumDetail
import app.repository.AlbumDetailTrack

/** The player's record of an album track: its catalogue id and album, with the album's artwork and artist where the track has none. */
fun buildTrackRecord(track: AlbumDetailTrack, album: AlbumDetail): MusicTrack = MusicTrack(
    appleMusicTrackId = track.id,
    appleMusicAlbumId = album.catalogId,
    composerName = track.composerName,
    title = track.title,
    performerName = track.artistName ?: album.artistName,
    albumTitle = album.title,
    artworkUrl = album.artworkUrl,
    durationMs = track.durationMs?.toInt(),
)
