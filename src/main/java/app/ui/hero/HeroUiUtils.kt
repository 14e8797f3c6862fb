/*
 * Renders a looping carousel of featured works and a copy-to-clipboard row, and collects
 * standalone helpers for strings, byte ranges, RecyclerView scrollbar math, an image loader, an
 * async Handler, vector icons, subtitle cue output and hex text. HeroCarousel maps each pager page
 * onto the hero list with a modulo, draws one HeroWorkItem per page and reports the selected hero
 * index upward. HeroWorkItem turns a HeroWorkDto into artwork, localized composer, title and
 * next-event text, and shows a play button when a recording has tracks. The top-level ImageVector
 * vars are shared, mutable state: favoriteIcon and pauseIcon fill cachedIconA and cachedIconC on
 * first call and return the stored vector afterwards. For subtitles, emitSegmentsInRange picks
 * where to start in the event list and calls emitSegment once per event to push timed cues to a
 * media3 Consumer.
 */
@file:JvmMultifileClass
@file:JvmName("HeroUiUtils")
package app.ui.hero

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.util.Consumer
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.Subtitle
import androidx.media3.extractor.text.SubtitleParser
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.HeroWorkDto

import app.util.pickByLanguageFor as localizedText

import java.lang.reflect.InvocationTargetException
import java.util.Locale

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Top-level mutable caches for built vectors; they start null and are shared by every caller in
 * the process.
 */
var iconCache: ImageVector? = null
/**
 * Filled by favoriteIcon on its first call.
 */
var cachedIconA: ImageVector? = null
var vectorCache: ImageVector? = null
/**
 * Filled by pauseIcon on its first call.
 */
var cachedIconC: ImageVector? = null
var imageVectorCache: ImageVector? = null
var iconVectorCache: ImageVector? = null

/**
 * Wraps the color in a SolidColor brush, since BorderStroke takes a width and a Brush rather than
 * a plain Color.
 */
fun createBorderStroke(color: Color, width: Dp): BorderStroke {
    return BorderStroke(width, SolidColor(color))
}

@Composable
internal fun HeroWorkItem(
    item: HeroWorkDto,
    onOpen: (HeroWorkDto) -> Unit,
    onPlay: (HeroWorkDto) -> Unit,
    modifier: Modifier
) {
    // A work may have no featured recording; every later read of it is null-safe.
    val featured = item.featuredRecording
    // The recording artwork is preferred, and the composer's profile image is used when there is
    // no recording or its artworkUrl is null.
    val imageUrl = featured?.artworkUrl ?: item.composerProfileImageUrl
    // True only when a featured recording exists and its trackIds list is non-null and non-empty;
    // the comparison with true turns a null result into false.
    val hasAudio = featured?.trackIds?.isNotEmpty() == true
    // The whole card is clipped to 20.dp rounded corners and tapping anywhere on it passes the
    // item to onOpen.
    Box(
        modifier = androidx.compose.foundation.layout.a_2
            .d(modifier)
            .clip(RoundedCornerShape(20.dp))
            .clickable(onClick = { onOpen(item) }),
    ) {
        // The artwork fills the card width and is cropped rather than letterboxed; the gradient
        // and text below are drawn over it.
        NetworkImage(
            url = imageUrl,
            contentDescription = null,
            modifier = androidx.compose.foundation.layout.a_2.d(Modifier.fillMaxWidth()),
            contentScale = ContentScale.Crop,
        )
        // Darkens the lower part of the artwork so the white text stays readable
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp)
                .align(Alignment.BottomStart)
                .background(
                    Brush.verticalGradient(
                        0f to Color.Transparent,
                        1f to Color.Black.copy(alpha = 0.72f),
                    ),
                ),
        )
        // Text is stacked in the bottom-left corner, on top of the gradient.
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(16.dp),
        ) {
            // localizedText picks between the Chinese and English names; when it returns null the
            // label is empty rather than "null".
            val composer = localizedText(item.composerNameZh, item.composerNameEn) ?: ""
            Text(
                text = composer.uppercase(Locale.ROOT),
                color = Color.White.copy(alpha = 0.82f),
                style = MaterialTheme.typography.labelSmall.copy(letterSpacing = 1.sp),
            )
            Spacer(modifier = Modifier.height(3.dp))
            // A non-blank abbreviated title wins over the full one, checked separately for each
            // language before localizedText picks one.
            val workTitleZh = item.workTitleAbbr.takeIf { !it.isNullOrBlank() } ?: item.workTitleZh
            val workTitleEn = item.workTitleAbbrEn.takeIf { !it.isNullOrBlank() } ?: item.workTitleEn
            val workTitle = localizedText(workTitleZh, workTitleEn) ?: ""
            Text(
                text = workTitle,
                color = Color.White,
                maxLines = 2,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 16.sp,
                    fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                    fontFamily = androidx.compose.ui.text.font.FontFamily.Serif,
                    lineHeight = 20.sp,
                ),
            )
            // closestEvent is read without a null check, so every item must carry a next event.
            val nextEvent = item.closestEvent
            val daysUntil = nextEvent.daysUntil
            // Picks the date wording: 0 gives the "today" string, 1 the "tomorrow" string, 2 to 6
            // the "in N days" string with N filled in, and anything else (negative or 7 and up)
            // the first ten characters of eventDate; for example daysUntil = 4 shows the future
            // string with 4.
            val eventLabel = when {
                daysUntil == 0 -> stringResource(R.string.component_hero_days_today)
                daysUntil == 1 -> stringResource(R.string.component_hero_days_tomorrow)
                daysUntil in 2..6 -> stringResource(R.string.component_hero_days_in_future, daysUntil)
                else -> nextEvent.eventDate.take(10)
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The venue falls back to an empty string, so the line can end with " · " and nothing
            // after it.
            val venue = localizedText(nextEvent.venueNameZh, nextEvent.venueNameEn) ?: ""
            Text(
                text = "$eventLabel \u00b7 $venue",
                color = Color.White.copy(alpha = 0.85f),
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
        // The play button is drawn only for works with audio and sits in the bottom-right corner
        // above the artwork.
        if (hasAudio) {
            FilledIconButton(
                onClick = { onPlay(item) },
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(14.dp)
                    .size(48.dp),
                colors = IconButtonDefaults.filledIconButtonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black,
                ),
            ) {
                Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
            }
        }
    }
}

