/*
 * Renders a section of event works as recording cards, followed by a play-all button and a
 * library-addition checkbox. EventWorksSection keeps only works that have recording candidates and
 * removes duplicates. It then shows either one centered RecordingWorkCard or a horizontally
 * snapping carousel of them. For each work, the shown recording is picked by clamping
 * selectionIndex into that work's candidate list. Play and swap taps send the work id back to the
 * caller, which owns the selection. The checkbox state lives in the section and is passed to
 * onPlayAll when the button is pressed.
 */
@file:JvmName("EventWorkListKt")

package app.event2

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.SnapLayoutInfoProvider
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.pickByLanguageFor as localizedName
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto
import com.ixrolin.xiang.data.dto.EventWorkDto
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse

/**
 * Card width in dp. It fixes each card's width and also sets the carousel's side padding;
 * ItemHeight sizes the square artwork box and ItemSpacing is the gap between cards.
 */
const val ItemWidth = 280f
const val ItemHeight = 240f
const val ItemSpacing = 40f
@Composable
fun EventWorksSection(
    list: List<EventWorkDto>,
    recordingsByWork: Map<String, List<EventRecordingCandidateDto>>,
    selectionIndex: Map<String, Int>,
    response: LibraryAdditionUsageResponse?,
    libraryAdditionEnabled: Boolean,
    onPlay: (String) -> Unit,
    onSwap: (String) -> Unit,
    onPlayAll: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A work whose mbid has no entry, or an empty list, is dropped. This is recomputed only when
    // the list or map instances change.
    val playableWorks = remember(list, recordingsByWork) {
        list.filter { !recordingsByWork[it.workMbid].isNullOrEmpty() }
    }
    // With nothing playable the whole section, including the play-all button and banner, renders
    // nothing.
    if (playableWorks.isEmpty()) return
    // Created before the branch so the LazyRow and the snap provider share the same state.
    val listState = rememberLazyListState()
    // Snaps the carousel so that a card comes to rest in the center
    val snapLayoutInfoProvider = remember(listState) { SnapLayoutInfoProvider(listState, SnapPosition.Center) }
    val flingBehavior = rememberSnapFlingBehavior(snapLayoutInfoProvider)
    // Checkbox state starts unchecked and is kept across recompositions, so it is read when
    // play-all is pressed.
    var showAll by remember { mutableStateOf(false) }
    val uniqueWorks = remember(playableWorks) {
        // The first occurrence of each mbid wins, so works A, B, A become A, B. The hashCode
        // fallback gives id-less works their own identity.
        playableWorks.distinctBy { it.workMbid ?: it.hashCode() }
    }
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // A single work gets no carousel and is centered instead.
        if (uniqueWorks.size == 1) {
            val dtoId = uniqueWorks.first().workMbid
            val recordings = dtoId?.let { recordingsByWork[it] } ?: emptyList()
            val dto = dtoId?.let { id ->
                val idx = selectionIndex[id] ?: 0
                // Clamps a stale index into range: with 3 recordings an index of 5 becomes 2, and
                // -1 becomes 0. For an empty list lastIndex is -1, so coerceAtLeast(0) keeps the
                // range valid, and getOrNull then yields null instead of throwing.
                recordings.getOrNull(idx.coerceIn(0, recordings.lastIndex.coerceAtLeast(0)))
            }
            // If the id or recording is missing, no card is drawn, but the play-all controls below
            // still appear.
            if (dtoId != null && dto != null) {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    RecordingWorkCard(
                        work = uniqueWorks.first(),
                        recording = dto,
                        showSwap = recordings.size > 1,
                        onPlay = { onPlay(dtoId) },
                        onSwap = { onSwap(dtoId) }
                    )
                }
            }
        } else {
            // Padding is derived from the screen width: on a 400 dp screen it is (400 − 280) / 2 =
            // 60 dp, so the end cards can center. On a 300 dp screen it would be 10, which is
            // raised to 20.
            val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()
            // Side padding that lets the first and last cards sit centered on screen
            val spacing = ((screenWidth - ItemWidth) / 2).coerceAtLeast(20f)
            LazyRow(
                Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = spacing.dp),
                horizontalArrangement = Arrangement.spacedBy(ItemSpacing.dp),
                flingBehavior = flingBehavior
            ) {
                // Keying by mbid keeps each card's identity when the list reorders; the index is
                // used only when the id is null.
                items(uniqueWorks.size, key = { uniqueWorks[it].workMbid ?: it }) { index ->
                    val dtoItem = uniqueWorks[index]
                    // Items without an id or a resolvable recording emit nothing, leaving just the
                    // spacing slot.
                    val workId = dtoItem.workMbid ?: return@items
                    val recs = recordingsByWork[workId].orEmpty()
                    val selectedRec = recs.getOrNull(
                        (selectionIndex[workId] ?: 0).coerceIn(0, recs.lastIndex.coerceAtLeast(0))
                    ) ?: return@items
                    RecordingWorkCard(
                        work = dtoItem,
                        recording = selectedRec,
                        showSwap = recs.size > 1,
                        onPlay = { onPlay(workId) },
                        onSwap = { onSwap(workId) }
                    )
                }
            }
        }
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The current checkbox value is handed to the caller with the play-all request.
            Button(
                onClick = { onPlayAll(showAll) },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(28.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color.Black, contentColor = Color.White)
            ) {
                PlayAllButton()
            }
            // The banner only reports toggles; this section stores the value in showAll.
            AddToLibraryBanner(
                checked = showAll,
                enabled = libraryAdditionEnabled,
                response = response,
                onCheckedChange = { showAll = it }
            )
        }
    }
}
/**
 * Shows the add-to-library checkbox with an optional used/limit counter. It dims or highlights the
 * text depending on whether the feature is enabled and whether the quota is used up.
 */
