/*
 * Shows a user's events as a scrollable list split into upcoming and past sections, each row drawn
 * by eventCard. profileEventsScreen reads UserEventsViewModel's state: while isLoading it shows a
 * spinner, with both lists empty it shows an empty message, and otherwise a LazyColumn with a
 * header and cards for each non-empty section. eventCard formats the event date by the current
 * language tag, picks title and venue through pickByLanguage, then adds optional stars and a
 * comment. Tapping a card hands its eventId to onOpenEvent.
 */
package app.social

import com.ixrolin.xiang.data.dto.UserProfileEventCardDto
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import com.ixrolin.xiang.cn.R
import app.util.languageKey as LocalLanguageTag
import app.util.pickByLanguage

/**
 * Colours shared by eventCard and profileEventsScreen; accentColor marks dates, the upcoming
 * header, filled stars and the loading spinner.
 */
internal object ProfileEventsUi {
    internal val accentColor = Color(0xFFC11E38)
    internal val titleColor = Color(0xFF0A0A0A)
    internal val subtitleColor = Color(0xFF6A7282)
    internal val starEmptyColor = Color(0xFFD1D5DB)
    internal val dividerColor = Color(0xFF99A1AF)
    internal const val DEFAULT_INDEX = 0
}

@Composable
internal fun eventCard(dto: UserProfileEventCardDto, onClick: () -> Unit) {
    // The language tag picks the date pattern below and is passed to pickByLanguage for the title
    // and venue.
    val lang = LocalLanguageTag.current
    // Only the leading yyyy-MM-dd part of the date string is parsed
    val eventDate = dto.eventDate
        ?.takeIf { it.length >= 10 }
        ?.let { runCatching { LocalDate.parse(it.take(10)) }.getOrNull() }
    // A missing date, one shorter than ten characters or one that fails to parse leaves dateStr
    // null, and the date label is then omitted.
    val dateStr = eventDate?.let {
        // The check ignores case, so tags such as "en-US" or "EN" both get the English abbreviated
        // month and day; every other tag uses the Chinese month/day pattern.
        if (lang.startsWith("en", ignoreCase = true))
            it.format(DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH))
        else
            it.format(DateTimeFormatter.ofPattern("M月d日", Locale.CHINA))
    }
    Column(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 24.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // Without a usable date the title sits alone in the row.
            if (dateStr != null && !dateStr.isBlank()) {
                Text(text = dateStr, color = ProfileEventsUi.accentColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            }
            // A null pick becomes an empty title, so the title Text is still laid out rather than
            // skipped.
            val title = pickByLanguage(dto.titleZh, dto.titleEn, lang, null) ?: ""
            Text(text = title, color = ProfileEventsUi.titleColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, maxLines = 2)
        }
        // The venue line appears only when a non-blank name comes back; otherwise nothing is
        // drawn.
        pickByLanguage(dto.venueNameZh, dto.venueNameEn, lang, null)
            ?.takeIf { it.isNotBlank() }
            ?.let { Text(text = it, color = ProfileEventsUi.subtitleColor, fontSize = 13.sp, maxLines = 1) }
        // A null rating, or one that converts to zero or less, renders no star row at all.
        dto.starRating?.toInt()
            ?.takeIf { it > 0 }
            ?.let { stars ->
                Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                    // Always five icons: with stars = 3, indices 0 to 2 are filled in the accent
                    // colour and 3 to 4 are outlined grey; any value of 5 or more fills all five.
                    for (i in 0..4) {
                        Icon(
                            imageVector = if (i < stars) Icons.Filled.Star else Icons.Outlined.Star,
                            contentDescription = null,
                            modifier = Modifier.size(13.dp),
                            tint = if (i < stars) ProfileEventsUi.accentColor else ProfileEventsUi.starEmptyColor
                        )
                    }
                }
            }
        // The comment is shown, cut to two lines, only when it is non-blank.
        dto.comment
            ?.takeIf { it.isNotBlank() }
            ?.let { Text(text = it, color = ProfileEventsUi.subtitleColor, fontSize = 13.sp, maxLines = 2) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun profileEventsScreen(onBack: () -> Unit, onOpenEvent: (String) -> Unit, viewModel: UserEventsViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on every new state the view model emits.
    val uiState by viewModel.uiState.collectAsState()
    val selectedTab = rememberSaveable { mutableStateOf(0) }
    // Remembered so the list keeps its scroll position across recompositions.
    val listState = rememberLazyListState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.title_tab_events), color = ProfileEventsUi.titleColor, fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = ProfileEventsUi.titleColor) } }
            )
        }
    ) { innerPadding ->
        when {
            // Loading is tested first, so a loading state shows only the spinner even if it
            // already carries items.
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = ProfileEventsUi.accentColor) }
            // The empty message appears only once loading has finished and both lists are empty.
            uiState.upcoming.isEmpty() && uiState.past.isEmpty() -> Box(Modifier.fillMaxSize().padding(innerPadding), contentAlignment = Alignment.Center) {
                Text(text = stringResource(R.string.profile_events_empty), color = ProfileEventsUi.subtitleColor)
            }
            else -> LazyColumn(modifier = Modifier.fillMaxSize().padding(innerPadding), state = listState, contentPadding = PaddingValues(bottom = 32.dp)) {
                // Each section, header included, is emitted only when its list is non-empty, so no
                // header is ever shown without cards.
                if (uiState.upcoming.isNotEmpty()) {
                    item { Text(text = stringResource(R.string.profile_events_section_upcoming), color = ProfileEventsUi.accentColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) }
                    // Cards are keyed by eventId to keep each card's identity when the list
                    // changes; LazyColumn requires keys to be unique across both sections, so one
                    // eventId must not appear in both upcoming and past.
                    items(uiState.upcoming, key = { it.eventId }) { event -> eventCard(dto = event, onClick = { onOpenEvent(event.eventId) }) }
                }
                if (uiState.past.isNotEmpty()) {
                    item { Text(text = stringResource(R.string.profile_events_section_past), color = ProfileEventsUi.subtitleColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp)) }
                    items(uiState.past, key = { it.eventId }) { event -> eventCard(dto = event, onClick = { onOpenEvent(event.eventId) }) }
                }
            }
        }
    }
}
