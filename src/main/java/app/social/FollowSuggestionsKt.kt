/*
 * Renders a bottom sheet for finding accounts to follow. FollowSuggestionsSheet collects the view
 * model's state flow and passes it, with the scroll state and both callbacks, to
 * SocialContentLambda as the sheet content. SuggestionsContent picks suggestions, a spinner,
 * search results, a no-results message or blank space from the normalized query and the search
 * flags. Both lists draw each entry through SuggestionRow, which marks it followed or in flight by
 * matching handles from the same FollowState.
 */
package app.social

import app.liveevent.StartupContinuation
import app.badge.SocialContentLambda
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FollowSuggestionEntryDto
import app.paywall.ActionHandler
import app.favorites.ui.FollowSuggestionItem

/**
 * Top-level colours for the composables below; colorBackground fills the sheet and colorOnSurface
 * tints the secondary text.
 */
val colorPrimary: Color = Color(4278848010L)

val colorBackground: Color = Color(4294638328L)

val colorOutline: Color = Color(4293257195L)

val colorSecondary: Color = Color(4288455599L)

val colorOnSurface: Color = Color(4285231744L)

val colorSurfaceVariant: Color = Color(4292943176L)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FollowSuggestionsSheet(onDismiss: Function0<Unit>, onFollowed: Function1<String, Unit>, viewModel: FollowSuggestionsViewModel = hiltViewModel()) {
    // The sheet opens fully expanded with no half-height stop.
    val modalBottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The State object, not its value, is handed to the content, so recompositions follow each new
    // emission of uiState.
    val uiState = viewModel.uiState.collectAsState()
    val scrollState = rememberScrollState()

    // Keyed on Unit, the effect starts once when the sheet enters composition; remember(viewModel)
    // keeps the same block unless the view model changes.
    LaunchedEffect(Unit, remember(viewModel) { StartupContinuation(viewModel, null, 10) })

    // A swipe or scrim tap only calls onDismiss; the caller decides whether the sheet leaves
    // composition.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = modalBottomSheetState,
        containerColor = colorBackground,
        content = SocialContentLambda(scrollState, viewModel, onFollowed, onDismiss, uiState)
    )
}

@Composable
fun LoadingIndicator() {
    // Full width with a 24dp top gap, spinner centred.
    Box(Modifier.fillMaxWidth(1.0f).padding(top = 24.dp), Alignment.Center, false) {
        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    }
}

@Composable
fun SuggestionsContent(uiState: FollowState, onFollowed: Function1<String, Unit>) {
    val styled = uiState.normalizedTyped()
    val searchResults = uiState.searchResults
    // Branch order matters: an empty query shows suggestions even if searchResults still holds old
    // items, and while isSearching is true the spinner appears only when there are no results yet,
    // so earlier results stay visible.
    if (styled.isEmpty()) {
        SuggestionsSection(uiState, onFollowed)
    } else if (uiState.isSearching && searchResults.isEmpty()) {
        LoadingIndicator()
    } else if (searchResults.isNotEmpty()) {
        SuggestionList(uiState, onFollowed)
    } else if (uiState.didSearchForQuery == styled) {
        val textbox = stringResource(R.string.social_add_follow_no_results_format, styled)
        Box(Modifier.fillMaxWidth(1.0f).padding(top = 24.dp), Alignment.Center, false) {
            Text(textbox, color = colorOnSurface, fontSize = 13.sp)
        }
    } else {
        // Keeps a 24dp gap while a search for the new query has not started or not finished.
        Spacer(Modifier.size(24.dp))
    }
}

@Composable
fun SuggestionList(uiState: FollowState, onFollowed: Function1<String, Unit>) {
    val searchResults = uiState.searchResults
    Column(
        Modifier.fillMaxWidth(1.0f).padding(horizontal = 24.dp),
        Arrangement.spacedBy(12.dp),
        Alignment.Start
    ) {
        // Rows appear in the order of searchResults.
        val iterator = searchResults.iterator()
        while (iterator.hasNext()) {
            val next = iterator.next()
            SuggestionRow(next, uiState, onFollowed)
        }
    }
}

@Composable
fun SuggestionRow(entry: FollowSuggestionEntryDto, uiState: FollowState, onFollowed: Function1<String, Unit>) {
    // An exact string match on handle, so "Ada" and "ada" count as different handles.
    val contains = uiState.followedHandles.contains(entry.handle)
    val isInFlight = uiState.inFlightHandle == entry.handle
    // The handler is rebuilt only when onFollowed or entry changes, so recompositions reuse it.
    val onFollowHandle = remember(onFollowed, entry) { ActionHandler(15, onFollowed, entry) }
    // inFlightHandle holds one value, so only rows with that handle show progress.
    FollowSuggestionItem(entry, contains, onFollowHandle, isInFlight)
}

@Composable
fun SuggestionsSection(uiState: FollowState, onFollowed: Function1<String, Unit>) {
    val isLoadingSuggestions = uiState.isLoadingSuggestions
    val suggestions = uiState.suggestions
    // The spinner shows only while loading with nothing cached; a reload with existing suggestions
    // keeps them on screen.
    if (isLoadingSuggestions && suggestions.isEmpty()) {
        LoadingIndicator()
    } else if (suggestions.isEmpty()) {
        // Nothing is shown when there are no suggestions and none are loading
    } else {
        // The header is inset 28dp while the rows are inset 24dp.
        Column(
            Modifier.fillMaxWidth(1.0f),
            Arrangement.spacedBy(12.dp),
            Alignment.Start
        ) {
            val string = stringResource(R.string.social_add_follow_you_might_like)
            Text(
                string,
                Modifier.padding(horizontal = 28.dp),
                color = colorOnSurface,
                fontSize = 11.sp,
                fontWeight = x2.r_2.h,
                letterSpacing = 1.6.sp
            )
            Column(
                Modifier.fillMaxWidth(1.0f).padding(horizontal = 24.dp),
                Arrangement.spacedBy(12.dp),
                Alignment.Start
            ) {
                val iterator = suggestions.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    SuggestionRow(next, uiState, onFollowed)
                }
            }
        }
    }
}