@Composable
fun AddToLibraryBanner(
    checked: Boolean,
    enabled: Boolean,
    response: LibraryAdditionUsageResponse?,
    onCheckedChange: (Boolean) -> Unit
) {
    // True once usage reaches the limit, for example used 10 with limit 10. With a null response
    // it is false and no usage text is built.
    val letClicked = response?.let { it.used >= it.limit } ?: false
    val letText = stringResource(R.string.event_action_add_to_library_while_playing)
    val letUsage = response?.let { stringResource(R.string.event_library_usage_fraction, it.used, it.limit) }
    val letDesc = response?.let { stringResource(R.string.event_library_usage_a11y, it.used, it.limit) }
    // The label dims when the feature is disabled or the limit is reached.
    val labelColor = if (enabled && !letClicked) {
        MaterialTheme.colorScheme.onSurface
    } else {
        MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
    }
    // An exhausted quota shows in the error color even when disabled, because that case is checked
    // first.
    val usageColor = when {
        letClicked -> MaterialTheme.colorScheme.error
        !enabled -> MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f)
        else -> MaterialTheme.colorScheme.onSurfaceVariant
    }
    // The whole row toggles the checkbox. Reaching the limit only changes colors; clickability
    // follows enabled alone.
    Row(
        Modifier
            .clickable(enabled = enabled, onClick = { onCheckedChange(!checked) })
            .semantics(mergeDescendants = true) {
                // Merged semantics read the label and usage as one phrase joined by a comma.
                // Without a response only the label is read.
                contentDescription = listOfNotNull(letText, letDesc).joinToString(", ")
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox calls the same callback directly, so tapping the box or the row behaves the
        // same.
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            enabled = enabled,
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary)
        )
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(letText, color = labelColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            if (letUsage != null) {
                Text(letUsage, color = usageColor, fontSize = 12.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
/**
 * Pill-shaped outlined action. Clipping before clickable keeps the ripple inside the circle, and
 * the icon has no description because the text supplies the label.
 */
@Composable
fun IconWithLabel(icon: ImageVector, text: String, onClick: () -> Unit) {
    Row(
        Modifier
            .clip(CircleShape)
            .background(Color.Transparent)
            .border(1.dp, Color(0xFFE5E7EB), CircleShape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(14.dp), tint = Color(0xFF4B5563))
        Spacer(Modifier.width(6.dp))
        Text(text, color = Color(0xFF4B5563), fontSize = 13.sp, fontWeight = FontWeight.Medium)
    }
}
/**
 * One work card with composer and title above, a square artwork area with a play button, recording
 * details below, and an optional swap action.
 */
@Composable
fun RecordingWorkCard(
    work: EventWorkDto,
    recording: EventRecordingCandidateDto,
    showSwap: Boolean,
    onPlay: () -> Unit,
    onSwap: () -> Unit
) {
    Column(
        Modifier.widthIn(ItemWidth.dp, ItemWidth.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Short names are tried before full names in each argument. If localizedName returns null,
        // the recording's composer name is used, then an empty string.
        val composerName = localizedName(
            work.composerShortName ?: work.composerNameZh,
            work.composerShortNameEn ?: work.composerNameEn
        ) ?: recording.composerName ?: ""
        // Tries the localized title first, then the English title, then the recording's work name.
        val title = localizedName(work.titleZh, work.titlePrimary) ?: work.titleEn ?: recording.workName
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A blank composer line is skipped rather than left as an empty row.
            if (composerName.isNotBlank()) {
                Text(
                    composerName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Text(
                title,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        Box(Modifier.size(ItemHeight.dp)) {
            // Crossfades the artwork area whenever the selected recording changes after a swap.
            // The content ignores the state, so only the placeholder surface fades.
            AnimatedContent(
                targetState = recording,
                modifier = Modifier.matchParentSize(),
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "recording-card-swap"
            ) { _ ->
                Box(
                    Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(16.dp))
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                )
            }
            // Overlaid play button in the bottom-end corner. The shadow is applied before the clip
            // so it draws outside the circle, and the Button role lets accessibility services
            // announce it as a button.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(12.dp)
                    .size(44.dp)
                    .shadow(6.dp, CircleShape)
                    .clip(CircleShape)
                    .background(Color.Black)
                    .clickable(onClick = onPlay)
                    .semantics { role = Role.Button },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    Icons.Filled.PlayArrow,
                    contentDescription = stringResource(R.string.nowplaying_a11y_play),
                    modifier = Modifier.size(22.dp),
                    tint = Color.White
                )
            }
        }
        Column(
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Copied to a local so the null check smart-casts; blank artist names are omitted.
            val artistName = recording.artistName
            if (artistName != null && artistName.isNotBlank()) {
                Text(
                    artistName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // The album line appears only when the name is present and not blank.
            recording.albumName?.let {
                if (it.isNotBlank()) {
                    Text(
                        it,
                        color = Color(0xFFAC7F5E),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
            }
        }
        // The swap action is offered only when the work has more than one recording candidate to
        // cycle through.
        if (showSwap) {
            IconWithLabel(
                Icons.Filled.Autorenew,
                stringResource(R.string.event_listen_swap_recording),
                onSwap
            )
        }
    }
}
