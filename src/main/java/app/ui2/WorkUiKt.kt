/*
 * Builds the Compose pieces for the event list, the work detail, recently played, recordings and
 * help feedback screens, plus standalone helpers for SVG path parsing, paragraph lookup in
 * laid-out text, GF(2^128) doubling, grouping counts and serializers. WorkDetailScreen collects
 * WorkDetailViewModel state and picks a layout: Loading and Error go through LabeledContainer, and
 * Ready goes through WorkDetailContent into a LazyColumn. Taps on recordings are routed back to
 * view model methods. createNodesFromPathData relies on copyOfFloats to trim its parsed numbers,
 * and findParagraphsByRange starts from the result of findParagraphByIndex. The only shared
 * mutable state is the two top-level icon caches, which getDeleteIcon and getShareIcon fill on
 * their first call.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.PathParser
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventPerformerDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer

/**
 * Cache for getDeleteIcon: null until the first call, then it holds the built vector so later
 * calls skip rebuilding the path.
 */
private var _deleteIcon: ImageVector? = null
/**
 * Cache for getShareIcon, filled the same way as the delete icon cache.
 */
private var _shareIcon: ImageVector? = null

/**
 * One event row: a fixed-width date column, a title and city column that takes the remaining
 * width, and a trailing chevron. A tap calls onOpen when one is supplied and falls back to
 * onClick(event) only when onOpen is null.
 */
@Composable
fun EventItem(
    event: EventDto,
    onClick: (EventDto) -> Unit,
    modifier: Modifier = Modifier,
    onOpen: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { if (onOpen != null) onOpen() else onClick(event) }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // 1. 日期
        val language = LocalLanguage.current
        // When parseDate yields null the date text is empty, but the Text keeps its 60dp width so
        // titles in every row stay aligned.
        val eventDate = event.startDate.parseDate()
        val dateText = if (eventDate == null) {
            ""
        } else {
            val today = LocalDate.now()
            val month = eventDate.monthValue
            val day = eventDate.dayOfMonth
            // The language check is a case-insensitive prefix match, so "en", "en-US" and "EN-gb"
            // all take the English branches and every other tag takes the non-English form.
            val isEnglish = language.startsWith("en", ignoreCase = true)
            val year = eventDate.year
            // The year decides the format. The current year drops the year entirely. Next year
            // keeps the full year in English, while the non-English form puts a fixed escaped
            // prefix in place of the number. Every other year, past years included, shows the full
            // year in both languages.
            if (year == today.year) {
                if (isEnglish) {
                    // Locale.US is pinned so the month abbreviation is English whatever the device
                    // locale is.
                    eventDate.format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
                } else {
                    "$month\u6708$day\u65e5"
                }
            } else if (year == today.year + 1) {
                if (isEnglish) {
                    // The English next-year output uses the same "MMM d, yyyy" pattern as the
                    // other-year branch below; only the non-English text differs between the two
                    // branches.
                    eventDate.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US))
                } else {
                    "\u660e\u5e74$month\u6708$day\u65e5"
                }
            } else if (isEnglish) {
                eventDate.format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US))
            } else {
                "${eventDate.year}\u5e74$month\u6708$day\u65e5"
            }
        }
        Text(
            text = dateText,
            modifier = Modifier.width(60.dp),
            color = MaterialTheme.colorScheme.primary,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold
        )

        // 2. 题名和城市列
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = event.localizedText(),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            val city = event.venue?.city
            // When the venue or its city is missing, cityName stays null and the Text below falls
            // back to the unknown-city string resource.
            val cityName = city?.let { localizedName(it.name, it.nameLocal) }
            Text(
                text = cityName ?: stringResource(id = R.string.work_event_unknown_city),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp
            )
        }

        // 3. 右侧箭头
        Icon(
            imageVector = chevronRightIcon(),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * A form block with a title, a multiline input and a full-width submit button. The caller owns
 * both value and isSubmitting, and while submitting is true the input and the button are both
 * disabled.
 */
@Composable
fun ActionCard(
    title: String,
    hint: String,
    buttonText: String,
    value: String,
    isSubmitting: Boolean,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 140.dp),
            enabled = !isSubmitting,
            placeholder = { Text(text = hint) },
            shape = RoundedCornerShape(10.dp)
        )
        // Input that is only whitespace keeps the button disabled; for example "   " trims to
        // empty, so submitEnabled is false.
        val submitEnabled = !isSubmitting && value.trim().isNotEmpty()
        Button(
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp),
            enabled = submitEnabled,
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = Color.White
            )
        ) {
            // The spinner replaces the label while submitting. The button is disabled in that
            // state, so onSubmit cannot fire again until isSubmitting turns false.
            if (isSubmitting) {
                CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            } else {
                Text(text = buttonText)
            }
        }
    }
}