@Composable
internal fun HeroCarousel(
    heroes: List<HeroWorkDto>,
    onOpenWork: (HeroWorkDto) -> Unit,
    onPlay: (HeroWorkDto) -> Unit,
    onSelectedIndexChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Returning early on an empty list keeps every later modulo by heroes.size from dividing by
    // zero.
    if (heroes.isEmpty()) return
    // Start in the middle of a long page range, aligned to the first hero, so the carousel can scroll both ways
    val pageBase = remember(heroes.size) { 5000 - (5000 % heroes.size) }
    // The pager always has 10,000 pages whatever the list size. pageBase rounds 5000 down to a
    // multiple of the size, so the first page shows heroes[0]; with 3 heroes, 5000 % 3 = 2, giving
    // page 4998, and 4998 % 3 = 0.
    val pagerState = rememberPagerState(initialPage = pageBase) { 10_000 }
    // Turns page changes into hero indexes and, through distinctUntilChanged, calls
    // onSelectedIndexChange only when the index differs from the last one sent. With a single hero
    // it fires once, with 0. The effect restarts when the list size changes.
    LaunchedEffect(pagerState, heroes.size) {
        snapshotFlow { pagerState.currentPage % heroes.size }
            .distinctUntilChanged()
            .collect { onSelectedIndexChange(it) }
    }
    Column(modifier = modifier) {
        // Each page draws heroes[page % size], so pages 4998, 4999 and 5000 with 3 heroes show
        // heroes 0, 1 and 2. The 64.dp side padding lets the neighbouring cards peek in.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 64.dp),
            pageSpacing = 12.dp,
        ) { page ->
            HeroWorkItem(
                item = heroes[page % heroes.size],
                onOpen = onOpenWork,
                onPlay = onPlay,
                modifier = Modifier,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The indicator reads currentPage directly rather than going through the callback, so it
        // follows the pager on every recomposition.
        PageIndicator(
            count = heroes.size,
            selectedIndex = pagerState.currentPage % heroes.size,
            modifier = Modifier.align(Alignment.CenterHorizontally),
        )
    }
}

@Composable
internal fun ProvideContentColor(
    color: Color,
    textStyle: TextStyle,
    content: @Composable () -> Unit
) {
    // Merging onto the current style keeps any field that textStyle leaves unspecified at the
    // value the surrounding tree already provides.
    val mergedStyle = LocalTextStyle.current.merge(textStyle)
    CompositionLocalProvider(
        LocalContentColor provides color,
        LocalTextStyle provides mergedStyle,
        content = content,
    )
}

@Composable
internal fun CopyableUuidRow(
    uuid: String,
    copiedLabel: String,
    modifier: Modifier = Modifier
) {
    // copiedAt holds the wall-clock time of the last copy, or null when no "copied" state is
    // shown.
    val clipboard = LocalClipboardManager.current
    val copiedAt = remember { mutableStateOf<Long?>(null) }
    // isCopied is only worked out during composition: a copy less than 1,500 ms old shows the
    // copied state.
    val isCopied = copiedAt.value?.let { timestamp ->
        System.currentTimeMillis() - timestamp < 1_500L
    } == true
    // Keyed on the timestamp, this effect waits 1,500 ms and then clears it, forcing the
    // recomposition that switches back to the plain icon. A new click sets a new timestamp,
    // cancels the pending wait and starts a fresh one.
    LaunchedEffect(copiedAt.value) {
        if (copiedAt.value != null) {
            delay(1_500)
            copiedAt.value = null
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The uuid takes all space left over after the copy button and is cut to one line with an
        // ellipsis.
        Text(
            text = uuid,
            modifier = Modifier.weight(1f),
            color = Color(0xFF9CA3AF),
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The whole inner row is the tap target. It puts the full uuid on the clipboard and
        // records the time, which flips isCopied on the next composition.
        Row(
            modifier = Modifier
                .clickable(
                    role = Role.Button,
                    onClick = {
                        clipboard.setText(AnnotatedString(uuid))
                        copiedAt.value = System.currentTimeMillis()
                    },
                )
                .padding(horizontal = 4.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // After a copy, a green icon and copiedLabel replace the grey icon for about 1.5
            // seconds.
            if (isCopied) {
                Icon(
                    imageVector = de.a_2.L(),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFF059669),
                )
                Text(
                    text = copiedLabel,
                    color = Color(0xFF059669),
                    fontSize = 12.sp,
                )
            } else {
                Icon(
                    imageVector = r0.b_2.q(),
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = Color(0xFF9CA3AF),
                )
            }
        }
    }
}

// Strips separator characters (dashes, dots, bullets and whitespace) from the value
internal fun normalizeUuidValue(value: String): String {
    // Walks the string once and keeps every character not in the separator set. Only space and tab
    // count as whitespace here, so newlines survive; for example "ab-cd ef" becomes "abcdef".
    val builder = StringBuilder()
    for (char in value) {
        if (char !in charArrayOf('-', '\u00b7', '\u2022', '\u2027', ' ', '\t')) {
            builder.append(char)
        }
    }
    return builder.toString()
}

internal fun appendPlaceholders(count: Int, builder: StringBuilder) {
    // Appends count question marks separated by commas, with no trailing comma: count = 3 gives
    // "?,?,?". A count of zero or less appends nothing.
    repeat(times = count) { index ->
        builder.append("?")
        if (index < count - 1) builder.append(",")
    }
}

internal fun regionMatches(
    thisMin: Int,
    a: ByteArray,
    otherOffset: Int,
    b: ByteArray,
    length: Int
): Boolean {
    // Compares length bytes of a starting at thisMin with b starting at otherOffset, stopping at
    // the first mismatch. A length of zero or less returns true. Ranges past either array's end
    // throw ArrayIndexOutOfBoundsException from the indexing.
    var index = 0
    while (index < length) {
        if (a[index + thisMin] != b[index + otherOffset]) return false
        index++
    }
    return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // OR-ing offset and byteCount is negative when either one is, because the sign bit survives
    // the OR. Writing size - offset < byteCount avoids the overflow that offset + byteCount could
    // cause. For example size 10, offset 4, byteCount 7: 6 < 7, so it throws.
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

internal fun computeScrollOffset(
    state: RecyclerView.State,
    orientationHelper: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean
): Int {
    // With no laid-out children, no items or a missing edge child there is nothing to measure, so
    // the result is 0.
    if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) return 0
    // Without smooth scrolling the result is an item count: children at positions 3 and 7 give |3
    // − 7| + 1 = 5. With it, the result is the pixel span from startChild's start to endChild's
    // end, capped at the helper's totalSpace.
    return if (!smoothScrollbarEnabled) {
        Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
    } else {
        val extend = orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)
        Math.min(orientationHelper.totalSpace, extend)
    }
}

internal fun computeScrollDuration(
    state: RecyclerView.State,
    orientationHelper: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean
): Int {
    // Same empty guard as computeScrollOffset.
    if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) return 0
    val firstVisibleChildPosition = Math.min(
        layoutManager.getPosition(startChild),
        layoutManager.getPosition(endChild),
    )
    val lastVisibleChildPosition = Math.max(
        layoutManager.getPosition(startChild),
        layoutManager.getPosition(endChild),
    )
    // Counts the items scrolled past: in normal layout, the positions before the first visible
    // child; in reverse layout, the ones after the last visible child. Both are clamped at 0.
    val visibleChildrenScrollOffset = if (reverseLayout) {
        Math.max(0, state.itemCount - lastVisibleChildPosition - 1)
    } else {
        Math.max(0, firstVisibleChildPosition)
    }
    // In smooth mode, the skipped item count is turned into pixels using the average visible child
    // size. The pixels by which startChild begins above startAfterPadding are then added. Example:
    // span 500 px over 5 children is 100 px each; 5 skipped items with startChild at −30 and
    // padding 0 give 5 × 100 + 30 = 530.
    return if (!smoothScrollbarEnabled) visibleChildrenScrollOffset else {
        val h = Math.abs(orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild))
        val scrolledChildCount = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
        val averageSizePerChild = h.toFloat() / scrolledChildCount
        Math.round(
            visibleChildrenScrollOffset * averageSizePerChild +
                (orientationHelper.startAfterPadding - orientationHelper.getDecoratedStart(startChild)),
        )
    }
}

