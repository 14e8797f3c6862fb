/*
 * Lays out a performer profile as one scrolling column: a hero, then optional sections for top
 * recordings, upcoming events, related musicians and filmography, between system-bar spacers. Each
 * optional section is added only when its data in PerformerUiState is present, so an empty list
 * leaves neither a header nor a gap. The State values are read inside the list builder, so a
 * change to any of them rebuilds the item set. The click callbacks pass straight through to the
 * section composables; none are handled here.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.ixrolin.xiang.data.dto.PerformerProfileDto
import com.ixrolin.xiang.data.dto.PerformerRecordingDto as AlbumEntry
import com.ixrolin.xiang.data.dto.PerformerUpcomingEventDto as ConcertDto
import app.ui.PerformerDetailViewModel as PerformerViewModel

@Composable
internal fun PerformerProfileContent(
    perf: PerformerProfileDto,
    displayName: String,
    followOverride: State<Boolean?>,
    viewModel: PerformerViewModel,
    showingAllRecordings: State<Boolean>,
    state: State<PerformerUiState>,
    onAlbumClick: (AlbumEntry, String) -> Unit,
    onEventClick: (ConcertDto) -> Unit,
    onPerformerClick: (String) -> Unit,
    onSeeAllRelatedArtistsClick: (String) -> Unit,
    onWorkClick: (String) -> Unit,
    onSeeAllRecordingsClick: (String) -> Unit,
    onRemoveZoneTap: (String) -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // This spacer is as tall as the status bar, so the hero starts below it.
        item { Spacer(Modifier.statusBarsPadding()) }

        // ── Hero ─────────────────────────────────────────────────────────────
        item {
            // The hero gets plain values unwrapped from followOverride, showingAllRecordings and
            // state, along with the view model itself.
            PerformerHero(
                perf                 = perf,
                displayName          = displayName,
                followOverride       = followOverride.value,
                viewModel            = viewModel,
                showingAllRecordings = showingAllRecordings.value,
                state                = state.value,
            )
        }

        // ── Top Recordings ───────────────────────────────────────────────────
        if (state.value.topRecordings.isNotEmpty()) {
            item {
                // onAlbumClick is also passed to the filmography section, so album taps from both
                // sections reach the same handler.
                TopRecordingsSection(
                    recordings  = state.value.topRecordings,
                    onItemClick = onAlbumClick,
                )
            }
        }

        // ── Upcoming Events ──────────────────────────────────────────────────
        if (state.value.upcomingEvents.isNotEmpty()) {
            item {
                // Event taps go straight to onEventClick with the tapped event.
                SocialContent(
                    events     = state.value.upcomingEvents,
                    onEventTap = onEventClick,
                )
            }
        }

        // ── Related Musicians ────────────────────────────────────────────────
        if (state.value.relatedArtistsTotal > 0 && state.value.relatedArtists.isNotEmpty()) {
            // Needs both a positive total and at least one loaded artist; a total of 0 hides the
            // section even when the list has entries.
            item {
                PersonaRelatedArtists(
                    perf           = perf,
                    relatedArtists = state.value.relatedArtists,
                    totalMusicians = state.value.relatedArtistsTotal,
                    onMusicianTap  = onPerformerClick,
                    onSeeAllTap    = onSeeAllRelatedArtistsClick,
                    onWorkTap      = onWorkClick,
                )
            }
        }

        // ── Filmography ──────────────────────────────────────────────────────
        if (state.value.allRecordings.isNotEmpty()) {
            item {
                // allRecordings is passed as djRecordings, and onRemoveZoneTap becomes this
                // section's remove action.
                FilmographySection(
                    perf         = perf,
                    djRecordings = state.value.allRecordings,
                    onAlbumTap   = onAlbumClick,
                    onSeeAllTap  = onSeeAllRecordingsClick,
                    onRemoveTap  = onRemoveZoneTap,
                )
            }
        }

        // This spacer is as tall as the navigation bar, so the last section is not covered by it.
        item { Spacer(Modifier.navigationBarsPadding()) }
    }
}