/**
 * A full-screen frame with a back button pinned top-left and the content centered;
 * WorkDetailScreen uses it for its Loading and Error states.
 */
@Composable
fun LabeledContainer(
    onBack: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.TopStart)
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
            )
        }
        // This Box fills the whole screen, so the content is centered on the screen rather than in
        // the space below the back button.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            content()
        }
    }
}

/**
 * A scaffold with a top bar that delegates the form body to HelpFeedbackContent, sharing the same
 * FormViewModel.
 */
@Composable
fun HelpFeedbackScreen(
    onBack: () -> Unit,
    formViewModel: FormViewModel = hiltViewModel()
) {
    // formState is kept as a State object rather than unwrapped with by, so the value is read
    // inside HelpFeedbackContent instead of here.
    val formState = formViewModel.formState.collectAsState()
    // stringResource can only be called during composition, so both messages are resolved here and
    // passed down as plain strings.
    val thanks = stringResource(id = R.string.profile_help_feedback_thanks)
    val failed = stringResource(id = R.string.profile_help_feedback_failed)

    Scaffold(
        topBar = { HelpFeedbackTopBar(onBack = onBack) },
    ) { innerPadding ->
        HelpFeedbackContent(innerPadding, formViewModel, thanks, failed, formState)
    }
}

/**
 * Switches between a spinner, an error section and the full detail list, depending on the state
 * exposed by WorkDetailViewModel.
 */
@Composable
fun WorkDetailScreen(
    workMbid: String,
    onBack: () -> Unit,
    onOpenComposer: (String) -> Unit,
    onOpenPaywall: () -> Unit,
    viewModel: WorkDetailViewModel = hiltViewModel()
) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val language = LocalLanguage.current

    // Keyed on viewModel, this effect runs once for each view model instance and not on every
    // recomposition or state change; loadPaywallState receives a lambda that calls onOpenPaywall.
    LaunchedEffect(viewModel) {
        viewModel.loadPaywallState { onOpenPaywall() }
    }

    // Binding state to a local val lets each branch smart-cast to its subtype, which the delegated
    // property alone does not allow.
    when (val currentState = state) {
        is WorkDetailScreenState.Loading -> {
            LabeledContainer(onBack) {
                CircularProgressIndicator()
            }
        }

        is WorkDetailScreenState.Error -> {
            LabeledContainer(onBack) {
                ErrorSection(currentState, viewModel)
            }
        }

        is WorkDetailScreenState.Ready -> {
            // The onShare lambda captures this composition's currentState; when a new Ready state
            // arrives, recomposition rebuilds the lambda with the new eventInfo.
            WorkDetailContent(
                state = currentState,
                onBack = onBack,
                onOpenComposer = onOpenComposer,
                onShare = {
                    context.shareEventImage(
                        info = currentState.eventInfo,
                        language = language,
                    )
                },
                onAddToLibrary = viewModel::addToLibrary,
                onPlayRecording = viewModel::playRecording
            )
        }
    }
}

/**
 * Hosts the detail in a single LazyColumn and hands every callback to the workDetailItems list
 * builder, together with state.eventInfo.
 */