internal fun computeScrollPosition(
    state: RecyclerView.State,
    orientationHelper: OrientationHelper,
    startChild: View?,
    endChild: View?,
    layoutManager: RecyclerView.LayoutManager,
    smoothScrollbarEnabled: Boolean
): Int {
    // Returns 0 under the same empty guard, and otherwise either the raw item count or an
    // estimated total length in pixels.
    if (layoutManager.childCount == 0 || state.itemCount == 0 || startChild == null || endChild == null) return 0
    return if (!smoothScrollbarEnabled) state.itemCount else {
        // The estimate assumes every item has the visible average size. A 500 px span over 5
        // children is 100 px each, and 20 items give 2000. Unlike computeScrollDuration, the span
        // here is not passed through abs.
        val childSize = orientationHelper.getDecoratedEnd(endChild) - orientationHelper.getDecoratedStart(startChild)
        val scrolledChildCount = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1
        val averageSizePerChild = childSize.toFloat() / scrolledChildCount
        (averageSizePerChild * state.itemCount).toInt()
    }
}

/**
 * Nothing is configured on the builder, so the loader uses coil's defaults for caching and
 * networking.
 */
internal fun createImageLoader(context: Context): coil.ImageLoader {
    val builder = coil.ImageLoader.Builder(context)
    // (coil's Builder.build() inlined: lazy caches, a lazy OkHttpClient, no components)
    return builder.build()
}

