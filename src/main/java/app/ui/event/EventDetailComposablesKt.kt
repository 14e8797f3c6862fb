/*
 * Renders an event's program as a full-screen dark reader. EventScreen collects the view model's
 * state and shows a spinner, an error message or the program. ProgramList pairs a HorizontalPager
 * of work and performer pages with a LazyRow of chips, and the pager's current page drives both:
 * tapping a chip animates the pager, and the row scrolls to follow whatever page the pager is on.
 * Each page puts a header (avatar, localized names, role or movement and duration line) above the
 * program notes. The language tag comes from LocalAppLanguage and is passed down, and every check
 * here treats a tag starting with "en" (ignoring case) as English.
 */
@file:JvmName("EventDetailComposablesKt")

package app.ui.event

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventPerformerDto
import com.ixrolin.xiang.data.dto.EventWorkDto
import app.ui.event.resolveImageUrl
import app.ui.event.accentFontFamily
import app.util.languageKey as LocalAppLanguage
import app.ui.event.LocalizedText
import app.util.pickByLanguage as localizedText
import app.ui.event.performerNote
import app.ui.event.workNote
import kotlinx.coroutines.launch
import app.ui.event.fallbackIcon
import app.ui.event.localizedRole
import java.util.Locale

/**
 * Background of the whole screen, drawn by EventScreen behind every state.
 */
val panelColor: Color = Color(0xFF1A1A1A)
/**
 * Accent colour, used for the selected chip's fill and for the performer role and composer
 * headings.
 */
val borderColor: Color = Color(0xFFC11E38)

/**
 * Circular avatar with a faint white fill. The border is 1dp when size is at least 100 and 0.75dp
 * otherwise, so the 120dp performer avatar gets 1dp and the 48dp composer avatar gets 0.75dp;
 * alpha sets only the border's opacity. The placeholder icon, sized by iconSize, shows while the
 * image loads, when it fails, and when resolveImageUrl gives null.
 */
@Composable
fun PerformerAvatar(url: String?, size: Int, alpha: Float, iconSize: Int) {
    val imageUrl = resolveImageUrl(url)
    Box(
        modifier = Modifier
            .size(size.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.08f))
            .border(if (size >= 100) 1.dp else 0.75.dp, Color.White.copy(alpha = alpha), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // With a null URL no image request is built at all and only the placeholder is drawn.
        if (imageUrl != null) {
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(size.dp)
                    .clip(CircleShape),
                loading = { PlaceholderIcon(iconSize) },
                error = { PlaceholderIcon(iconSize) }
            )
        } else {
            PlaceholderIcon(iconSize)
        }
    }
}

/**
 * Shared placeholder for PerformerAvatar; the caller's iconSize keeps it in proportion to the
 * avatar.
 */
@Composable
fun PlaceholderIcon(size: Int) {
    Icon(
        fallbackIcon,
        contentDescription = null,
        modifier = Modifier.size(size.dp),
        tint = Color.White.copy(alpha = 0.4f)
    )
}

/**
 * Shows the notes body, or the empty-notes string resource when there is no note, dimmer and
 * smaller than real notes.
 */
@Composable
fun ProgramNotes(note: LocalizedText?) {
    if (note == null) {
        Text(
            text = stringResource(R.string.event_program_notes_empty_placeholder),
            color = Color.White.copy(alpha = 0.55f),
            fontSize = 17.sp
        )
    } else {
        // The two-character sequence backslash-n in the stored text is turned into a real line
        // break, so notes that hold escaped newlines still wrap into paragraphs.
        Text(
            note.text.replace("\\n", "\n"),
            color = Color.White.copy(alpha = 0.9f),
            fontSize = 18.sp,
            lineHeight = 28.sp
        )
    }
}

/**
 * Centres its content in the space left after the status and navigation bars; used for the loading
 * and error states.
 */
@Composable
fun ContentBox(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}

@Composable
fun EventScreen(onBack: () -> Unit, viewModel: EventsViewModel = hiltViewModel()) {
    // collectAsState recomposes this screen on each new state the view model emits.
    val screenState by viewModel.state.collectAsState()

    Box(modifier = Modifier.fillMaxSize().background(panelColor)) {
        when (val s = screenState) {
            is Idle -> {
                ContentBox { CircularProgressIndicator() }
            }
            is ErrorState -> {
                ContentBox {
                    Text(
                        text = "加载失败，信息未能载入。\n${s.message}",
                        color = Color.White.copy(alpha = 0.65f)
                    )
                }
            }
            is ReadyState -> {
                ProgramList(items = s.items as ArrayList<Identifiable>, selectedIndex = s.initialIndex, onBack = onBack)
            }
        }
        // Placed after the when so it is drawn above whichever content is showing, in the top end
        // corner, in every state including loading and error.
        BackButton(onBack = onBack)
    }
}