@Composable
fun WorkDetailContent(
    state: WorkDetailScreenState.Ready,
    onBack: () -> Unit,
    onOpenComposer: (String) -> Unit,
    onShare: () -> Unit,
    onAddToLibrary: (RecordingCandidateDto) -> Unit,
    onPlayRecording: (RecordingCandidateDto) -> Unit,
) {
    val info = state.eventInfo
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        workDetailItems(
            state = state,
            onBack = onBack,
            onShare = onShare,
            info = info,
            onOpenComposer = onOpenComposer,
            onPlayRecording = onPlayRecording,
            onAddToLibrary = onAddToLibrary
        )
    }
}

/**
 * A titled horizontal strip of recently played cards; clicking a card reports that card's
 * recording through onOpenAlbum.
 */
@Composable
fun RecentlyPlayedSection(
    records: List<RecordingCandidateDto>,
    onOpenAlbum: (RecordingCandidateDto) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list emits nothing at all, not even the title or the spacer, so the section takes
    // no space.
    if (records.isEmpty()) return

    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Text(
            text = stringResource(R.string.component_recently_played_title),
            modifier = Modifier.padding(horizontal = 20.dp),
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(modifier = Modifier.height(12.dp))
        LazyRow(
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(records) { record ->
                RecentlyPlayedCard(
                    record = record,
                    onClick = {
                        onOpenAlbum(record)
                    }
                )
            }
        }
    }
}

/**
 * A recording row: 56dp rounded artwork, then title and artist, then play and add buttons. The
 * callbacks take no arguments, so the caller binds them to this dto.
 */