internal fun createHandler(looper: Looper): Handler {
    // From API 28 the public createAsync factory is used. Messages from such a Handler are
    // asynchronous and so are not held back by synchronization barriers in the looper's queue.
    return if (Build.VERSION.SDK_INT >= 28) {
        Handler.createAsync(looper)
    } else try {
        // Older platforms only expose the async Handler constructor as a hidden API
        Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            java.lang.Boolean.TYPE,
        ).newInstance(looper, null, true) as Handler
    } catch (e: IllegalAccessException) {
        // If reflection cannot reach or build the hidden constructor, the code logs and falls back
        // to an ordinary synchronous Handler on the same looper.
        android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        @Suppress("DEPRECATION")
        Handler(looper)
    } catch (e: InstantiationException) {
        android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        @Suppress("DEPRECATION")
        Handler(looper)
    } catch (e: NoSuchMethodException) {
        android.util.Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
        @Suppress("DEPRECATION")
        Handler(looper)
    } catch (e: InvocationTargetException) {
        // An exception thrown inside the constructor itself is unwrapped: a RuntimeException or
        // Error is rethrown as is, and anything else is wrapped in a RuntimeException.
        val cause = e.cause
        if (cause is RuntimeException) throw cause
        if (cause is Error) throw cause
        throw RuntimeException(cause)
    }
}

