/*
 * Builds the body of a lazy list as a function object: the constructor captures every value and
 * flag the list needs, and invoking it with a LazyListScope appends keyed items in a fixed order.
 * Eight items are always added: the hero, pills, attendance and related-artists items, their
 * spacers, and a bottom pad. The listen, progress and notes groups add three items each and the
 * podcast group two, each only when its flag is true, so the list holds between 8 and 19 items.
 * Because every item has its own string key, turning a flag on or off inserts or removes only that
 * group's items.
 */
package app.event

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.badge.SocialContentLambda
import app.error.ErrorChannel
import app.events.ComposeScreenLambda
import app.navigation.ScreenLambda
import app.repository.FavoritePerformerRepository
import com.ixrolin.xiang.data.dto.EventDto

/**
 * Body builder for the event detail screen's LazyColumn.
 *
 * Sections (each an item with a stable key):
 * 1. Hero + metadata pills + attendance
 * 2. Listen / progress / notes sections (each behind its flag)
 * 3. Podcast card
 * 4. Related artists
 */
internal class EventsScreenContent(
    private val showListen: Boolean,
    private val showProgress: Boolean,
    private val showNotes: Boolean,
    private val showPodcast: Boolean,
    private val event: EventDto,
    private val heroState: y0.f2_2,
    private val pills: List<MetaPill>,
    private val attendanceState: AttendanceState?,
    private val attendanceValue: y0.v0_2,
    private val listenState: y0.v0_2,
    private val listenLabel: y0.f2_2,
    private val listenSummary: y0.f2_2,
    private val progressContent: ProgressContent,
    private val progressAction: ProgressAction,
    private val notes: String?,
    private val errorBus: ErrorChannel,
    private val notesEditor: NotesEditor,
    private val podcastTitle: y0.v0_2,
    private val podcastSubtitle: y0.f2_2,
    private val favoritePerformerRepository: FavoritePerformerRepository,
    private val artistsSort: i1.x_2,
    private val artistsContent: ArtistsContent,
) : (LazyListScope) -> Unit {
    /**
     * Only registers items on the scope; each item's composable body runs later, when the list
     * composes that item.
     */
    override fun invoke(scope: LazyListScope) {
        // ── Hero ───────────────────────────────────────────────────────
        scope.item(key = "hero") {
            ScreenLambda(event, heroState)
        }
        // Each spacer is its own keyed item, so a gap stays tied to the section it comes before
        // when groups appear or disappear.
        scope.item(key = "pills_gap") { Spacer(SkeletonCardSingletons.pillsGap) }

        scope.item(key = "pills") {
            // ScreenLambda is called here with only the pill list, while the hero and attendance
            // items pass other arguments to it.
            ScreenLambda(pills)
        }
        scope.item(key = "attendance_gap") {
            Spacer(SkeletonCardSingletons.attendanceGap)
        }
        scope.item(key = "attendance") {
            // attendanceState may be null, and the same value also goes to the listen, progress,
            // notes and artists items.
            ScreenLambda(event, attendanceState, attendanceValue)
        }

        // ── Listen ─────────────────────────────────────────────────────
        if (showListen) {
            // Gap, header and body are three separate items, so the header can stay visible while
            // the body is scrolled.
            scope.item(key = "listen_gap") {
                Spacer(SkeletonCardSingletons.listenGap)
            }
            scope.item(key = "listen_hdr") {
                // The three section headers share this padding, style and weight; changing one
                // alone makes the headers look different from each other.
                Text(
                    "Listen along",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold,
                )
            }
            scope.item(key = "listen_body") {
                // listenState is also passed to the progress body below.
                SocialContentLambda(event, attendanceState, listenState, listenLabel, listenSummary)
            }
        }

        // ── Progress / Lineup ──────────────────────────────────────────
        if (showProgress) {
            scope.item(key = "prog_gap") {
                Spacer(SkeletonCardSingletons.progGap)
            }
            scope.item(key = "prog_hdr") {
                Text(
                    "Lineup & notes",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold,
                )
            }
            scope.item(key = "prog_body") {
                // progressAction is shared with the related-artists item.
                SocialContentLambda(event, progressContent, progressAction, attendanceState, listenState)
            }
        }

        // ── Notes ──────────────────────────────────────────────────────
        if (showNotes) {
            scope.item(key = "notes_gap") {
                Spacer(SkeletonCardSingletons.notesGap)
            }
            scope.item(key = "notes_hdr") {
                Text(
                    "Reflections",
                    modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                    style = MaterialTheme.typography.h6,
                    fontWeight = FontWeight.Bold,
                )
            }
            scope.item(key = "notes_body") {
                // notes may be null and is passed on as it is, together with the error channel and
                // the notes editor.
                SocialContentLambda(notes, event, attendanceState, errorBus, notesEditor)
            }
        }

        // ── Podcast ────────────────────────────────────────────────────
        if (showPodcast) {
            scope.item(key = "podcast_gap") {
                Spacer(SkeletonCardSingletons.podcastGap)
            }
            // The podcast group has no header item, only its gap and this body.
            scope.item(key = "podcast_body") {
                ComposeScreenLambda(podcastTitle, podcastSubtitle)
            }
        }

        // ── Related artists ────────────────────────────────────────────
        scope.item(key = "artists_gap") {
            Spacer(SkeletonCardSingletons.artistsGap)
        }
        // Added whatever the flags are; it gets the favorite-performer repository and error
        // channel directly.
        scope.item(key = "artists") {
            EventScreenContent2(
                event,
                favoritePerformerRepository,
                errorBus,
                attendanceState,
                artistsSort,
                progressAction,
                artistsContent,
            )
        }

        // Always the last item, added after every conditional group.
        scope.item(key = "bottom_pad") { Spacer(SkeletonCardSingletons.bottomPad) }
    }
}
