/*
 * Shared helpers for the Compose UI layer: vector icons built on first use, small utilities for
 * text direction, inset bit masks, offset packing, IME surrounding text, drawables, DataStore
 * migrations and Hilt entry points, and screen composables for consent, recordings and playlists.
 * The utilities mostly stand alone. The only shared mutable state is the three top-level icon
 * caches, each filled by its own builder function. The screen composables get their view models
 * through hiltViewModel, collect uiState as Compose state and pass it, with callbacks, down to
 * child composables. ConsentScreen composes BrandBackdrop, AppLogo and AgreementRow, and
 * PlaylistsContent renders one PlaylistRow per playlist.
 */
package app.ui.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.inputmethod.EditorInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.ResolvedTextDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.InitializerApi
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.cn.R
import components.EmptyState
import consent.ConsentAcceptLabel
import consent.ConsentDeclineLabel
import consent.ConsentViewModel
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import images.ArtworkImage
import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.android.replay.x_2
import java.lang.reflect.Field
import java.util.UUID
import kotlin.math.roundToInt
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import library.ConnectAppleMusicButton
import library.PlaylistsBody
import library.PlaylistsTopBar
import library.PlaylistsUiState
import app.async.PlaylistsViewModel
import library.SearchPlaceholder
import music.rememberAppleMusicAuthLauncher
import playlists.Playlist
import preview.PreviewContent
import recordings.AllRecordingsBody
import allrecordings.AllRecordingsViewModel
import recordings.RecordingsContent
import recordings.RecordingsTopBar
import recordings.RetryLabel
import recordings.recordingsGridItems
import tags.Tag
import theme.AppShapes
import app.theme.AppTypography
import theme.BrandFontFamily
import theme.LightColorScheme
import track.PendingDialog
import track.TrackActionsIcon
import track.TrackActionsMenu
import track.TrackActionsViewModel
import track.TrackDialog
import tracks.Track
import workdetail.WorkTrackList
import works.Work

/**
 * Each link constant is used twice in AgreementRow: as the URL of its link annotation and as the
 * URI opened through LocalUriHandler when that link is tapped.
 */
private const val TERMS_URL = "https://app.example/terms"
private const val PRIVACY_URL = "https://app.example/privacy"

/**
 * Icon caches start as null and are set by the matching builder function on its first call; every
 * later call returns the same ImageVector instance instead of rebuilding the paths.
 */
private var menuBookIcon: ImageVector? = null
private var closeIcon: ImageVector? = null
private var personIcon: ImageVector? = null

/**
 * Returns the cached close icon if there is one. Otherwise it builds a 24dp icon on a 24-unit
 * viewport from one filled path of twelve points, two crossing bars meeting at (12,12), and stores
 * the result in closeIcon before returning it.
 */
fun filledCloseIcon(): ImageVector {
    closeIcon?.let { return it }
    return ImageVector.Builder(
        name = "Filled.Close",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(19f, 6.41f)
            lineTo(17.59f, 5f)
            lineTo(12f, 10.59f)
            lineTo(6.41f, 5f)
            lineTo(5f, 6.41f)
            lineTo(10.59f, 12f)
            lineTo(5f, 17.59f)
            lineTo(6.41f, 19f)
            lineTo(12f, 13.41f)
            lineTo(17.59f, 19f)
            lineTo(19f, 17.59f)
            lineTo(13.41f, 12f)
            close()
        }
    }.build().also { closeIcon = it }
}

/**
 * Inside the body, the bare name menuBookIcon refers to the private property, not this function,
 * because no call parentheses follow it. autoMirror = true makes the icon flip horizontally in
 * right-to-left layouts. The first path draws an outer shape with an inner subpath starting at
 * (21,18.5). Each of the other three paths is a band on the right half, between x = 13 and x = 20.
 */
