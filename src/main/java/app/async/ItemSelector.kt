/*
 * Maps one value to another, with arity picking the mapping: most arities cast the parameter and
 * return an id or a prefixed key string, two derive a number from an Int, and three only check the
 * type and return Unit. A parameter of the wrong type throws from its cast.
 */
package app.async

import app.explore.AlbumResult
import app.music.ResolvedPerformerAlbum
import app.music.playback.PlaybackResult
import app.music.playback.QueuedItem
import app.navigation.NavEntry
import app.repository.AlbumDetailTrack
import com.ixrolin.xiang.data.dto.CuratedComposerDto
import com.ixrolin.xiang.data.dto.CuratedPerformerDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventReportDto
import com.ixrolin.xiang.data.dto.PerformerRecordingDto
import com.ixrolin.xiang.data.dto.PersonDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.RecordingSharePreviewTrack
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto
import com.ixrolin.xiang.data.dto.WorkInfoDto
import com.ixrolin.xiang.data.dto.WorkSuggestionDto

class ItemSelector(@JvmField val arity: Int) : (Any?) -> Any? {

    override fun invoke(parameter: Any?): Any? = when (arity) {

        // grid item span
        0 -> {
            parameter as e0.w_2
            e0.d_2(f8.k0_2.b(e0.w_2.b))
        }
        1 -> {
            parameter as PlaybackResult
            Unit
        }
        // Integer division truncates toward zero, so 7 gives 3 and -7 gives -3.
        2 -> (parameter as Int) / 2
        3 -> (parameter as Int) / 5
        // The matched- and extra- prefixes keep keys distinct when one trackId appears in both
        // sets: track 42 gives matched-42 here and extra-42 in the next arity.
        4 -> "matched-${(parameter as RecordingSharePreviewTrack).trackId}"
        5 -> "extra-${(parameter as RecordingSharePreviewTrack).trackId}"
        // Arities 6 and 7 give the same result for a QueuedItem.
        6 -> (parameter as QueuedItem).id
        7 -> (parameter as QueuedItem).id
        8 -> (parameter as ResolvedPerformerAlbum).id
        9 -> (parameter as PerformerRecordingDto).id
        10 -> (parameter as RelatedArtistChipDto).targetMbid
        11 -> {
            // A non-null value that is not a uf.g_2 still throws here; after that, null and any
            // value that is not a pg.v_2 both give null.
            val value = parameter as uf.g_2?
            value as? pg.v_2
        }
        12 -> {
            // Only \n is replaced, so a \r\n ending keeps its \r.
            val value = parameter as String
            value.replace("\n", " ")
        }
        13 -> {
            val value = parameter as EventDto
            value.eventId
        }
        14 -> {
            val report = parameter as EventReportDto
            report.id
        }
        15 -> {
            parameter as h2.t0_2?
            Unit
        }
        16 -> parameter as NavEntry?
        17 -> (parameter as AlbumDetailTrack).discNumber ?: 1
        // A missing track number becomes Int.MAX_VALUE, so it ranks after every numbered track in
        // an ascending comparison.
        18 -> (parameter as AlbumDetailTrack).trackNumber ?: Int.MAX_VALUE
        19 -> {
            parameter as PlaybackResult
            Unit
        }
        20 -> (parameter as RecordingCandidateDto).recordingId
        21 -> {
            val album = parameter as AlbumResult
            "album:${album.albumId}"
        }
        22 -> (parameter as WorkSuggestionDto).mbid
        23 -> "find-event:${(parameter as EventDto).eventId}"
        24 -> (parameter as CuratedPerformerDto).mbid
        25 -> (parameter as CuratedComposerDto).mbid
        26 -> {
            // When mbid is null, the key falls back to the work's name.
            val item = parameter as WorkInfoDto
            "work-info:${item.mbid ?: item.workName}"
        }
        27 -> "artist:${(parameter as PersonDto).mbid}"
        28 -> "artist-tail:${(parameter as PersonDto).mbid}"
        else -> "history:" + (parameter as String)
    }
}