/**
 * Shows the other language's name: a tag such as "en-US" gives "中文" and any other tag gives "EN".
 */
@Composable
fun LanguageLabel(language: String) {
    Text(
        text = if (language.startsWith("en", ignoreCase = true)) "中文" else "EN",
        modifier = Modifier
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.15f))
            .padding(horizontal = 7.dp, vertical = 2.dp),
        color = Color.White.copy(alpha = 0.85f),
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Scrolling performer page: header first, then the notes picked by performerNote for the selected
 * language.
 */
@Composable
fun PerformerSection(performer: EventPerformerDto, selectedLanguage: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 28.dp)
            .padding(top = 24.dp, bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        PerformerDetails(performer, selectedLanguage = selectedLanguage)
        ProgramNotes(performerNote(performer, selectedLanguage))
    }
}

@Composable
fun PerformerDetails(performer: EventPerformerDto, selectedLanguage: String) {
    // A missing name becomes an empty string, which the blank check below turns into no name Text
    // at all.
    val name = localizedText(performer.nameZh, performer.nameEn, selectedLanguage, null) ?: ""
    val metaLine = localizedRole(performer.role, performer.role_localized, selectedLanguage, emptyMap())
    val note = performerNote(performer, selectedLanguage)
    // The label is shown when the notes come from the other language.
    val showLanguageLabel = note != null && note.isFallback
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PerformerAvatar(performer.profileImageUrl, size = 120, alpha = 0.18f, iconSize = 36)
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null or blank role line is left out. Uppercasing with Locale.ROOT keeps the result
            // the same whatever the device locale.
            if (metaLine != null && !metaLine.isBlank()) {
                Text(
                    text = metaLine.uppercase(Locale.ROOT),
                    color = borderColor.copy(alpha = 0.9f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.2.sp,
                    textAlign = TextAlign.Center
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The name and the language label share a row, so the label sits beside the name
                // at its top.
                if (!name.isBlank()) {
                    Text(
                        text = name,
                        color = Color.White,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.ExtraBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 32.sp
                    )
                }
                if (showLanguageLabel) {
                    LanguageLabel(selectedLanguage)
                }
            }
        }
    }
}

/**
 * 22dp thumbnail at the start of performer chips, with the same load, error and null handling as
 * PerformerAvatar but fixed sizes.
 */
@Composable
fun CoverImage(url: String?) {
    val imageUrl = resolveImageUrl(url)
    Box(
        modifier = Modifier
            .size(22.dp)
            .clip(CircleShape)
            .background(Color.White.copy(alpha = 0.12f))
            .border(0.5.dp, Color.White.copy(alpha = 0.2f), CircleShape),
        contentAlignment = Alignment.Center
    ) {
        if (imageUrl != null) {
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp)
                    .clip(CircleShape),
                loading = { IconPlaceholder() },
                error = { IconPlaceholder() }
            )
        } else {
            IconPlaceholder()
        }
    }
}

/**
 * 10dp placeholder that fits inside the 22dp CoverImage circle.
 */
@Composable
fun IconPlaceholder() {
    Icon(
        imageVector = fallbackIcon,
        contentDescription = null,
        modifier = Modifier.size(10.dp),
        tint = Color.White.copy(alpha = 0.5f)
    )
}

/**
 * Chip row under the pager. selectedIndex is the pager's current page and onItemSelected receives
 * a page index, since chips and pages come from the same list in the same order.
 */
@Composable
fun WorkList(
    items: ArrayList<Identifiable>,
    selectedIndex: Int,
    selectedLanguage: String,
    onItemSelected: (Int) -> Unit,
    modifier: Modifier,
) {
    val listState = rememberLazyListState()
    // Keyed on selectedIndex, so each page change restarts the effect, cancelling a scroll still
    // running; it also runs on first composition, bringing the initial chip into view.
    LaunchedEffect(selectedIndex) {
        listState.animateScrollToItem(selectedIndex)
    }
    // Only works are numbered, starting at 1; performers get no number.
    val sequences = remember(items) {
        var counter = 0
        // Example: items [work, performer, work, work] map to [1, null, 2, 3]. remember(items)
        // reruns the count only when the list changes.
        items.map { if (it is WorkItem) ++counter else null }
    }

    LazyRow(
        modifier = modifier,
        state = listState,
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The item's position is both the index into sequences and the page number passed back on
        // tap.
        itemsIndexed(items) { index, it ->
            WorkListItem(
                item = it,
                sequence = sequences[index],
                selectedLanguage = selectedLanguage,
                isSelected = selectedIndex == index,
                onSelected = { onItemSelected(index) }
            )
        }
    }
}