fun menuBookIcon(): ImageVector {
    menuBookIcon?.let { return it }
    return ImageVector.Builder(
        name = "AutoMirrored.Filled.MenuBook",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = true,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(21f, 5f)
            curveToRelative(-1.11f, -0.35f, -2.33f, -0.5f, -3.5f, -0.5f)
            curveToRelative(-1.95f, 0f, -4.05f, 0.4f, -5.5f, 1.5f)
            curveToRelative(-1.45f, -1.1f, -3.55f, -1.5f, -5.5f, -1.5f)
            reflectiveCurveTo(2.45f, 4.9f, 1f, 6f)
            verticalLineToRelative(14.65f)
            curveToRelative(0f, 0.25f, 0.25f, 0.5f, 0.5f, 0.5f)
            curveToRelative(0.1f, 0f, 0.15f, -0.05f, 0.25f, -0.05f)
            curveTo(3.1f, 20.45f, 5.05f, 20f, 6.5f, 20f)
            curveToRelative(1.95f, 0f, 4.05f, 0.4f, 5.5f, 1.5f)
            curveToRelative(1.35f, -0.85f, 3.8f, -1.5f, 5.5f, -1.5f)
            curveToRelative(1.65f, 0f, 3.35f, 0.3f, 4.75f, 1.05f)
            curveToRelative(0.1f, 0.05f, 0.15f, 0.05f, 0.25f, 0.05f)
            curveToRelative(0.25f, 0f, 0.5f, -0.25f, 0.5f, -0.5f)
            verticalLineTo(6f)
            curveTo(22.4f, 5.55f, 21.75f, 5.25f, 21f, 5f)
            close()
            moveTo(21f, 18.5f)
            curveToRelative(-1.1f, -0.35f, -2.3f, -0.5f, -3.5f, -0.5f)
            curveToRelative(-1.7f, 0f, -4.15f, 0.65f, -5.5f, 1.5f)
            verticalLineTo(8f)
            curveToRelative(1.35f, -0.85f, 3.8f, -1.5f, 5.5f, -1.5f)
            curveToRelative(1.2f, 0f, 2.4f, 0.15f, 3.5f, 0.5f)
            verticalLineTo(18.5f)
            close()
        }
        path(fill = SolidColor(Color.Black)) {
            moveTo(17.5f, 10.5f)
            curveToRelative(0.88f, 0f, 1.73f, 0.09f, 2.5f, 0.26f)
            verticalLineTo(9.24f)
            curveTo(19.21f, 9.09f, 18.36f, 9f, 17.5f, 9f)
            curveToRelative(-1.7f, 0f, -3.24f, 0.29f, -4.5f, 0.83f)
            verticalLineToRelative(1.66f)
            curveTo(14.13f, 10.85f, 15.7f, 10.5f, 17.5f, 10.5f)
            close()
        }
        path(fill = SolidColor(Color.Black)) {
            moveTo(13f, 12.49f)
            verticalLineToRelative(1.66f)
            curveToRelative(1.13f, -0.64f, 2.7f, -0.99f, 4.5f, -0.99f)
            curveToRelative(0.88f, 0f, 1.73f, 0.09f, 2.5f, 0.26f)
            verticalLineTo(11.9f)
            curveToRelative(-0.79f, -0.15f, -1.64f, -0.24f, -2.5f, -0.24f)
            curveTo(15.8f, 11.66f, 14.26f, 11.96f, 13f, 12.49f)
            close()
        }
        path(fill = SolidColor(Color.Black)) {
            moveTo(17.5f, 14.33f)
            curveToRelative(-1.7f, 0f, -3.24f, 0.29f, -4.5f, 0.83f)
            verticalLineToRelative(1.66f)
            curveToRelative(1.13f, -0.64f, 2.7f, -0.99f, 4.5f, -0.99f)
            curveToRelative(0.88f, 0f, 1.73f, 0.09f, 2.5f, 0.26f)
            verticalLineToRelative(-1.52f)
            curveTo(19.21f, 14.41f, 18.36f, 14.33f, 17.5f, 14.33f)
            close()
        }
    }.build().also { menuBookIcon = it }
}

/**
 * Looks the key up without throwing: if the configuration has no value for the key, the fallback
 * lambda supplies null.
 */
fun <T> semanticsValueOrNull(config: SemanticsConfiguration, key: SemanticsPropertyKey<T>): T? =
    config.getOrElseNullable(key) { null }

/**
 * Same caching pattern as the other icons. The single path has two subpaths: a circle of radius 4
 * centred on (12,8), then a shape from y = 14 down to y = 20 that spans x = 4 to x = 20.
 */
fun filledPersonIcon(): ImageVector {
    personIcon?.let { return it }
    return ImageVector.Builder(
        name = "Filled.Person",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        path(fill = SolidColor(Color.Black)) {
            moveTo(12f, 12f)
            curveToRelative(2.21f, 0f, 4f, -1.79f, 4f, -4f)
            reflectiveCurveToRelative(-1.79f, -4f, -4f, -4f)
            reflectiveCurveToRelative(-4f, 1.79f, -4f, 4f)
            reflectiveCurveToRelative(1.79f, 4f, 4f, 4f)
            close()
            moveTo(12f, 14f)
            curveToRelative(-2.67f, 0f, -8f, 1.34f, -8f, 4f)
            verticalLineToRelative(2f)
            horizontalLineToRelative(16f)
            verticalLineToRelative(-2f)
            curveToRelative(0f, -2.66f, -5.33f, -4f, -8f, -4f)
            close()
        }
    }.build().also { personIcon = it }
}

/**
 * Works from the view's root view, not the view itself, so any view in a window hierarchy resolves
 * to the same result.
 */
internal fun findWindow(view: View): Window? {
    val rootView = view.rootView
    // x_2.a is cast to Lazy and its value to a nullable Class. If that value is null, or the root
    // view is not an instance of it, the function returns null.
    val decorViewClass = (x_2.a as Lazy<*>).value as Class<*>?
    if (decorViewClass != null && decorViewClass.isInstance(rootView)) {
        // x_2.b is handled the same way, its value cast to a nullable Field. That field is then
        // read reflectively from the root view.
        val windowField = (x_2.b as Lazy<*>).value as Field?
        if (windowField != null) {
            return windowField.get(rootView) as Window
        }
    }
    return null
}

/**
 * Returns the direction of the bidi run at index when a neighbouring offset lies on the same line,
 * and the paragraph direction otherwise. Empty text skips the line checks and always gets the
 * paragraph direction. For example, with text "ab" on one line, index 1 shares its line with index
 * 0 and takes the run direction.
 */
internal fun TextLayoutResult.getTextRangeAt(index: Int): ResolvedTextDirection {
    val textLength = layoutInput.text.text.length
    if (textLength != 0) {
        val line = getLineForOffset(index)
        // An offset that shares its line with a neighbour takes the direction of its bidi run.
        if ((index != 0 && line == getLineForOffset(index - 1)) ||
            (index != textLength && line == getLineForOffset(index + 1))
        ) {
            return getBidiRunDirection(index)
        }
    }
    return getParagraphDirection(index)
}

