/*
 * Renders the favorites screen. FavoritesScreen collects the view model's state, splits its
 * performers and works into those that match the viewer's favorite lookup keys and the rest, and
 * passes the four lists to FavoritesContent inside a Scaffold with a back button. PerformerList
 * and WorkList draw a horizontal row of clickable text items that ends in an arrow button calling
 * onMore. SectionLabel and PaddedText are styled text helpers built on the shared colour values.
 * The split is rebuilt from the current state on every recomposition, so it never keeps a stale
 * copy of the lists.
 */
@file:JvmName("FavoritesComposables")

package app.social

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import app.favorites.ui.matchesViewerKeys
import app.favorites.ui.matchesWorkKeys
import app.favorites.ui.buildPerformerLookupKeys
import app.favorites.ui.buildWorkLookupKeys

// ═══════════════════════════════════════════════════════════
// Composables
// ═══════════════════════════════════════════════════════════

val BackgroundColor = Color(0xFFF5F5F7)
/**
 * Text colour of PaddedText.
 */
val TitleColor = Color(0xFF0A0A0A)
/**
 * Text colour of both SectionLabel forms.
 */
val SubtitleColor = Color(0xFF6A7282)

/**
 * Full-width label inset 20dp on each side with no space above; the two-argument form below
 * differs only in its top padding.
 */
@Composable
fun SectionLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        color = SubtitleColor,
    )
}

/**
 * The same label with extra space above it; SocialComposables2.worksHeaderItem passes 14.dp.
 * Written from that caller (the two-argument form was missing).
 */
@Composable
fun SectionLabel(label: String, topPadding: Dp) {
    // fillMaxWidth comes first, so the top gap and the 20dp side insets are taken out of the full
    // row width rather than adding to it.
    Text(
        text = label,
        modifier = Modifier.fillMaxWidth().padding(top = topPadding).padding(horizontal = 20.dp),
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        color = SubtitleColor,
    )
}

/**
 * One clickable text per performer, followed by an arrow item that calls onMore; clicks pass the
 * whole performer object back to the caller.
 */
@Composable
fun PerformerList(
    items: ArrayList<FavoritePerformerDto>,
    onItemClick: (FavoritePerformerDto) -> Unit,
    onMore: () -> Unit,
) {
    // The 20dp content padding lines the first item up with the 20dp insets of the text helpers in
    // this file.
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // No key is given, so items are tracked by position; a performer with a null nameZh shows
        // as empty text but can still be clicked.
        items(items) { performer ->
            Text(
                text = performer.nameZh.orEmpty(),
                modifier = Modifier
                    .clickable { onItemClick(performer) }
                    .padding(vertical = 10.dp),
            )
        }
        // The arrow item is added even when the list is empty; FavoritesContent only calls this
        // with non-empty lists.
        item {
            IconButton(onClick = onMore) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}

/**
 * Bold serif 19sp title with the same 20dp side insets as SectionLabel; top defaults to 0dp, so it
 * adds no space above unless the caller asks for it.
 */
@Composable
@JvmName("PaddedText")
fun PaddedText(text: String, top: Dp = 0.dp) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = top, end = 20.dp),
        fontSize = 19.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.Serif,
        color = TitleColor,
    )
}

/**
 * Same structure as PerformerList but for works: it shows titleZh, uses 12dp spacing instead of
 * 10dp and aligns items to the top, so texts of different heights share a top edge.
 */
@Composable
fun WorkList(
    items: ArrayList<FavoriteWorkDto>,
    onItemClick: (FavoriteWorkDto) -> Unit,
    onMore: () -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        items(items) { work ->
            Text(
                text = work.titleZh.orEmpty(),
                modifier = Modifier
                    .clickable { onItemClick(work) }
                    .padding(vertical = 10.dp),
            )
        }
        // The trailing arrow comes last, whatever the number of works.
        item {
            IconButton(onClick = onMore) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
            }
        }
    }
}
/**
 * Top-level favorites screen: it reads state from FavoritesViewModel, derives the favorite and
 * other lists, and forwards navigation callbacks unchanged to the rows inside FavoritesContent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(
    onBack: () -> Unit,
    onOpenPerformer: (FavoritePerformerDto) -> Unit,
    onOpenWork: (FavoriteWorkDto) -> Unit,
    onOpenAll: (Boolean, Boolean) -> Unit,
    viewModel: FavoritesViewModel = hiltViewModel(),
) {
    // Each new state triggers recomposition, which reruns the filtering below.
    val state = viewModel.state.collectAsState()
    // favorites may be null, for example before anything has loaded; both lists then fall back to
    // empty and no rows are drawn.
    val data = state.value.favorites
    val performers = data?.performers ?: emptyList()
    val works = data?.works ?: emptyList()
    // Keys come from viewerFavorites and are matched against each performer or work through
    // matchesViewerKeys and matchesWorkKeys.
    val favoritePerformerKeys = buildPerformerLookupKeys(state.value.viewerFavorites)
    val favoriteWorkKeys = buildWorkLookupKeys(state.value.viewerFavorites)
    // filterTo and filterNotTo use the same predicate, so every performer ends up in exactly one
    // list: with A, B and C where only B matches, favoritePerformers is [B] and otherPerformers is
    // [A, C].
    val favoritePerformers = performers.filterTo(ArrayList()) { it.matchesViewerKeys(favoritePerformerKeys) }
    val otherPerformers = performers.filterNotTo(ArrayList()) { it.matchesViewerKeys(favoritePerformerKeys) }
    // Works are split the same way, each work landing in favoriteWorks or otherWorks but never
    // both.
    val favoriteWorks = works.filterTo(ArrayList()) { it.matchesWorkKeys(favoriteWorkKeys) }
    val otherWorks = works.filterNotTo(ArrayList()) { it.matchesWorkKeys(favoriteWorkKeys) }

    // The Scaffold's inner padding is passed down so the content is laid out below the top bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        FavoritesContent(
            performers = performers,
            favoritePerformers = favoritePerformers,
            onOpenPerformer = onOpenPerformer,
            onOpenAll = onOpenAll,
            otherPerformers = otherPerformers,
            works = works,
            favoriteWorks = favoriteWorks,
            onOpenWork = onOpenWork,
            otherWorks = otherWorks,
            uiState = state,
            padding = padding,
        )
    }
}
