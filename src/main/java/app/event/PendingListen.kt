package app.event

import app.music.playback.MusicTrack
import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto
import com.ixrolin.xiang.data.dto.EventWorkDto

/** A listen asked for without a music token: the work whose selected recording is to play (listenThisVersion's pendingListen). */
data class PendingListen(val workMbid: String) : ProfileSections

/** One track per track id of [candidate], described by the programme's [work] (listenThisVersion's queue.buildRecordingCandidates). */
fun buildRecordingCandidates(candidate: EventRecordingCandidateDto, work: EventWorkDto): List<MusicTrack> =
    candidate.trackIds.map { trackId ->
        MusicTrack(
            appleMusicTrackId = trackId,
            appleMusicAlbumId = candidate.albumId,
            workMbid = work.workMbid,
            composerMbid = work.composerMbid,
            title = work.titlePrimary ?: candidate.workName,
            workNameZh = work.titleZh ?: work.titleAbbr ?: candidate.workName,
            composerNameZh = work.composerNameZh,
            composerName = candidate.composerName ?: work.composerNameEn,
            composerProfileImageUrl = work.composerProfileImageUrl,
            performerName = candidate.artistName,
            albumTitle = candidate.albumName,
            artworkUrl = candidate.artworkUrl,
        )
    }