/**
 * Maps a single-bit type value to its bit position, so 1 gives 0, 8 gives 3 and 256 gives 8. Only
 * these nine exact powers of two are accepted; a combined mask such as 3, or 0, or 512, throws
 * IllegalArgumentException.
 */
fun insetsTypeIndex(type: Int): Int = when (type) {
    1 -> 0
    2 -> 1
    4 -> 2
    8 -> 3
    16 -> 4
    32 -> 5
    64 -> 6
    128 -> 7
    256 -> 8
    else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
}

/**
 * Thin wrapper over the standard iterator builder. Elements are produced lazily: the block runs
 * only as far as the next yield each time the iterator is advanced.
 */
fun <T> buildIterator(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> = iterator(block)

/**
 * Delegates to the standard lazy function with an explicit thread-safety mode, so callers choose
 * between synchronized, publication and unsynchronized initialization.
 */
fun <T> lazyWithMode(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

/**
 * Uses the standard lazy overload without a mode, which is the synchronized mode, so the
 * initializer runs at most once even with concurrent first reads.
 */
fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * Writes a debug-level entry to the given logger. When hint is null, the literal "Hint" replaces
 * the class name; otherwise the hint's canonical class name is used, which itself can be null for
 * anonymous or local classes.
 */
fun logNotInstance(expected: Class<*>, hint: Any?, logger: ILogger) {
    logger.log(
        SentryLevel.DEBUG,
        "%s is not %s",
        hint?.javaClass?.canonicalName ?: "Hint",
        expected.canonicalName,
    )
}

/**
 * Returns a property delegate, so it is meant for a top-level "by" declaration on Context. The
 * store's work runs on the IO dispatcher, and the SupervisorJob keeps one failed child coroutine
 * from cancelling the scope's other work.
 */
fun preferencesStore(name: String): ReadOnlyProperty<Context, DataStore<Preferences>> =
    preferencesDataStore(
        name = name,
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
    )

/**
 * Registers an activity-result contract with the registry taken from
 * LocalActivityResultRegistryOwner and returns a launcher object that stays the same across
 * recompositions.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun <I, O> rememberActivityResultLauncher(
    contract: ActivityResultContract<I, O>,
    onResult: (O) -> Unit,
): e.j_2<I, O> {
    rememberUpdatedState(contract)
    // The result callback is read through updated state, so a result that arrives after
    // recomposition reaches the latest onResult lambda.
    val currentOnResult = rememberUpdatedState(onResult)

    // The registration key is generated once and saved, so it survives configuration changes and
    // state restoration and the registry can match a pending result to the same key.
    val key = rememberSaveable { UUID.randomUUID().toString() }

    // Throws IllegalStateException when no registry owner is provided through the composition
    // local, for example outside an activity-backed composition.
    val registryOwner = LocalActivityResultRegistryOwner.current
        ?: throw IllegalStateException(
            "No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner",
        )
    val activityResultRegistry = registryOwner.activityResultRegistry

    // Both holder objects are remembered with no keys, so the returned launcher is the same
    // instance for the life of this composition.
    val launcherHolder = remember { e.a_2<I>() }
    val realLauncher = remember { e.j_2<I, O>(launcherHolder) }

    // The effect lambda is rebuilt whenever the holder, registry, key, contract or callback state
    // changes. DisposableEffect then re-runs it when the registry, key or contract changes.
    val effect = remember(launcherHolder, activityResultRegistry, key, contract, currentOnResult) {
        e.d_2(launcherHolder, activityResultRegistry, key, contract, currentOnResult, 0)
    }
    DisposableEffect(
        activityResultRegistry,
        key,
        contract,
        effect = effect as DisposableEffectScope.() -> DisposableEffectResult,
    )

    return realLauncher
}

/**
 * Rounds each coordinate to the nearest Int with Math.round, which rounds halves upward, then
 * packs x into the high half. For example, (2.5, -1.5) rounds to (3, -1).
 */
internal fun Offset.packRoundedOffset(): Long {
    val x = Math.round(x)
    val y = Math.round(y)
    return packInts(x, y)
}

/**
 * Populate [outAttrs] assuming that the target view has full support for IME by default.
 */
@Suppress("deprecation")
internal fun applySurroundingText(
    outAttrs: EditorInfo,
    text: CharSequence,
) {
    // From API 30 the platform EditorInfo method stores the surrounding text itself. Older
    // versions fall through to writing the compatibility extras by hand.
    if (Build.VERSION.SDK_INT >= 30) {
        outAttrs.setInitialSurroundingText(text)
        return
    }

    // The initial selection fields can be in either order, so they are normalized to start ≤ end
    // before any bounds check or slicing.
    val selectionStart = minOf(outAttrs.initialSelStart, outAttrs.initialSelEnd)
    val selectionEnd = maxOf(outAttrs.initialSelStart, outAttrs.initialSelEnd)

    val length = text.length
    // This also covers the unset value -1 in either selection field, since the normalized start is
    // then negative.
    if (selectionStart < 0 || selectionEnd > length) {
        // Don't set surrounding text if selection indices are invalid.
        setSurroundingText(outAttrs, null, 0, 0)
        return
    }

    // Only the low 12 bits of inputType, the class and variation bits, are compared, so other flag
    // bits do not change the match.
    val inputType = outAttrs.inputType and 0xfff
    if (inputType == 129 || inputType == 225 || inputType == 18) {
        // Don't set surrounding text for password fields.
        setSurroundingText(outAttrs, null, 0, 0)
        return
    }

    // The full text is sent when it has at most 2048 characters; longer text is cut down to a
    // 2048-character window around the selection.
    if (length <= MAX_SURROUNDING_TEXT_LENGTH) {
        // The entire range can fit into the buffer, so let's just send everything.
        setSurroundingText(outAttrs, text, selectionStart, selectionEnd)
    } else {
        val selectionLength = selectionEnd - selectionStart
        // A selection longer than half the limit (1024) is dropped from the window entirely,
        // leaving room for context before and after it; a shorter selection is kept in full.
        val remainingChars = if (selectionLength > MAX_SURROUNDING_TEXT_LENGTH / 2) {
            0
        } else {
            selectionLength
        }
        val available = MAX_SURROUNDING_TEXT_LENGTH - remainingChars
        // Characters kept after the selection: at most what remains in the text, and at most the
        // space left once the leading context is set aside. The leading part is capped at 80% of
        // the available space. For example, length 3000, selection 1000..1010: available is 2038,
        // the leading cap is 1630, so end = min(1990, 2038 − 1000) = 1038.
        var end = minOf(
            text.length - selectionEnd,
            available - minOf(selectionStart, (available * 0.8).toInt()),
        )
        // Leading context then takes whatever the trailing part left. In the example, start =
        // min(1000, 2038 − 1038) = 1000, so the window starts at index 0.
        var start = minOf(selectionStart, available - end)

        // Update start/end to accommodate low/high surrogate pairs.
        var truncatedStart = selectionStart - start
        // If the window would begin on the second half of a surrogate pair, the first character is
        // skipped and the leading count reduced by one, so no half pair is sent.
        if (Character.isLowSurrogate(text[truncatedStart])) {
            truncatedStart++
            start--
        }
        // Likewise, a window ending on the first half of a surrogate pair loses that last
        // character.
        if (Character.isHighSurrogate(text[selectionEnd + end - 1])) {
            end--
        }

        // Remap the selection indices to be relative to the truncated string.
        val mappedEnd = start + remainingChars
        // When the selection was dropped, the text before and after it is joined and the selection
        // collapses to a caret at start. For example, selection 100..1600 in 3000 characters gives
        // 100 + 1400 characters and selection (100,100).
        val newText = if (remainingChars != selectionLength) {
            TextUtils.concat(
                text.subSequence(truncatedStart, truncatedStart + start),
                text.subSequence(selectionEnd, selectionEnd + end),
            )
        } else {
            // When the selection is kept, one contiguous slice is sent. In the first example that
            // is indices 0 to 2048, with the selection remapped to 1000..1010.
            text.subSequence(truncatedStart, truncatedStart + mappedEnd + end)
        }
        setSurroundingText(outAttrs, newText, start, mappedEnd)
    }
}

private const val MAX_SURROUNDING_TEXT_LENGTH = 2048

@Suppress("deprecation")
private fun setSurroundingText(
    outAttrs: EditorInfo,
    text: CharSequence?,
    selectionStart: Int,
    selectionEnd: Int,
) {
    // A new EditorInfo can have null extras, so a Bundle is created before the puts below.
    if (outAttrs.extras == null) {
        outAttrs.extras = Bundle()
    }
    // A null text is stored as a null value under the key, and the selection is then written as
    // 0..0.
    val spannableString = if (text != null) SpannableStringBuilder(text) else null
    outAttrs.extras.putCharSequence(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
        spannableString,
    )
    outAttrs.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
        selectionStart,
    )
    outAttrs.extras.putInt(
        "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
        selectionEnd,
    )
}

/**
 * Resolves one theme attribute against the platform Animation_Activity style and returns its
 * resource id, or -1 when the attribute is not set there. The typed array is recycled before
 * returning, so it must not be read afterwards.
 */
internal fun Context.getAttributeResourceId(resourceId: Int): Int {
    val typedArray = obtainStyledAttributes(
        android.R.style.Animation_Activity,
        intArrayOf(resourceId),
    )
    val result = typedArray.getResourceId(0, -1)
    typedArray.recycle()
    return result
}

/**
 * Track names come from the non-blank entries of trackTitles; if there are none, from a non-blank
 * title as a single name; otherwise the result is null. For example, titles ["", "Allegro"] give
 * one Track named "Allegro". Every Track copies the same work fields, and catalogNumber falls back
 * to period when it is null.
 */
fun Work.mapToTrackList(): WorkTrackList? {
    val names = trackTitles?.filter { !it.isBlank() }?.takeIf { it.isNotEmpty() }
        ?: title?.takeIf { !it.isBlank() }?.let { listOf(it) }
        ?: return null
    return WorkTrackList(
        this,
        names.map {
            Track(
                name = it,
                periodCode = periodCode,
                catalogNumber = catalogNumber ?: period,
                rawComposerName = composer,
                rawPeriodName = period,
                rawCatalogNumber = cat,
                rawInstrumentationName = instrumentation,
                rawWorkCode = code,
            )
        },
    )
}

/**
 * Shows a checkbox and an agreement sentence with two tappable links. The checked state is owned
 * by the caller.
 */
@Composable
fun AgreementRow(checked: Boolean, onToggle: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    val primary = MaterialTheme.colorScheme.primary
    val linkStyles = TextLinkStyles(style = SpanStyle(color = primary, fontWeight = FontWeight.Bold))
    val agreementText = buildAnnotatedString {
        append(stringResource(R.string.auth_agreement_prefix))
        // The same link styles apply to both links, so the bold primary colour marks the two link
        // spans apart from the plain text.
        withLink(LinkAnnotation.Url(TERMS_URL, linkStyles) { uriHandler.openUri(TERMS_URL) }) {
            append(stringResource(R.string.auth_user_agreement))
        }
        append(stringResource(R.string.auth_agreement_conjunction))
        withLink(LinkAnnotation.Url(PRIVACY_URL, linkStyles) { uriHandler.openUri(PRIVACY_URL) }) {
            append(stringResource(R.string.auth_privacy_policy))
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The new checked value is ignored and onToggle is called instead, so the caller must flip
        // its own state for the box to change.
        Checkbox(
            checked = checked,
            onCheckedChange = { onToggle() },
            colors = CheckboxDefaults.colors(checkedColor = primary),
        )
        Text(
            text = agreementText,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * The scaffold body is drawn from the collected uiState, and auth results from the launcher are
 * forwarded to the view model.
 */
@Composable
fun AllRecordingsScreen(
    onBack: () -> Unit,
    onOpenRecording: (String, String) -> Unit,
    viewModel: AllRecordingsViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    val authRepository = viewModel.authRepository
    // Both messages are read during composition, because stringResource cannot be called inside
    // the coroutine that handles the auth result.
    val noSubscriptionMessage = stringResource(R.string.work_recording_all_no_subscription_error)
    val authFailedMessage = stringResource(R.string.work_recording_all_auth_failed_error)
    val authLauncher = rememberAppleMusicAuthLauncher { result ->
        scope.launch {
            viewModel.onAuthorizationResult(result, authRepository, noSubscriptionMessage, authFailedMessage)
        }
    }
    // Keyed on Unit, so collection starts once and lasts as long as this screen is in the
    // composition. Each request emitted by the view model opens the auth launcher.
    LaunchedEffect(Unit) {
        viewModel.authorizationRequests.collect { authLauncher.launch() }
    }
    Scaffold(
        topBar = { RecordingsTopBar(onBack) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        AllRecordingsBody(viewModel, onOpenRecording, uiState.value, padding)
    }
}

/**
 * Draws two layers behind other content: a 420dp gradient at the top, fading from primary at 13%
 * alpha to transparent, and one large 300sp glyph in the brand font at 5% alpha, centred and
 * raised by 40dp.
 */
@Composable
fun BrandBackdrop() {
    val primary = MaterialTheme.colorScheme.primary
    Box(Modifier.fillMaxSize()) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(420.dp)
                .background(Brush.verticalGradient(listOf(primary.copy(alpha = 0.13f), Color.Transparent))),
        )
        Text(
            text = "\u54cd",
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-40).dp)
                .alpha(0.05f),
            color = primary,
            fontSize = 300.sp,
            fontFamily = BrandFontFamily,
        )
    }
}

/**
 * The shadow is applied before the circular clip, so the primary-tinted shadow is drawn around the
 * circle instead of being clipped away with the image.
 */
@Composable
fun AppLogo() {
    val primary = MaterialTheme.colorScheme.primary
    Image(
        painter = painterResource(R.drawable.launch_brand),
        contentDescription = stringResource(R.string.app_name),
        modifier = Modifier
            .size(120.dp)
            .shadow(18.dp, CircleShape, ambientColor = primary, spotColor = primary)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
    )
}

/**
 * Full-screen centred progress spinner in the primary colour.
 */
@Composable
fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/**
 * Empty-state prompt whose only action is the connect button, which calls onConnect.
 */
@Composable
fun ConnectAppleMusicPrompt(onConnect: () -> Unit) {
    EmptyState(
        stringResource(R.string.library_connect_apple_music_title),
        stringResource(R.string.library_connect_apple_music_body_playlists),
        null,
        { ConnectAppleMusicButton(onConnect) },
    )
}

/**
 * Shows the first-run consent page. Going on is possible only after the agreement box is ticked,
 * and both Back and decline finish the activity.
 */
@Composable
fun ConsentScreen(
    onAccepted: () -> Unit,
    onDeclined: () -> Unit,
    viewModel: ConsentViewModel = hiltViewModel(),
) {
    // Saved with rememberSaveable, so the tick survives rotation and state restoration.
    var agreed by rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    // Remembered per context. If the context is not an Activity, calling it does nothing.
    val exitApp: () -> Unit = remember(context) { { (context as? Activity)?.finish() } }
    BackHandler(onBack = exitApp)
    Box(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        BrandBackdrop()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 28.dp)
                .padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two weighted spacers split the free height 0.8 : 1, so the logo block sits a
            // little above the middle and the agreement controls sit toward the bottom.
            Spacer(Modifier.weight(0.8f))
            AppLogo()
            Spacer(Modifier.height(18.dp))
            Text(
                text = stringResource(R.string.consent_welcome_title),
                color = MaterialTheme.colorScheme.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall.copy(fontFamily = BrandFontFamily),
            )
            Spacer(Modifier.height(6.dp))
            Text(
                text = stringResource(R.string.auth_tagline),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall.copy(
                    fontFamily = FontFamily.Serif,
                    letterSpacing = 0.4.em,
                ),
            )
            Spacer(Modifier.height(26.dp))
            Text(
                text = stringResource(R.string.consent_intro),
                modifier = Modifier.padding(horizontal = 4.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(Modifier.weight(1f))
            AgreementRow(agreed, onToggle = { agreed = !agreed })
            Spacer(Modifier.height(16.dp))
            // Enabled only while agreed is true. On click, consent is recorded in the view model
            // before onAccepted runs.
            Button(
                onClick = {
                    viewModel.acceptConsent()
                    onAccepted()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                enabled = agreed,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary,
                    contentColor = MaterialTheme.colorScheme.onPrimary,
                ),
            ) {
                ConsentAcceptLabel()
            }
            Spacer(Modifier.height(4.dp))
            // onDeclined runs first, then the activity is finished, so the caller's callback runs
            // before the exit.
            TextButton(
                onClick = {
                    onDeclined()
                    exitApp()
                },
                modifier = Modifier.fillMaxWidth(),
            ) {
                ConsentDeclineLabel()
            }
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * The top padding is the status-bar inset plus 80dp, so the message sits at the same distance
 * below the status bar on every device.
 */
@Composable
fun RecordingsEmpty() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 80.dp)
            .padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.work_recording_all_empty),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}

/**
 * Shows a fixed error title, the specific message underneath and a retry button that calls onRetry
 * directly.
 */
@Composable
fun RecordingsError(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.work_recording_all_error),
            style = MaterialTheme.typography.titleSmall,
        )
        Text(
            text = message,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(12.dp))
        Button(onClick = onRetry) {
            RetryLabel()
        }
    }
}