/**
 * Pill-shaped chip between 72dp and 200dp wide; the selected chip is scaled up 3% and filled with
 * the accent colour. Performer chips start with the 22dp image and 5dp start padding, work chips
 * with the number and 12dp.
 */
@Composable
fun WorkListItem(
    item: Identifiable,
    sequence: Int?,
    selectedLanguage: String,
    isSelected: Boolean,
    onSelected: () -> Unit
) {
    val isPerformerItem = item is PerformerItem
    Row(
        modifier = Modifier
            .widthIn(min = 72.dp, max = 200.dp)
            .scale(if (isSelected) 1.03f else 1.0f)
            .clip(CircleShape)
            .background(
                if (isSelected) borderColor.copy(alpha = 0.95f) else Color.White.copy(alpha = 0.08f)
            )
            .border(
                width = 0.5.dp,
                color = if (isSelected) Color.White.copy(alpha = 0.22f) else Color.White.copy(alpha = 0.1f),
                shape = CircleShape
            )
            .clickable { onSelected() }
            .padding(
                start = if (isPerformerItem) 5.dp else 12.dp,
                top = 12.dp,
                end = 14.dp,
                bottom = 12.dp
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Leading element: the work's number, or an empty string when it has none, or the
        // performer's thumbnail; other item types get none.
        when (item) {
            is WorkItem -> Text(
                text = sequence?.toString() ?: "",
                modifier = Modifier.padding(top = 1.dp),
                color = if (isSelected) Color.White else Color.White.copy(alpha = 0.55f),
                fontSize = 12.sp,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = FontFamily.Monospace
            )
            is PerformerItem -> CoverImage(item.performer.profileImageUrl)
        }
        val englishSelected = selectedLanguage.startsWith("en", ignoreCase = true)
        // Outside English a work shows its non-blank titleAbbr when it has one and otherwise its
        // full localized title; in English it always shows the full title. Performers show their
        // localized name, and any other type shows empty text, cut to two lines with an ellipsis.
        val text = when (item) {
            is WorkItem -> {
                val entry = item.work
                if (!englishSelected) {
                    entry.titleAbbr?.takeIf { it.isNotBlank() } ?: localizedName(entry, selectedLanguage)
                } else {
                    localizedName(entry, selectedLanguage)
                }
            }
            is PerformerItem -> {
                val entry = item.performer
                localizedText(entry.nameZh, entry.nameEn, selectedLanguage, null) ?: ""
            }
            else -> ""
        }
        Text(
            text = text,
            color = if (isSelected) Color.White else Color.White.copy(alpha = 0.78f),
            fontSize = 13.sp,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.SemiBold,
            lineHeight = 17.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

/**
 * Hosts the pager and chip row for a non-empty program; an empty list shows only the empty-notes
 * text.
 */
@Composable
fun ProgramList(items: ArrayList<Identifiable>, selectedIndex: Int, onBack: () -> Unit) {
    // Must return before coerceIn: with no items lastIndex is -1, and coerceIn(0, -1) throws
    // because its range is empty.
    if (items.isEmpty()) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Text(text = stringResource(R.string.event_program_notes_empty_placeholder),
                color = Color.White.copy(alpha = 0.55f),
                fontSize = 17.sp)
        }
        return
    }
    // Clamps the incoming index, so 7 with 5 items gives 4 and -1 gives 0.
    val safeIndex = selectedIndex.coerceIn(0, items.lastIndex)
    // initialPage is used only when the pager state is first created; the page count lambda reads
    // the current size.
    val pagerState = rememberPagerState(initialPage = safeIndex) { items.size }
    val language = LocalAppLanguage.current
    val scope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxSize()) {
        // Keeps the top clear of the status bar plus 56dp, the area where BackButton is drawn over
        // the screen.
        Spacer(modifier = Modifier.statusBarsPadding().height(56.dp))
        // weight(1f) gives the pager all the height the chip row does not take. An item that is
        // neither a work nor a performer renders an empty page.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f).fillMaxWidth()
        ) { page ->
            when (val entry = items[page]) {
                is WorkItem -> WorkSection(entry.work, language)
                is PerformerItem -> PerformerSection(entry.performer, language)
            }
        }
        // Taps launch animateScrollToPage in the composition's scope, so an animation still
        // running stops if ProgramList leaves the screen. currentPage changes then flow back into
        // WorkList as the new selection.
        WorkList(
            items = items,
            selectedIndex = pagerState.currentPage,
            selectedLanguage = language,
            onItemSelected = { index -> scope.launch { pagerState.animateScrollToPage(index) } },
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(top = 8.dp, bottom = 24.dp)
        )
    }
}

