package app.curated

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Headphones
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search.ui.headerText
import app.work.WorkDetailItems
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.ui.AppGraph
import com.ixrolin.xiang.ui.Retry
import com.ixrolin.xiang.ui.Row2
import com.ixrolin.xiang.ui.openEpisode
import java.time.Month
import kotlinx.coroutines.flow.map

/*
 * The work detail sections WorkDetailListBuilder adds, one list item each, in plain Material3 (moved
 * from the shell's stand-in work page; the first commit's own section renderers, AppUtils'
 * liveStatusSection/ChronicleDisplay/podcastSection/UserSubmittedSection/RecordingSection, are
 * declared nowhere).
 */

/** The work's composer and catalogue number; a tap opens the composer. Nothing before the info loads. */
@Composable
fun WorkDetailHeader(content: WorkDetailContent, onOpenComposer: (String) -> Unit) {
    val info = content.info ?: return
    Row2(info.composer_name ?: info.composer_name_en.orEmpty(), info.catalog_number ?: info.opus_number) {
        info.composer_mbid?.let(onOpenComposer)
    }
}

/**
 * The live status (LazyItemContent kind 0; its renderer and strings are declared nowhere): the cities of the events
 * on now or starting within a day, under the live event reminders' ongoing and imminent phases. Nothing otherwise.
 */
@Composable
fun WorkDetailLiveSection(content: WorkDetailContent) {
    val (phase, cities) = when (val status = content.liveStatus) {
        is LiveStatusLive -> R.string.live_event_phase_ongoing to status.cities
        is LiveStatusUpcoming -> R.string.live_event_phase_imminent to status.cities
        else -> return
    }
    Text(stringResource(phase) + " " + cities.joinToString(" · "), Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp), MaterialTheme.colorScheme.error)
}

/**
 * Today's chronicle of the work (LazyItemContent kind 1): the events part's chronicle line (ComposeScreenLambda kind
 * 2), a date prefix by what the chronicle gives (a month is read by its English name) followed by its text, and the
 * anniversary tag (ScreenContent kind 2) for a round anniversary.
 */
@Composable
fun WorkDetailChronicleSection(content: WorkDetailContent) {
    val selected = content.chronicle ?: return
    val chronicle = selected.chronicle
    val month = Month.entries.firstOrNull { it.name.equals(chronicle.month, ignoreCase = true) }?.value
    val prefix = when {
        month != null && chronicle.day != null -> stringResource(R.string.workdetail_chronicle_prefix_ymd, chronicle.year, month, chronicle.day)
        month != null -> stringResource(R.string.workdetail_chronicle_prefix_ym, chronicle.year, month)
        else -> stringResource(R.string.workdetail_chronicle_prefix_y, chronicle.year)
    }
    Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        Text(prefix + chronicle.cn, style = MaterialTheme.typography.bodyMedium)
        if (selected.isRoundAnniversary) Text(stringResource(R.string.work_anniversary_tag, selected.anniversaryYears), style = MaterialTheme.typography.labelSmall)
    }
}

/** The programme note's first 120 characters under "read more"; a tap opens the note. */
@Composable
fun ProgramNoteTeaser(content: WorkDetailContent, onOpen: () -> Unit) {
    Row2(stringResource(R.string.work_read_more), content.programNote.orEmpty().take(120), onOpen)
}

/** The podcast episodes, each opened in the preferred listening app as event detail's are. */
@Composable
fun WorkDetailPodcastsSection(content: WorkDetailContent) {
    val context = LocalContext.current
    val platform by remember { AppGraph.userPreferences.preferencesFlow.map { it.preferredPodcastClient } }.collectAsState(null)
    Column {
        headerText(R.string.event_nav_podcast)
        content.podcastEpisodes.forEach { ep -> Row2(ep.title, ep.podcastChannelName) { openEpisode(ep, platform, context) } }
    }
}

/** The community's recordings, rows as [RecordingsSection]'s. [onOpen] (a recording's own page) has no route to go to. */
@Composable
fun UserSubmittedRecordingsSection(
    content: WorkDetailContent,
    onPlay: (RecordingCandidateDto) -> Unit,
    onRetry: () -> Unit,
    onAdd: (RecordingCandidateDto) -> Unit,
    onOpen: (RecordingCandidateDto) -> Unit,
) {
    Column { content.userSubmittedRecordings.forEach { RecordingRow(it, onPlay, onAdd) } }
}

/** The official recordings under their header, with the loading and error states of their fetch. */
@Composable
fun LazyItemScope.RecordingsSection(
    content: WorkDetailContent,
    onPlay: (RecordingCandidateDto) -> Unit,
    onAdd: (RecordingCandidateDto) -> Unit,
    onOpen: (RecordingCandidateDto) -> Unit,
    onRetry: () -> Unit,
) {
    Column {
        WorkDetailItems.recordingsHeader(this@RecordingsSection)
        when {
            content.isLoadingRecordings -> CircularProgressIndicator()
            content.recordingsError != null -> Retry(content.recordingsError, onRetry = onRetry)
            else -> content.officialRecordings.forEach { RecordingRow(it, onPlay, onAdd) }
        }
    }
}

/** The row plays the recording; the headphones button adds it to the library (app.ui2.RecordingItem's onPlay/onAdd). */
@Composable
private fun RecordingRow(r: RecordingCandidateDto, onPlay: (RecordingCandidateDto) -> Unit, onAdd: (RecordingCandidateDto) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) { Row2(r.work_name, r.artist_name) { onPlay(r) } }
        IconButton(onClick = { onAdd(r) }) { Icon(Icons.Outlined.Headphones, contentDescription = null) }
    }
}

/** The work's events; a tap opens the event. */
@Composable
fun EventsSection(content: WorkDetailContent, onOpenEvent: (EventDto) -> Unit) {
    Column {
        content.events.forEach { e -> Row2(e.display_title ?: e.title_zh ?: e.title_en ?: e.id, e.event_date) { onOpenEvent(e) } }
    }
}