/**
 * Puts v1 in the high 32 bits and v2 in the low 32 bits. v2 is masked so that a negative value
 * cannot fill the high half with sign bits. For example, packInts(1, -1) is 0x00000001FFFFFFFF.
 */
fun packInts(v1: Int, v2: Int): Long {
    return (v2.toLong() and 0xFFFFFFFFL) or (v1.toLong() shl 32)
}

/**
 * The search field is always shown. Below it, the list is replaced by an empty state when there
 * are no playlists.
 */
@Composable
fun PlaylistsContent(
    state: PlaylistsUiState,
    onQueryChange: (String) -> Unit,
    onOpenPlaylist: (Playlist) -> Unit,
) {
    Column {
        val query = state.query
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { SearchPlaceholder() },
            singleLine = true,
        )
        // A blank query means the library has no playlists, shown with a subtitle. A non-blank
        // query means the search matched nothing, shown with no subtitle.
        if (state.playlists.isEmpty()) {
            val title = if (query.isBlank()) {
                stringResource(R.string.library_playlists_empty)
            } else {
                stringResource(R.string.library_no_search_results)
            }
            val subtitle = if (query.isBlank()) stringResource(R.string.library_playlists_empty_subtitle) else null
            EmptyState(title, subtitle, null, null)
        } else {
            LazyColumn(contentPadding = PaddingValues(bottom = 24.dp)) {
                items(state.playlists) { playlist ->
                    PlaylistRow(playlist, onClick = { onOpenPlaylist(playlist) })
                }
            }
        }
    }
}

