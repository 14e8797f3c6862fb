/*
 * Works as a function that, given a LazyListScope, adds the work detail sections as keyed items in
 * a fixed order. The header, live, chronicle, recordings and events items are always added. The
 * program note teaser, podcasts and user-submitted items appear only when their data passes a
 * check. Every section reads the same content snapshot and receives only the callbacks it needs.
 */
package app.curated

import androidx.compose.foundation.lazy.LazyListScope
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto

class WorkDetailListBuilder(
    val content: WorkDetailContent,
    val showNoteTeaser: Boolean,
    val headerSlot: (String) -> Unit,
    val noteTeaserSlot: () -> Unit,
    val recordingsSlot: (RecordingCandidateDto) -> Unit,
    val userSubmittedSlot: () -> Unit,
    val eventsSlot: (RecordingCandidateDto) -> Unit,
    val podcastsSlot: (RecordingCandidateDto) -> Unit,
    val liveSlot: () -> Unit,
    val chronicleSlot: (EventDto) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each key is a fixed, distinct string, since Compose lazy lists require item keys to be
        // unique.
        scope.item("header") {
            WorkDetailHeader(content, headerSlot)
        }
        scope.item("live") {
            WorkDetailLiveSection(content)
        }
        scope.item("chronicle") {
            WorkDetailChronicleSection(content)
        }
        // Program note teaser; when showNoteTeaser is set, only English-language notes get one.
        content.programNote?.takeIf {
            // For example, a note with lang "EN-GB" passes, while a null lang fails whenever
            // showNoteTeaser is true.
            !it.isBlank() && (!showNoteTeaser || content.programNoteLang?.startsWith("en", ignoreCase = true) == true)
        }?.let {
            scope.item("note_teaser") {
                ProgramNoteTeaser(content, noteTeaserSlot)
            }
        }
        // Podcast episodes, only when there are any.
        if (content.podcastEpisodes.isNotEmpty()) {
            scope.item("podcasts") {
                WorkDetailPodcastsSection(content)
            }
        }
        // Recordings (user-submitted + official)
        if (content.userSubmittedRecordings.isNotEmpty()) {
            // userSubmittedRecordings filters the whole list again on each access.
            scope.item("user_submitted") {
                UserSubmittedRecordingsSection(content, recordingsSlot, userSubmittedSlot, eventsSlot, podcastsSlot)
            }
        }
        // This item is always added, even when there are no recordings, unlike the user-submitted
        // item.
        scope.item("recordings") {
            RecordingsSection(content, recordingsSlot, eventsSlot, podcastsSlot, liveSlot)
        }
        scope.item("events") {
            EventsSection(content, chronicleSlot)
        }
    }
}