internal fun favoriteIcon(): ImageVector {
    // Builds the 24×24 vector on the first call and stores it in cachedIconA; every later call
    // returns that same instance without rebuilding.
    cachedIconA?.let { return it }
    val b = ImageVector.Builder(
        name = "Outlined.Favorite",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24F,
        viewportHeight = 24F,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12F, 21.35F)
            lineToRelative(-1.45F, -1.32F)
            curveTo(5.4F, 15.36F, 2F, 12.28F, 2F, 8.5F)
            curveTo(2F, 5.42F, 4.42F, 3F, 7.5F, 3F)
            curveToRelative(1.74F, 0F, 3.41F, 0.81F, 4.5F, 2.09F)
            curveTo(13.09F, 3.81F, 14.76F, 3F, 16.5F, 3F)
            curveTo(19.58F, 3F, 22F, 5.42F, 22F, 8.5F)
            curveToRelative(0F, 3.78F, -3.4F, 6.86F, -8.55F, 11.54F)
            lineTo(12F, 21.35F)
            close()
        }
    }.build()
    cachedIconA = b
    return b
}

internal fun pauseIcon(): ImageVector {
    // Same lazy caching as favoriteIcon, through cachedIconC. The path is two closed 4-unit-wide
    // bars, x 6–10 and x 14–18, both spanning y 5–19.
    cachedIconC?.let { return it }
    val b = ImageVector.Builder(
        name = "Outlined.Pause",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24F,
        viewportHeight = 24F,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(6F, 19F)
            horizontalLineToRelative(4F)
            lineTo(10F, 5F)
            lineTo(6F, 5F)
            verticalLineToRelative(14F)
            close()
            moveTo(14F, 5F)
            verticalLineToRelative(14F)
            horizontalLineToRelative(4F)
            lineTo(18F, 5F)
            horizontalLineToRelative(-4F)
            close()
        }
    }.build()
    cachedIconC = b
    return b
}

internal fun emitSegment(subtitles: Subtitle, index: Int, output: Consumer<CuesWithTiming>) {
    // A segment runs from this event's time to the next event's time and carries the cues active
    // at its start. An event with no active cues emits nothing.
    val startTimeUs = subtitles.getEventTime(index)
    val text = subtitles.getCues(startTimeUs)
    if (text.isEmpty()) return
    // The last event has no successor to end at, so reaching it with non-empty cues throws
    // IllegalStateException; callers rely on the final event carrying no cues.
    val endTimeUs = if (index != subtitles.eventTimeCount - 1) {
        val nextSubtitleIndex = index + 1
        subtitles.getEventTime(nextSubtitleIndex)
    } else {
        throw IllegalStateException()
    }
    val durationUs = endTimeUs - subtitles.getEventTime(index)
    // Events sharing a timestamp give a zero duration and are dropped, not emitted as empty-length
    // cues.
    if (durationUs > 0L) {
        output.accept(CuesWithTiming(text, startTimeUs, durationUs))
    }
}

internal fun pushIntArgument(state: z0.d0_2, index: Int, value: Int) {
    // A bit per index in state.p records which int slots were written. Because Kotlin's shl uses
    // only the low five bits of the shift, index 32 would reuse index 0's bit. A repeat write for
    // the same index calls y0.e_2.Y with a message naming the argument.
    val mask = 1 shl index
    if ((state.p and mask) != 0) {
        y0.e_2.Y("Already pushed argument ${state.G().b(index)}")
    }
    state.p = state.p or mask
    // The value goes into state.l_2 at state.m − state.G().a + index, after the bit is set.
    state.l_2[state.m - state.G().a + index] = value
}

internal fun pushObjectArgument(state: z0.d0_2, index: Int, value: Any?) {
    // Object version of pushIntArgument, with its own bit set in state.q and slots in state.n
    // offset by state.o − state.G().b.
    val mask = 1 shl index
    if ((state.q and mask) != 0) {
        y0.e_2.Y("Already pushed argument ${state.G().c(index)}")
    }
    state.q = state.q or mask
    state.n[state.o - state.G().b + index] = value
}