/**
 * Auth results go straight to the view model. The top bar and the body both read the same
 * collected uiState.
 */
@Composable
fun PlaylistsScreen(
    onBack: () -> Unit,
    onOpenPlaylist: (Playlist) -> Unit,
    viewModel: PlaylistsViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val authLauncher = rememberAppleMusicAuthLauncher { result -> viewModel.onAuthorizationResult(result) }
    Scaffold(
        topBar = { PlaylistsTopBar(onBack, viewModel, uiState.value) },
    ) { padding ->
        PlaylistsBody(viewModel, uiState.value, authLauncher, onOpenPlaylist, padding)
    }
}

/**
 * Overflow button for one track. The icon is tinted when the track is marked, and it opens a menu
 * of actions plus any dialog that the menu requests.
 */
@Composable
fun TrackActionsButton(
    track: Track,
    modifier: Modifier,
    onOpen: () -> Unit,
    onActionDone: () -> Unit,
    tint: Color,
) {
    // Read through this state, so the effect below calls the caller's latest callback.
    val actionDone: () -> Unit by rememberUpdatedState(onActionDone)
    // In preview and inspection rendering, a static icon button is drawn and the function returns,
    // so hiltViewModel, loading and collection never run.
    if (LocalInspectionMode.current) {
        IconButton(
            onClick = remember { {} },
            modifier = Modifier,
            colors = IconButtonDefaults.iconButtonColors(contentColor = tint),
        ) {
            Icon(Icons.Filled.MoreVert, contentDescription = null)
        }
        return
    }
    val viewModel: TrackActionsViewModel = hiltViewModel()
    val uiState = viewModel.uiState.collectAsState()
    val menuExpanded = remember { mutableStateOf(false) }
    val haptic = LocalHapticFeedback.current
    val performHaptic: () -> Unit = remember(haptic) {
        { haptic.performHapticFeedback(HapticFeedbackType.LongPress) }
    }
    // Keyed on the track id, so the view model loads again whenever a different track is shown in
    // this slot.
    LaunchedEffect(track.id) {
        viewModel.load(track)
    }
    // Collected once per view model instance. Each action event calls the latest onActionDone
    // through the updated-state delegate.
    LaunchedEffect(viewModel) {
        viewModel.actionEvents.collect { actionDone() }
    }
    val pendingDialog: MutableState<PendingDialog?> = remember { mutableStateOf(null) }
    val state = uiState.value
    // The caller's tint is kept only when the track is not a favourite, not in a playlist and not
    // downloaded; any one of these switches the icon to the primary colour.
    val iconTint = if (!state.isFavorite && !state.isInPlaylist && !state.isDownloaded) {
        tint
    } else {
        MaterialTheme.colorScheme.primary
    }
    IconButton(
        onClick = { menuExpanded.value = true },
        modifier = Modifier,
        colors = IconButtonDefaults.iconButtonColors(contentColor = iconTint),
    ) {
        TrackActionsIcon(uiState.value)
    }
    DropdownMenu(
        expanded = menuExpanded.value,
        onDismissRequest = { menuExpanded.value = false },
        offset = DpOffset(0.dp, 8.dp),
    ) {
        // The menu receives both menuExpanded and pendingDialog as MutableState objects, not just
        // their values.
        TrackActionsMenu(onOpen, performHaptic, uiState.value, viewModel, track, menuExpanded, pendingDialog)
    }
    // While a pending dialog is set, it is shown. Dismissal notifies the view model first and then
    // clears the state, which removes the dialog.
    pendingDialog.value?.let { dialog ->
        TrackDialog(
            dialog.title,
            dialog.kind,
            onDismiss = {
                viewModel.onDialogDismissed(track)
                pendingDialog.value = null
            },
        )
    }
}

