/*
 * Renders the composer detail screen from the view model's uiState flow, choosing between a
 * loading spinner, the profile list and an error with retry, and overlaying a back button. The
 * expanded ids, selected filter and sheet visibility are created here with rememberSaveable and
 * handed by reference to composerProfileItems, which reads and writes them. A LaunchedEffect keeps
 * that state in line with fresh data, and a details sheet opens while showSheet is set.
 * ScreenHeader frames the spinner and error views, and SectionTitle gives headings a shared serif
 * style.
 */
package app.composer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import components.AppLazyColumn
import app.music.playback.MusicTrack
import sheet.ComposerDetailsSheet

/**
 * Saves the expanded-id set as an ArrayList for instance state and rebuilds a set on restore;
 * since the source is a set, no duplicates are lost.
 */
private val stateSaver = Saver<Set<String>, ArrayList<String>>(
    save = { ArrayList(it) },
    restore = { it.toSet() },
)

@Composable
fun ComposerScreen(
    onBack: () -> Unit,
    onOpenWork: (MusicTrack) -> Unit,
    onOpenAlbum: (String, String) -> Unit,
    onOpenEvent: (String) -> Unit,
    onOpenComposer: (String) -> Unit,
    onOpenPerformer: (String) -> Unit,
    viewModel: ComposerDetailViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val haptic = LocalHapticFeedback.current
    // Remembered per haptic instance, so the callback passed down keeps a stable identity across
    // recompositions.
    val performHaptic: () -> Unit = remember(haptic) {
        { haptic.performHapticFeedback(HapticFeedbackType.LongPress) }
    }
    val expandedIds = rememberSaveable(stateSaver = stateSaver) { mutableStateOf(emptySet<String>()) }
    val selectedFilter = rememberSaveable { mutableStateOf<String?>(null) }
    val showSheet = rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // Starts at -1 and, unlike the saveable states above, is reset when the activity is recreated.
    val highlightedIndex = remember { mutableStateOf(-1) }

    val composerId = uiState.value.profile?.id
    // Reruns when the composer, the set of item keys or the works list changes. Expanded ids are
    // cut back to keys still present in itemStates: with {"a", "b"} expanded and keys {"a"}, only
    // {"a"} remains. An empty works list also clears the filter.
    LaunchedEffect(composerId, uiState.value.itemStates.keys, uiState.value.works) {
        expandedIds.value = expandedIds.value.filterTo(mutableSetOf()) { it in uiState.value.itemStates.keys }
        if (uiState.value.works.isEmpty()) selectedFilter.value = null
    }

    Box(Modifier.fillMaxSize()) {
        // The spinner shows only while loading with no profile yet; a reload over an existing
        // profile keeps the list on screen.
        if (uiState.value.isLoading && uiState.value.profile == null) {
            ScreenHeader(onBack) { CircularProgressIndicator() }
        } else if (uiState.value.error == null || uiState.value.profile != null) {
            // With no error, no profile and no loading, this returns from the Box content, so the
            // back row below is not drawn either.
            val profile = uiState.value.profile ?: return@Box
            AppLazyColumn(Modifier.fillMaxSize(), listState) {
                composerProfileItems(
                    profile,
                    context,
                    showSheet,
                    scope,
                    listState,
                    viewModel,
                    uiState,
                    highlightedIndex,
                    onOpenAlbum,
                    performHaptic,
                    onOpenWork,
                    expandedIds,
                    selectedFilter,
                    onOpenComposer,
                    onOpenPerformer,
                )
            }
        } else {
            ScreenHeader(onBack) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(uiState.value.error.orEmpty())
                    // Retry only calls the view model; the screen changes when uiState next emits.
                    TextButton(onClick = { viewModel.retry() }) { Text("Retry") }
                }
            }
        }
        // Back button overlaid at the top of every state
        Row(
            Modifier.fillMaxWidth().padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
    }

    // The sheet is drawn outside the Box and only while a profile exists; its dismiss callback
    // resets showSheet.
    if (showSheet.value) {
        val profile = uiState.value.profile
        if (profile != null) {
            ComposerDetailsSheet(profile, remember(showSheet) { { showSheet.value = false } })
        }
    }
}

/**
 * Full-size frame with a back button at the top start and the given content centered, used for the
 * loading and error states.
 */
@Composable
fun ScreenHeader(onBack: () -> Unit, icon: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        IconButton(
            onClick = onBack,
            modifier = Modifier.padding(8.dp).align(Alignment.TopStart),
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            icon()
        }
    }
}

/**
 * Heading text with fixed padding, 18 sp semibold serif, coloured onBackground from the theme.
 */
@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
        color = MaterialTheme.colorScheme.onBackground,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.Serif,
    )
}