internal fun emitSegmentsInRange(
    subtitles: Subtitle,
    range: SubtitleParser.OutputOptions,
    output: Consumer<CuesWithTiming>
) {
    val rangeStartTimeUs = range.startTimeUs
    // Finds the first event to emit in full. The sentinel Long.MIN_VALUE + 1 means no start time,
    // so output begins at index 0. Otherwise the lookup's −1 ("none") becomes eventTimeCount. If
    // the event just before the found index starts exactly at the start time, the index steps back
    // so that event is included.
    var firstSubtitleIndexAfterMediaRangeStarts = if (rangeStartTimeUs == -9223372036854775807L) {
        0
    } else {
        var value = subtitles.getNextEventTimeIndex(rangeStartTimeUs)
        if (value == -1) value = subtitles.eventTimeCount
        if (value > 0 && subtitles.getEventTime(value - 1) == rangeStartTimeUs) value--
        value
    }
    var emittedJustBefore = false
    // When the start time falls inside a cue span, the tail of that span is emitted first.
    // Example: events at 0, 1000, 2000 and 3000 µs with a start of 1500 give index 2, and the cues
    // active at 1500 go out as a 1500–2000 segment.
    if (
        rangeStartTimeUs != -9223372036854775807L &&
        firstSubtitleIndexAfterMediaRangeStarts < subtitles.eventTimeCount
    ) {
        val firstOverlappingSubtitleCues = subtitles.getCues(rangeStartTimeUs)
        val firstOverlappingSubtitleStartTime = subtitles.getEventTime(firstSubtitleIndexAfterMediaRangeStarts)
        if (firstOverlappingSubtitleCues.isNotEmpty() && rangeStartTimeUs < firstOverlappingSubtitleStartTime) {
            output.accept(
                CuesWithTiming(
                    firstOverlappingSubtitleCues,
                    rangeStartTimeUs,
                    firstOverlappingSubtitleStartTime - rangeStartTimeUs,
                ),
            )
            emittedJustBefore = true
        }
    }
    // Every event from the chosen index to the end is emitted in order, including the final one,
    // which must have no cues.
    for (index in firstSubtitleIndexAfterMediaRangeStarts until subtitles.eventTimeCount) {
        emitSegment(subtitles, index, output)
    }
    // With outputAllCues the earlier events follow, in order, after the later ones. When a tail
    // piece was already sent, the index drops by one so the split event is not emitted whole
    // again.
    if (range.outputAllCues) {
        if (emittedJustBefore) {
            firstSubtitleIndexAfterMediaRangeStarts--
        }
        for (index in 0 until firstSubtitleIndexAfterMediaRangeStarts) {
            emitSegment(subtitles, index, output)
        }
        // Finishes the split event with its leading piece, from the event's own time up to the
        // start. In the example, event 1 gives a 1000–1500 segment, so the cue at 1000 is emitted
        // as two pieces that together cover 1000–2000.
        if (emittedJustBefore) {
            val explicitStartTimeSubSegment = CuesWithTiming(
                subtitles.getCues(rangeStartTimeUs),
                subtitles.getEventTime(firstSubtitleIndexAfterMediaRangeStarts),
                rangeStartTimeUs - subtitles.getEventTime(firstSubtitleIndexAfterMediaRangeStarts),
            )
            output.accept(explicitStartTimeSubSegment)
        }
    }
}

internal fun toHexString(int: Int): String {
    // Zero is handled alone because the zero-trimming loop below would otherwise strip all eight
    // characters.
    if (int == 0) {
        return "0"
    }
    val digits = sh.b_2.a
    // Each 4-bit group, from most to least significant, indexes the digits table. Masking with 15
    // keeps every index in 0..15 even for negative input. For example 0x1A gives indexes
    // 0,0,0,0,0,0,1,10.
    val charArray = charArrayOf(
        digits[int shr 28 and 15],
        digits[int shr 24 and 15],
        digits[int shr 20 and 15],
        digits[int shr 16 and 15],
        digits[int shr 12 and 15],
        digits[int shr 8 and 15],
        digits[int shr 4 and 15],
        digits[int and 15],
    )
    // Leading '0' characters are skipped and the rest returned. A negative number has a top group
    // of 8 or more, so its result is the full eight characters.
    var leadingZeros = 0
    while (leadingZeros < 8 && charArray[leadingZeros] == '0') {
        leadingZeros++
    }
    return charArray.concatToString(leadingZeros, 8)
}