/**
 * The 60dp tile always draws the surfaceVariant background, so rows without artwork still show a
 * placeholder square of the same size.
 */
@Composable
fun PlaylistRow(playlist: Playlist, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier
                .size(60.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
        ) {
            val artworkUrl = playlist.artworkUrl
            // Artwork is loaded only for a non-null, non-blank URL.
            if (artworkUrl != null && !artworkUrl.isBlank()) {
                ArtworkImage(artworkUrl, playlist.name, Modifier.fillMaxSize())
            }
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = playlist.name,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // A null or blank description is replaced by the default subtitle string.
            val description = playlist.description?.takeIf { !it.isBlank() }
            Text(
                text = description ?: stringResource(R.string.library_playlists_row_default_subtitle),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * RoundedCornerShape(50) is 50 percent of the size, giving a pill shape. The clip comes before the
 * background and the border uses the same shape, so both follow the pill edge.
 */
@Composable
fun TagChip(tag: Tag, modifier: Modifier) {
    Text(
        text = tag.label,
        modifier = Modifier
            .clip(RoundedCornerShape(50))
            .background(tag.backgroundColor)
            .border(1.dp, tag.borderColor, RoundedCornerShape(50))
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = tag.textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.ExtraBold,
    )
}

/**
 * Two fixed columns with 20dp side padding and gaps. Item emission is delegated to
 * recordingsGridItems, which takes onMore before onPlay.
 */
@Composable
fun RecordingsGrid(
    content: RecordingsContent,
    onOpen: (Any?) -> Unit,
    onPlay: (Any?) -> Unit,
    onMore: (Any?) -> Unit,
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(20.dp, 16.dp, 20.dp, 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
    ) {
        recordingsGridItems(content, onOpen, onMore, onPlay)
    }
}

/**
 * Labels come from each option's toString. The option equal to selected is shown bold, and
 * choosing any option reports it and closes the menu.
 */
@Composable
fun <T> SortMenu(selected: T, options: List<T>, onSelect: (T) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        IconButton(onClick = { expanded = true }) {
            Icon(Icons.Filled.MoreVert, contentDescription = null)
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            option.toString(),
                            fontWeight = if (option == selected) FontWeight.Bold else null,
                        )
                    },
                    onClick = {
                        onSelect(option)
                        expanded = false
                    },
                )
            }
        }
    }
}