/**
 * Declared on BoxScope so it can align itself to the top end of EventScreen's Box.
 */
@Composable
fun BoxScope.BackButton(onBack: () -> Unit) {
    Row(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .statusBarsPadding()
            .padding(horizontal = 16.dp, vertical = 12.dp)
    ) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .size(36.dp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.08f))
        ) {
            Icon(Icons.Outlined.ArrowBack, contentDescription = null)
        }
    }
}

/**
 * Scrolling work page laid out like PerformerSection, with the notes picked by workNote.
 */
@Composable
fun WorkSection(work: EventWorkDto, selectedLanguage: String) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 28.dp)
            .padding(top = 24.dp, bottom = 48.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        WorkDetails(work, selectedLanguage = selectedLanguage)
        ProgramNotes(workNote(work, selectedLanguage))
    }
}

@Composable
fun WorkDetails(work: EventWorkDto, selectedLanguage: String) {
    // A missing composer name becomes empty, which hides the composer line.
    val composer = localizedText(work.composerNameZh, work.composerNameEn, selectedLanguage, null) ?: ""
    val headline = localizedName(work, selectedLanguage)
    val note = workNote(work, selectedLanguage)
    // The label is shown when the notes come from the other language.
    val showLanguageLabel = note != null && note.isFallback
    Row(
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The composer's photo, at the smaller 48dp size with the thinner border.
        PerformerAvatar(work.composerProfileImageUrl, size = 48, alpha = 0.15f, iconSize = 18)
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            if (!composer.isBlank()) {
                Text(
                    text = composer.uppercase(Locale.ROOT),
                    color = borderColor.copy(alpha = 0.95f),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = accentFontFamily(),
                    letterSpacing = 1.sp
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, fill = false) lets a long title wrap and leave room for the label
                // without stretching a short title across the row.
                if (!headline.isBlank()) {
                    Text(
                        text = headline,
                        modifier = Modifier.weight(1f, fill = false),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = 30.sp
                    )
                }
                if (showLanguageLabel) {
                    LanguageLabel(selectedLanguage)
                }
            }
            // Builds an optional meta line from the positive counts only: movementCount 4 with
            // durationMinutes 0 gives just the movements text, while null or non-positive values
            // for both give no line at all.
            val metaParts = ArrayList<String>()
            val movements = work.movementCount?.takeIf { it > 0 }
            if (movements != null) {
                metaParts.add(stringResource(R.string.program_reader_work_meta_movements, movements))
            }
            val duration = work.durationMinutes?.takeIf { it > 0 }
            if (duration != null) {
                metaParts.add(stringResource(R.string.program_reader_work_meta_duration, duration))
            }
            val metaLine = if (metaParts.isEmpty()) {
                null
            } else {
                // Two parts are joined with the separator resource, one part is used as it stands.
                metaParts.joinToString(stringResource(R.string.program_reader_work_meta_separator))
            }
            if (metaLine != null) {
                Text(
                    text = metaLine.uppercase(Locale.ROOT),
                    color = Color.White.copy(alpha = 0.55f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.2.sp
                )
            }
        }
    }
}

/**
 * Picks a work title for a language tag and never returns null. For English it tries a non-blank
 * titleEn, then a non-blank titlePrimary, then titleZh; otherwise a non-blank titleZh, then a
 * non-blank titlePrimary, then titleEn as it is. Example: tag "zh", titleZh "  ", titlePrimary
 * null, titleEn "Symphony" gives "Symphony".
 */
fun localizedName(work: EventWorkDto, tag: String): String {
    val zh = work.titleZh
    val primary = work.titlePrimary
    val en = work.titleEn
    val preferred = if (tag.startsWith("en", ignoreCase = true)) {
        en?.takeIf { it -> it.isNotBlank() } ?: primary?.takeIf { it -> it.isNotBlank() } ?: en.let { zh }
    } else {
        zh?.takeIf { it -> it.isNotBlank() } ?: primary?.takeIf { it -> it.isNotBlank() } ?: en
    }
    // When every candidate is null the result is "", which callers treat as blank and hide.
    return preferred ?: ""
}
