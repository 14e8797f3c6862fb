package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.ui.headerText
import app.ui.browse.RelatedArtistChip
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.PerformerProfileDto
import com.ixrolin.xiang.data.dto.PerformerRecordingDto as AlbumEntry
import com.ixrolin.xiang.data.dto.PerformerUpcomingEventDto as ConcertDto
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto
import com.ixrolin.xiang.ui.Row2

/*
 * The performer profile's sections that PerformerProfileContent adds, in plain Material3 (moved from
 * the shell's stand-in performer page; the first commit's hero, app.ui.browse.PerformerHeroSection,
 * is left out).
 */

/**
 * The favourite button (the [followOverride] the screen holds wins over the state's) and the bio.
 * The name is the page's title; [showingAllRecordings] changes nothing here.
 */
@Composable
internal fun PerformerHero(
    perf: PerformerProfileDto,
    displayName: String,
    followOverride: Boolean?,
    viewModel: PerformerDetailViewModel,
    showingAllRecordings: Boolean,
    state: PerformerUiState,
) {
    val favorited = followOverride ?: state.isFavorited
    Column {
        TextButton(viewModel::toggleFavorite, Modifier.padding(horizontal = 8.dp), enabled = !state.isLikeToggleInFlight) { Text(stringResource(if (favorited) R.string.performer_hero_favorited_cd else R.string.performer_hero_favorite_cd)) }
        (perf.bio ?: perf.bio_en)?.let { Text(it, Modifier.padding(20.dp)) }
    }
}

/** The top recordings; a tap opens the recording's album in its storefront. */
@Composable
internal fun TopRecordingsSection(recordings: List<AlbumEntry>, onItemClick: (AlbumEntry, String) -> Unit) {
    Column { recordings.forEach { r -> RecordingRow(r) { onItemClick(r, r.storefront) } } }
}

/** The upcoming events under their header; a tap opens the event. */
@Composable
internal fun SocialContent(events: List<ConcertDto>, onEventTap: (ConcertDto) -> Unit) {
    Column {
        headerText(R.string.search_section_events_performer)
        events.forEach { e -> Row2(e.title_zh ?: e.title, e.event_date) { onEventTap(e) } }
    }
}

/**
 * The related artists' chips (a composer's chip goes to [onWorkTap], a performer's to [onMusicianTap])
 * and the see-all button, whose label carries the total only when more artists exist than are
 * loaded (SocialContentLambda).
 */
@Composable
internal fun PersonaRelatedArtists(
    perf: PerformerProfileDto,
    relatedArtists: List<RelatedArtistChipDto>,
    totalMusicians: Int,
    onMusicianTap: (String) -> Unit,
    onSeeAllTap: (String) -> Unit,
    onWorkTap: (String) -> Unit,
) {
    Column {
        headerText(R.string.performer_related_artists_section)
        LazyRow(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.padding(horizontal = 16.dp)) {
            items(relatedArtists) { RelatedArtistChip(it, onWorkTap, onMusicianTap) }
        }
        TextButton(onClick = { onSeeAllTap(perf.mbid) }, Modifier.padding(horizontal = 8.dp)) {
            Text(if (totalMusicians > relatedArtists.size) stringResource(R.string.performer_related_artists_show_all_with_count, totalMusicians)
                else stringResource(R.string.performer_section_see_all))
        }
    }
}

/** The filmography: the first page of all recordings, then the see-all button. [onRemoveTap] has nothing to remove here. */
@Composable
internal fun FilmographySection(
    perf: PerformerProfileDto,
    djRecordings: List<AlbumEntry>,
    onAlbumTap: (AlbumEntry, String) -> Unit,
    onSeeAllTap: (String) -> Unit,
    onRemoveTap: (String) -> Unit,
) {
    Column {
        headerText(R.string.performer_detail_section_all_recordings)
        djRecordings.forEach { r -> RecordingRow(r) { onAlbumTap(r, r.storefront) } }
        SeeAll { onSeeAllTap(perf.mbid) }
    }
}

/** A performer's recording as PerformerRecordingCard shows it: its album's recording count above one. */
@Composable
internal fun RecordingRow(r: AlbumEntry, onClick: () -> Unit) {
    Row2(r.work_title_zh ?: r.work_title_en ?: r.album_name.orEmpty(), listOfNotNull(r.album_name,
        if (r.album_recording_count > 1) stringResource(R.string.performer_recording_count, r.album_recording_count) else null).joinToString("\n"), onClick)
}

@Composable
internal fun SeeAll(onClick: () -> Unit) {
    TextButton(onClick = onClick, Modifier.padding(horizontal = 8.dp)) { Text(stringResource(R.string.performer_section_see_all)) }
}