/**
 * A highlighted item has a bold label and a primary-tinted icon; otherwise the icon uses the
 * current content colour.
 */
@Composable
fun MenuItem(
    label: String,
    highlighted: Boolean,
    icon: ImageVector,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = {
            Text(label, fontWeight = if (highlighted) FontWeight.Bold else null)
        },
        onClick = onClick,
        leadingIcon = {
            Icon(
                icon,
                contentDescription = null,
                tint = if (highlighted) MaterialTheme.colorScheme.primary else LocalContentColor.current,
            )
        },
        enabled = enabled,
    )
}

/**
 * Wraps PreviewContent in the light colour scheme with the app's shapes and typography.
 */
@Composable
fun PreviewTheme() {
    MaterialTheme(
        colorScheme = LightColorScheme,
        shapes = AppShapes,
        typography = AppTypography,
    ) {
        PreviewContent()
    }
}

/**
 * Applies the migrations in list order inside a single updateData transform, then runs the
 * clean-ups after the update has finished.
 */
suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, api: InitializerApi<T>) {
    val cleanUps = mutableListOf<suspend () -> Unit>()
    // Each migration is checked against the data produced by the ones before it. For example, if
    // only the second of three applies, it sees the first's unchanged output, and only its
    // clean-up is recorded.
    api.updateData { startingData ->
        migrations.fold(startingData) { data, migration ->
            if (migration.shouldMigrate(data)) {
                // Clean-ups are collected rather than run here, so none runs until the new data
                // has been written. If updateData throws, none runs.
                cleanUps.add { migration.cleanUp() }
                migration.migrate(data)
            } else {
                data
            }
        }
    }
    // Run every clean-up; the first failure is thrown with later ones suppressed.
    var cleanUpFailure: Throwable? = null
    cleanUps.forEach { cleanUp ->
        try {
            cleanUp()
        } catch (e: Throwable) {
            val failure = cleanUpFailure
            if (failure == null) {
                cleanUpFailure = e
            } else {
                failure.addSuppressed(e)
            }
        }
    }
    cleanUpFailure?.let { throw it }
}

/**
 * Returns a Bitmap for the drawable. An existing bitmap is reused when possible; otherwise the
 * drawable is drawn into a new bitmap sized by a multiplier from rf.b_2.n.
 */