@Composable
fun RecordingItem(
    dto: RecordingCandidateDto,
    onPlay: () -> Unit,
    onAdd: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ArtworkImage(
            url = dto.artworkUrl,
            contentDescription = null,
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            // displayTitle wins whenever it is non-null; title is used only when displayTitle is
            // null, so a blank displayTitle is shown as it is.
            Text(
                text = dto.displayTitle ?: dto.title,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The artist line is left out entirely when artist is null or blank, so the title sits
            // alone in the column.
            dto.artist?.takeIf { it.isNotBlank() }?.let { artist ->
                Text(
                    text = artist,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        IconButton(onClick = onPlay) {
            Icon(imageVector = playArrowIcon(), contentDescription = null)
        }
        IconButton(onClick = onAdd) {
            Icon(imageVector = headphonesIcon(), contentDescription = null)
        }
    }
}

/**
 * A semibold title over a smaller subtitle; the subtitle uses a fixed grey that does not follow
 * the theme.
 */
@Composable
fun TitleWithSubtitle(title: String, subtitle: String) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Text(
            text = subtitle,
            color = Color(0xFF6B7280),
            fontSize = 14.sp
        )
    }
}

/**
 * A row showing a fixed support handle with a copy button. After a tap, a check mark and
 * copiedLabel replace the copy icon for a short time, driven by the copiedAt timestamp.
 */
@Composable
fun CopyableTextRow(title: String, copiedLabel: String) {
    val clipboardManager = LocalClipboardManager.current
    // copiedAt holds the time of the last copy in milliseconds, or null when no hint should show;
    // remember keeps it across recompositions.
    val copiedAt = remember { mutableStateOf<Long?>(null) }
    val copiedTime = copiedAt.value
    // The "copied" hint stays visible for 1.5 seconds after a copy
    val isCopied = copiedTime != null && System.currentTimeMillis() - copiedTime < 1500L

    // Because the effect is keyed on the value, each new copy changes the key, which cancels any
    // pending delay and starts a fresh 1500 ms wait. Resetting to null relaunches the effect once
    // more, and that run does nothing.
    LaunchedEffect(copiedAt.value) {
        if (copiedAt.value != null) {
            delay(1500L)
            copiedAt.value = null
        }
    }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = title,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color(0xFFF4F5F7))
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The displayed text and the copied text are the same literal; the title parameter
            // only labels the row above it.
            Text(
                text = "demo-support",
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp
            )
            // Only this small icon row is clickable, not the whole grey field.
            Row(
                modifier = Modifier
                    .clickable(role = Role.Button) {
                        clipboardManager.setText(AnnotatedString("demo-support"))
                        // Writing the timestamp triggers a recomposition in which isCopied is
                        // true. For example, a recomposition 200 ms after the copy still shows the
                        // check, and once the effect resets the value to null the copy icon
                        // returns.
                        copiedAt.value = System.currentTimeMillis()
                    }
                    .padding(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (isCopied) {
                    Icon(
                        imageVector = checkIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color(0xFF059669)
                    )
                    Text(
                        text = copiedLabel,
                        color = Color(0xFF059669),
                        fontSize = 12.sp
                    )
                } else {
                    Icon(
                        imageVector = contentCopyIcon(),
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * Builds one mixed list of performer entries followed by work entries from the receiver and the
 * performers. Both groups are filtered and sorted for the given language tag, and each item is
 * wrapped in its entry type.
 */
fun List<*>.mergeWorksAndPerformers(
    performers: List<EventPerformerDto>,
    tag: String
): List<Any> {
    // Uses the same case-insensitive "en" prefix rule as EventItem.
    val isEnglish = tag.startsWith("en", ignoreCase = true)

    // A work is kept only if its title in the chosen language is non-blank. For example, with an
    // English tag, a work that has only titleLocal set is dropped.
    val workItems = collectWorkEntries(this)
        .map { it.work }
        .filter { work ->
            !(if (isEnglish) work.titleEn else work.titleLocal).isNullOrBlank()
        }
        .sortedWith(EventComparator(1))
        .map { EventWorkEntry(it) }

    // A performer is kept only when findPerformerName returns a non-null name for this tag.
    val performerItems = performers
        .filter { item -> findPerformerName(item, tag) != null }
        .sortedWith(PerformerComparator(EventComparator(0), tag))
        .map { EventPerformerEntry(it) }

    // Performers come first, then works, each group in its own sort order; the return type is
    // List<Any> because two entry types are mixed.
    return performerItems + workItems
}

/**
 * A point-in-rectangle test where all four edges count as inside; for example, a point with x ==
 * right and y == bottom returns true.
 */
fun Rect.containsInclusive(x: Float, y: Float): Boolean {
    if (x <= right && left <= x) {
        if (y <= bottom && top <= y) {
            return true
        }
    }
    return false
}

/**
 * Returns a new array of newLength holding the leading elements of original, either truncated or
 * zero-padded. A negative newLength throws IllegalArgumentException.
 */
fun copyOfFloats(original: FloatArray, newLength: Int): FloatArray {
    if (newLength < 0) {
        throw IllegalArgumentException()
    }
    val length = original.size
    if (length < 0) {
        throw ArrayIndexOutOfBoundsException()
    }
    // For example, [1, 2, 3] copied to length 5 gives [1, 2, 3, 0, 0], and copied to length 2
    // gives [1, 2].
    val copyLength = minOf(newLength, length)
    val result = FloatArray(newLength)
    System.arraycopy(original, 0, result, 0, copyLength)
    return result
}

/**
 * Splits SVG path data into one node per command letter with its parsed float arguments. Close
 * commands (z/Z) get an empty argument array, and a number that fails to parse throws a
 * RuntimeException naming the segment.
 */
fun createNodesFromPathData(pathData: String): Array<PathParser.PathDataNode> {
    val list = ArrayList<PathParser.PathDataNode>()
    var start = 0
    // end starts at 1 so that the character at start is always treated as the current segment's
    // command and never ends its own scan.
    var end = 1
    while (end < pathData.length) {
        // Advance to the next command letter; 'e'/'E' belong to exponents
        while (end < pathData.length) {
            val c = pathData[end]
            // (c - 'Z') * (c - 'A') <= 0 holds exactly when c lies between 'A' and 'Z' inclusive,
            // and the same test applies to lower case; e and E are excluded so exponents do not
            // split a number.
            if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                break
            }
            end++
        }
        // A segment runs from one command letter up to, but not including, the next; trim removes
        // surrounding whitespace so segment[0] is the command.
        val segment = pathData.substring(start, end).trim()
        if (segment.isNotEmpty()) {
            val values: FloatArray
            if (segment[0] != 'z' && segment[0] != 'Z') {
                try {
                    // A segment cannot hold more numbers than it has characters, so segment.length
                    // is a safe upper bound for count.
                    val results = FloatArray(segment.length)
                    val length = segment.length
                    var count = 0
                    // Parsing starts at index 1 to skip the command letter.
                    var startPosition = 1
                    while (startPosition < length) {
                        var isExponential = false
                        var secondDot = false
                        var foundSeparator = false
                        var endWithNegOrDot = false
                        var currentIndex = startPosition
                        while (currentIndex < segment.length) {
                            when (segment[currentIndex]) {
                                ' ' -> {
                                    isExponential = false
                                    foundSeparator = true
                                }
                                'E', 'e' -> isExponential = true
                                ',' -> {
                                    isExponential = false
                                    foundSeparator = true
                                }
                                '-' -> {
                                    // A '-' begins a new number unless it is the first character
                                    // of the token or directly follows e/E. For example, "1e-5"
                                    // stays one number, while "3-4" splits into 3 and -4.
                                    if (currentIndex != startPosition && !isExponential) {
                                        foundSeparator = true
                                        endWithNegOrDot = true
                                    }
                                    isExponential = false
                                }
                                '.' -> {
                                    // A second '.' in one token begins a new number, so ".5.5"
                                    // parses as 0.5 and 0.5.
                                    if (!secondDot) {
                                        secondDot = true
                                    } else {
                                        foundSeparator = true
                                        endWithNegOrDot = true
                                    }
                                    isExponential = false
                                }
                                else -> isExponential = false
                            }
                            if (foundSeparator) {
                                break
                            }
                            currentIndex++
                        }
                        // Empty tokens, such as those produced by ", " between numbers, are
                        // skipped without adding a value.
                        if (startPosition < currentIndex) {
                            results[count] = segment.substring(startPosition, currentIndex).toFloat()
                            count++
                        }
                        // After a split on '-' or '.', the next token starts at that character so
                        // it keeps its sign or dot; after a space or comma, the separator itself
                        // is skipped.
                        startPosition = if (endWithNegOrDot) currentIndex else currentIndex + 1
                    }
                    // The results array is trimmed to the count of parsed numbers.
                    values = copyOfFloats(results, count)
                } catch (e: NumberFormatException) {
                    throw RuntimeException("error in parsing \"$segment\"", e)
                }
            } else {
                values = FloatArray(0)
            }
            list.add(PathParser.PathDataNode(segment[0], values))
        }
        // The next segment begins at the letter just found; end++ steps past that letter so the
        // inner scan does not stop on it again.
        start = end
        end++
    }
    // This catches a final single-letter command the loop never emits. For "M1 1Z", the loop adds
    // "M1 1", then exits with start at 'Z', so Z is added here; a lone "Z" input is handled the
    // same way.
    if (end - start == 1 && start < pathData.length) {
        list.add(PathParser.PathDataNode(pathData[start], FloatArray(0)))
    }
    return list.toTypedArray()
}

// Doubles a 16-byte block in GF(2^128), as used for CMAC subkeys
fun dbl(value: ByteArray): ByteArray {
    // Only exact 16-byte blocks are accepted; any other size throws before any work is done.
    if (value.size != 16) {
        throw IllegalArgumentException("value must be a block.")
    }
    val result = ByteArray(16)
    for (i in 0 until 16) {
        // Each byte shifts left one bit, and the mask drops what would spill past eight bits.
        result[i] = (value[i].toInt() shl 1 and 0xfe).toByte()
        if (i < 15) {
            // The top bit of the next byte is carried into the low bit of this byte; the last byte
            // has no next byte and gets no carry here.
            result[i] = ((value[i + 1].toInt() shr 7 and 1) or result[i].toInt()).toByte()
        }
    }
    // toInt sign-extends, so shr 7 gives all ones when byte 0's top bit is set and zero otherwise;
    // masking with 0x87 therefore XORs 0x87 into the last byte only when that bit was set.
    result[15] = ((value[0].toInt() shr 7 and 0x87) xor result[15].toInt()).toByte()
    return result
}

/**
 * Returns a new array of the same size and order, with each node rebuilt through PathDataNode's
 * copy constructor.
 */
fun deepCopyNodes(source: Array<PathParser.PathDataNode>): Array<PathParser.PathDataNode> {
    return Array(source.size) { index -> PathParser.PathDataNode(source[index]) }
}

/**
 * Counts the elements per key, keeping keys in first-seen order; for example, keys a, b, a give
 * {a=2, b=1}.
 */
fun <T> Grouping<T, String>.eachCount(): Map<String, Int> {
    val counts = LinkedHashMap<String, Ref.IntRef>()
    val iterator = sourceIterator()
    while (iterator.hasNext()) {
        val key = keyOf(iterator.next())
        var count = counts[key]
        // A mutable IntRef box is created only for a key not seen before, so later hits increment
        // the same box instead of re-boxing an Int.
        if (count == null && !counts.containsKey(key)) {
            count = Ref.IntRef()
        }
        count!!.element++
        counts[key] = count
    }
    // The boxes are unwrapped into a new LinkedHashMap, which keeps the first-seen key order.
    return counts.mapValuesTo(LinkedHashMap()) { it.value.element }
}

/**
 * Binary search over paragraphs ordered by character offset, treating each as the half-open range
 * [startIndex, endIndex). It returns the index of the paragraph containing index, or -(insertion
 * point + 1) when none does.
 */
fun findParagraphByIndex(index: Int, paragraphInfoList: List<ParagraphInfo>): Int {
    var high = paragraphInfoList.size - 1
    var low = 0
    while (low <= high) {
        // ushr avoids a negative midpoint if low + high overflows Int.
        val mid = (low + high) ushr 1
        val paragraphInfo = paragraphInfoList[mid]
        // With paragraphs [0, 5) and [5, 12), index 5 first compares against paragraph 0, where
        // endIndex 5 <= 5 moves the search right; paragraph 1 then matches, so the result is 1.
        val comparison = if (paragraphInfo.startIndex > index) {
            1
        } else if (paragraphInfo.endIndex <= index) {
            -1
        } else {
            0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

/**
 * The same half-open binary search as findParagraphByIndex, but over line ranges [startLineIndex,
 * endLineIndex), with the same negative not-found encoding.
 */
fun findParagraphByLineIndex(lineIndex: Int, paragraphInfoList: List<ParagraphInfo>): Int {
    var high = paragraphInfoList.size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high) ushr 1
        val paragraphInfo = paragraphInfoList[mid]
        val comparison = if (paragraphInfo.startLineIndex > lineIndex) {
            1
        } else if (paragraphInfo.endLineIndex <= lineIndex) {
            -1
        } else {
            0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    return -(low + 1)
}

/**
 * Maps a vertical offset to a paragraph index over the half-open ranges [top, bottom). Offsets at
 * or above 0 and below the last bottom are searched, while offsets outside that span are clamped
 * to the first or last paragraph.
 */
fun findParagraphByY(paragraphInfoList: ArrayList<ParagraphInfo>, y: Float): Int {
    if (y <= 0.0f) {
        return 0
    }
    // last() needs a non-empty list, so an empty list throws NoSuchElementException here whenever
    // y > 0.
    if (y >= paragraphInfoList.last().bottom) {
        return paragraphInfoList.lastIndex
    }
    var high = paragraphInfoList.size - 1
    var low = 0
    while (low <= high) {
        val mid = (low + high) ushr 1
        val paragraphInfo = paragraphInfoList[mid]
        val comparison = if (paragraphInfo.top > y) {
            1
        } else if (paragraphInfo.bottom <= y) {
            -1
        } else {
            0
        }
        if (comparison < 0) {
            low = mid + 1
            continue
        }
        if (comparison <= 0) {
            return mid
        }
        high = mid - 1
    }
    // A negative result is returned only when y falls into a gap between consecutive paragraphs.
    return -(low + 1)
}

/**
 * Calls action for each non-empty paragraph that overlaps the range, starting from the paragraph
 * that holds range.min.
 */
fun findParagraphsByRange(
    paragraphInfoList: ArrayList<ParagraphInfo>,
    range: TextRange,
    action: (ParagraphInfo) -> Unit
) {
    // range.min is the smaller of start and end, so a reversed selection walks the same paragraphs
    // as a forward one.
    var index = findParagraphByIndex(range.min, paragraphInfoList)
    val size = paragraphInfoList.size
    while (index < size) {
        val paragraphInfo = paragraphInfoList[index]
        // Iteration stops at the first paragraph starting at or after range.max. For example, with
        // [0, 5), [5, 5) and [5, 12) and a range of 3..8, action runs for [0, 5) and [5, 12),
        // while the empty [5, 5) is skipped.
        if (paragraphInfo.startIndex >= range.max) {
            break
        }
        if (paragraphInfo.startIndex != paragraphInfo.endIndex) {
            action(paragraphInfo)
        }
        index++
    }
}

// Maps to android.graphics.Typeface styles: NORMAL 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3
fun getAndroidTypefaceStyle(fontWeight: FontWeight, fontStyle: FontStyle): Int {
    // W600 is the bold threshold, so SemiBold counts as bold while Medium (W500) does not;
    // SemiBold with Italic returns 3.
    val isBold = fontWeight >= FontWeight.W600
    val isItalic = fontStyle == FontStyle.Italic
    if (isItalic && isBold) {
        return 3
    }
    if (isBold) {
        return 1
    }
    if (isItalic) {
        return 2
    }
    return 0
}

/**
 * Builds the outlined delete glyph on the 24-unit grid that materialIcon uses, stores it in
 * _deleteIcon, and returns the cached instance on later calls.
 */
fun getDeleteIcon(): ImageVector {
    _deleteIcon?.let { return it }
    return materialIcon(name = "Outlined.Delete") {
        materialPath {
            moveTo(16.0f, 9.0f)
            verticalLineToRelative(10.0f)
            horizontalLineTo(8.0f)
            verticalLineTo(9.0f)
            horizontalLineToRelative(8.0f)
            moveToRelative(-1.5f, -6.0f)
            horizontalLineToRelative(-5.0f)
            lineToRelative(-1.0f, 1.0f)
            horizontalLineTo(5.0f)
            verticalLineToRelative(2.0f)
            horizontalLineToRelative(14.0f)
            verticalLineTo(4.0f)
            horizontalLineToRelative(-3.5f)
            lineToRelative(-1.0f, -1.0f)
            close()
            moveTo(18.0f, 7.0f)
            horizontalLineTo(6.0f)
            verticalLineToRelative(12.0f)
            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(8.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            verticalLineTo(7.0f)
            close()
        }
    }.also { _deleteIcon = it }
}

/**
 * Returns a serializer that accepts null for T.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> nullableSerializer(serializer: KSerializer<T>): KSerializer<T?> {
    // A serializer whose descriptor already allows null is returned as it is, so it is never
    // wrapped in a second NullableSerializer layer.
    if (serializer.descriptor.isNullable) {
        return serializer as KSerializer<T?>
    }
    return NullableSerializer(serializer)
}

/**
 * Builds the outlined share glyph on the 24-unit materialIcon grid, caching it in _shareIcon
 * exactly as getDeleteIcon does.
 */
fun getShareIcon(): ImageVector {
    _shareIcon?.let { return it }
    return materialIcon(name = "Outlined.Share") {
        materialPath {
            moveTo(18.0f, 16.08f)
            curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
            lineTo(8.91f, 12.7f)
            curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
            reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f)
            lineToRelative(7.05f, -4.11f)
            curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
            curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
            reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f)
            reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f)
            curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
            lineTo(8.04f, 9.81f)
            curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f)
            curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
            reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f)
            curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
            lineToRelative(7.12f, 4.16f)
            curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
            curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
            reflectiveCurveToRelative(2.92f, -1.31f, 2.92f, -2.92f)
            curveToRelative(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
            close()
            moveTo(18.0f, 4.0f)
            curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
            reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
            reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
            reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
            close()
            moveTo(6.0f, 13.0f)
            curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
            reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
            close()
            moveTo(18.0f, 20.02f)
            curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
            reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
            reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
            reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
            close()
        }
    }.also { _shareIcon = it }
}