fun drawableToBitmap(
    drawable: Drawable,
    config: Bitmap.Config?,
    size: e9.g_2,
    scale: e9.f_2,
    allowInexactSize: Boolean,
): Bitmap {
    // The existing bitmap is reused only for a BitmapDrawable whose config already matches the
    // target, and only if either inexact size is allowed or the multiplier is exactly 1.0.
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        // A null or HARDWARE request is treated as ARGB_8888, the same rule used for the new
        // bitmap below.
        val targetConfig = if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888
        if (bitmap.config == targetConfig) {
            if (allowInexactSize) {
                return bitmap
            }
            // When size equals e9.g_2.c, the bitmap's own width and height are passed as the
            // target; any other size goes through h9.e_2.d with the scale.
            val original = e9.g_2.c
            val multiplier = rf.b_2.n(
                bitmap.width,
                bitmap.height,
                if (size == original) bitmap.width else h9.e_2.d(size.a, scale),
                if (size == original) bitmap.height else h9.e_2.d(size.b, scale),
                scale,
            )
            if (multiplier == 1.0) {
                return bitmap
            }
        }
    }
    // mutate is called before setBounds, and the original bounds are restored after drawing, so
    // the drawable keeps its previous bounds.
    val safeDrawable = drawable.mutate()
    var srcWidth = (safeDrawable as? BitmapDrawable)?.bitmap?.width ?: safeDrawable.intrinsicWidth
    // A missing or non-positive intrinsic width falls back to 512, and the height below does the
    // same.
    if (srcWidth <= 0) {
        srcWidth = 512
    }
    var srcHeight = (safeDrawable as? BitmapDrawable)?.bitmap?.height ?: safeDrawable.intrinsicHeight
    if (srcHeight <= 0) {
        srcHeight = 512
    }
    val original = e9.g_2.c
    val multiplier = rf.b_2.n(
        srcWidth,
        srcHeight,
        if (size == original) srcWidth else h9.e_2.d(size.a, scale),
        if (size == original) srcHeight else h9.e_2.d(size.b, scale),
        scale,
    )
    // Each dimension is the source size times the multiplier, rounded. For example, 200 × 1.5
    // gives 300.
    val bitmapWidth = (srcWidth * multiplier).roundToInt()
    val bitmapHeight = (multiplier * srcHeight).roundToInt()
    val bitmap = Bitmap.createBitmap(
        bitmapWidth,
        bitmapHeight,
        if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config,
    )
    val bounds = safeDrawable.bounds
    val left = bounds.left
    val top = bounds.top
    val right = bounds.right
    val bottom = bounds.bottom
    safeDrawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
    safeDrawable.draw(Canvas(bitmap))
    safeDrawable.setBounds(left, top, right, bottom)
    return bitmap
}

/**
 * Unwraps component managers recursively until it reaches a GeneratedComponent, then casts that
 * component to the entry point. Class.cast throws ClassCastException if the component does not
 * implement it. Any holder that is neither type throws IllegalStateException.
 */
fun <T> getEntryPoint(entryPoint: Class<T>, component: Any): T {
    if (component is GeneratedComponent) {
        return entryPoint.cast(component)
    }
    if (component !is GeneratedComponentManager<*>) {
        throw IllegalStateException(
            "Given component holder " + component.javaClass.toString() +
                " does not implement " + GeneratedComponent::class.java.toString() +
                " or " + GeneratedComponentManager::class.java.toString(),
        )
    }
    return getEntryPoint(entryPoint, component.generatedComponent())
}

/**
 * Takes one value from itemProvider.c(index) and another from measureScope.a(index, constraints),
 * then passes both, with the remaining arguments reordered, to the g0.h_2 constructor. Nothing is
 * cached between calls.
 */
fun createMeasuredItem(
    measureScope: f0.f0_2,
    index: Int,
    constraints: Long,
    itemProvider: g0.q_2,
    offset: Long,
    animator: z.p0,
    horizontalAlignment: k1.c_2,
    verticalAlignment: k1.h_2,
    layoutDirection: e3.k_2,
    reverseLayout: Boolean,
    span: Int,
): g0.h_2 {
    val key = itemProvider.c(index)
    val placeables = measureScope.a(index, constraints)
    return g0.h_2(
        index,
        span,
        placeables,
        offset,
        key,
        animator,
        horizontalAlignment,
        verticalAlignment,
        layoutDirection,
        reverseLayout,
    )
}

/**
 * Follows the baseContext chain of ContextWrappers until an Application is found. A context that
 * is neither an Application nor a wrapper, or a chain that ends without one, throws
 * IllegalStateException.
 */
fun getApplication(context: Context): Application {
    if (context is Application) {
        return context
    }
    var unwrapped = context
    while (unwrapped is ContextWrapper) {
        unwrapped = unwrapped.baseContext
        if (unwrapped is Application) {
            return unwrapped
        }
    }
    throw IllegalStateException("Could not find an Application in the given context: $context")
}

/**
 * isValidUtf8 treats only a zero result from partialIsValidUtf8 as valid, so every implementation
 * must return exactly 0 for a complete, valid byte range.
 */
abstract class Utf8Processor {
    fun isValidUtf8(bytes: ByteArray, index: Int, limit: Int): Boolean =
        partialIsValidUtf8(bytes, index, limit) == 0

    abstract fun partialIsValidUtf8(bytes: ByteArray, index: Int, limit: Int): Int

    abstract fun decodeUtf8(bytes: ByteArray, index: Int, size: Int): String

    abstract fun encodeUtf8(input: String, out: ByteArray, offset: Int, length: Int): Int
}
