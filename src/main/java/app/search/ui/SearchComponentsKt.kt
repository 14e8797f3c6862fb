/*
 * Mixes general Android and Compose helpers with the search screen's UI. searchScreen gathers the
 * view model's flows and the text field's state, then picks one view per ScreenState case. Typing
 * and the IME search key call the view model's onQueryChange and submitQuery. The card and row
 * composables render curated composers, performers, works, events and history. The other helpers
 * stand alone: pointer-gesture loops, channel cancellation, a permission check, clamping, cached
 * date formatting, lazily built vector icons, color state list lookup through ResourcesCompat's
 * shared cache, bundle reading, cursor copying and array utilities. Shared state is limited to the
 * two icon caches below and the ResourcesCompat caches, which are read and written only under
 * their lock.
 */
@file:JvmName("SearchComponentsKt")
@file:JvmMultifileClass
package app.search.ui

import android.content.Context
import android.content.res.ColorStateList
import android.database.AbstractWindowedCursor
import android.database.Cursor
import android.database.MatrixCursor
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.internal.CalendarModelImpl
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.fastAny
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ColorStateListInflaterCompat
import androidx.core.content.res.ResourcesCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.work.impl.WorkDatabase
import app.albums.AlbumCard
import app.albums.AlbumReleaseCard
import app.avatar.PersonAvatar
import app.events.EventProgramCardContent
import app.events.EventResultsList
import app.icons.historyIcon
import app.locale.LocalFocusKey
import app.saved.SavedParcel
import app.search.QueryChip
import app.person.ui.ScreenState
import app.search.SearchSuggestions
import app.person.ui.SearchViewModel
import app.search.ShareIntent
import app.search.SuggestionsList
import app.search.WorkSearchResult
import app.search.WorkSuggestionCard
import app.search.searchResultItems
import app.ui2.ShimmerBox as ShimmerBar
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.CuratedComposerDto
import com.ixrolin.xiang.data.dto.CuratedPerformerDto
import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.PersonDto
import io.sentry.android.core.SentryLogcatAdapter
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.format.DecimalStyle
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

/**
 * Holds the calendar icon once calendarMonthIcon has built it, so later calls return the same
 * ImageVector; null means it has not been built yet.
 */
private var calendarMonthCache: ImageVector? = null
/**
 * Holds the share icon once iosShareIcon has built it; null until the first call.
 */
private var iosShareCache: ImageVector? = null

/**
 * Starts from the event already in hand, so it returns at once if no pointer is pressed. Otherwise
 * it keeps taking events on the Final pass, after other handlers have seen them, until no change
 * reports a pressed pointer.
 */
public suspend fun AwaitPointerEventScope.awaitAllPointersUp(): Unit {
  var changes = currentEvent.changes
  while (changes.fastAny { change -> change.pressed }) {
    changes = awaitPointerEvent(PointerEventPass.Final).changes
  }
}

/**
 * Runs block once per gesture inside a single pointer scope. After each run it waits until every
 * pointer is lifted, so the next run starts on a fresh press rather than on the rest of the
 * previous one. The loop ends only when the caller's coroutine stops being active.
 */
public suspend fun PointerInputScope.awaitEachGesture(
  block: suspend AwaitPointerEventScope.() -> Unit,
): Unit {
  // Read before entering the pointer scope; both the loop test and the catch below check whether
  // this outer context is still active.
  val currentContext = currentCoroutineContext()
  awaitPointerEventScope {
    while (currentContext.isActive) {
      try {
        block()
        awaitAllPointersUp()
      } catch (exception: CancellationException) {
        // A cancellation while the caller is still active ends only the current gesture: wait for
        // release and go round again. Once the caller is inactive, the exception is rethrown and
        // the loop ends.
        if (currentContext.isActive) {
          awaitAllPointersUp()
        } else {
          throw exception
        }
      }
    }
  }
}

/**
 * Makes sure cancel always receives a CancellationException. A cause that already is one is passed
 * as it is. Any other cause, including null, is wrapped in a new one that carries it; for example,
 * an IOException becomes the cause of the new exception.
 */
public fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?): Unit {
  cancel(
    (cause as? CancellationException)
      ?: CancellationException("Channel was consumed, consumer had failed", cause)
  )
}

/**
 * Returns 0 when the permission is granted and -1 when it is denied, matching PackageManager's
 * PERMISSION_GRANTED and PERMISSION_DENIED. A null permission throws instead of returning.
 */
public fun checkSelfPermission(context: Context, permission: String?): Int {
  if (permission == null) {
    throw NullPointerException("permission must be non-null")
  }
  // Before API 33 the notification permission is implied by the notifications-enabled setting.
  if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
    // The answer follows the user's notification toggle, so turning notifications off reads as
    // denied.
    return if (NotificationManagerCompat.from(context).areNotificationsEnabled()) 0 else -1
  }
  // Checks against this process's own pid and uid, so the result describes the app itself.
  return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
}

/**
 * The lower bound is tested first, so clamp(-2, 0, 10) gives 0 and clamp(15, 0, 10) gives 10. If
 * min exceeds max, min wins for low values: clamp(5, 10, 3) gives 10.
 */
public fun clamp(value: Int, min: Int, max: Int): Int {
  if (value < min) {
    return min
  }
  if (value > max) {
    return max
  }
  return value
}

/**
 * Formats the UTC calendar date of utcTimeMillis, not the date in the device zone; 0 millis always
 * formats as 1 January 1970.
 */
public fun formatWithPattern(
  utcTimeMillis: Long,
  pattern: String,
  locale: Locale,
  cache: MutableMap<String, Any>,
): String {
  // The key joins pattern and language tag, so "yyyy-MM-dd" with en-US is stored under
  // "P:yyyy-MM-dden-US". Callers sharing this map must keep only DateTimeFormatter values under
  // such keys, because the value is cast back at the end.
  val key = "P:" + pattern + locale.toLanguageTag()
  var formatter = cache[key]
  if (formatter == null) {
    // The decimal style makes the formatter print digits and signs the way the locale does, not
    // just use its month and day names.
    formatter = DateTimeFormatter.ofPattern(pattern, locale).withDecimalStyle(DecimalStyle.of(locale))
    cache[key] = formatter
  }
  return Instant.ofEpochMilli(utcTimeMillis)
    .atZone(CalendarModelImpl.utcTimeZoneId)
    .toLocalDate()
    .format(formatter as DateTimeFormatter)
}

/**
 * Builds the icon on the first call and caches it in calendarMonthCache; every later call returns
 * that same instance.
 */
public fun calendarMonthIcon(): ImageVector {
  calendarMonthCache?.let { cached -> return cached }
  return ImageVector.Builder(
    name = "Outlined.CalendarMonth",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = false,
  ).apply {
    // Every moveTo to close block is one closed subpath of a single path filled black; Icon's tint
    // replaces the black when it is drawn.
    path(fill = SolidColor(Color.Black)) {
      moveTo(19f, 4f)
      horizontalLineToRelative(-1f)
      verticalLineTo(2f)
      horizontalLineToRelative(-2f)
      verticalLineToRelative(2f)
      horizontalLineTo(8f)
      verticalLineTo(2f)
      horizontalLineTo(6f)
      verticalLineToRelative(2f)
      horizontalLineTo(5f)
      curveTo(3.89f, 4f, 3.01f, 4.9f, 3.01f, 6f)
      lineTo(3f, 20f)
      curveToRelative(0f, 1.1f, 0.89f, 2f, 2f, 2f)
      horizontalLineToRelative(14f)
      curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f)
      verticalLineTo(6f)
      curveTo(21f, 4.9f, 20.1f, 4f, 19f, 4f)
      close()
      moveTo(19f, 20f)
      horizontalLineTo(5f)
      verticalLineTo(10f)
      horizontalLineToRelative(14f)
      verticalLineTo(20f)
      close()
      moveTo(19f, 8f)
      horizontalLineTo(5f)
      verticalLineTo(6f)
      horizontalLineToRelative(14f)
      verticalLineTo(8f)
      close()
      // The last six subpaths are 2 by 2 squares at x 7, 11 and 15, on rows y 12 to 14 and y 16 to
      // 18.
      moveTo(9f, 14f)
      horizontalLineTo(7f)
      verticalLineToRelative(-2f)
      horizontalLineToRelative(2f)
      verticalLineTo(14f)
      close()
      moveTo(13f, 14f)
      horizontalLineToRelative(-2f)
      verticalLineToRelative(-2f)
      horizontalLineToRelative(2f)
      verticalLineTo(14f)
      close()
      moveTo(17f, 14f)
      horizontalLineToRelative(-2f)
      verticalLineToRelative(-2f)
      horizontalLineToRelative(2f)
      verticalLineTo(14f)
      close()
      moveTo(9f, 18f)
      horizontalLineTo(7f)
      verticalLineToRelative(-2f)
      horizontalLineToRelative(2f)
      verticalLineTo(18f)
      close()
      moveTo(13f, 18f)
      horizontalLineToRelative(-2f)
      verticalLineToRelative(-2f)
      horizontalLineToRelative(2f)
      verticalLineTo(18f)
      close()
      moveTo(17f, 18f)
      horizontalLineToRelative(-2f)
      verticalLineToRelative(-2f)
      horizontalLineToRelative(2f)
      verticalLineTo(18f)
      close()
    }
  }.build().also { icon -> calendarMonthCache = icon }
}

/**
 * Looks first in ResourcesCompat's shared cache. On a miss, it resolves the resource: an XML color
 * state list is inflated and cached, and anything else, or a failed inflation, falls back to the
 * framework's getColorStateList.
 */
public fun getColorStateList(context: Context, id: Int): ColorStateList {
  val resources = context.resources
  val theme = context.theme
  // The key pairs resources with theme, so one resource id can hold a separate entry for each
  // theme.
  val key = ResourcesCompat.ColorStateListCacheKey(resources, theme)
  var cached: ColorStateList? = null
  synchronized(ResourcesCompat.sColorStateCacheLock) {
    val entries = ResourcesCompat.sColorStateCaches[key]
    if (entries != null && entries.size() > 0) {
      val entry = entries.get(id)
      if (entry != null) {
        // An entry is reused only if it was made for the current configuration and the same theme.
        // A null theme matches only an entry stored with hash 0.
        if (entry.mConfiguration.equals(resources.configuration) &&
          (theme == null && entry.mThemeHash == 0 || theme != null && entry.mThemeHash == theme.hashCode())
        ) {
          cached = entry.mValue
        } else {
          // A stale entry is dropped so later lookups stop testing it, and a fresh inflation below
          // takes its place.
          entries.remove(id)
        }
      }
    }
  }
  cached?.let { value -> return value }
  // Reuses one TypedValue per thread from ResourcesCompat's thread-local instead of allocating one
  // on every call.
  var typedValue = ResourcesCompat.sTempTypedValue.get()
  if (typedValue == null) {
    typedValue = TypedValue()
    ResourcesCompat.sTempTypedValue.set(typedValue)
  }
  // Passing true resolves references, so type describes the final value rather than a reference to
  // it.
  resources.getValue(id, typedValue, true)
  var result: ColorStateList? = null
  val type = typedValue.type
  // Plain color values are left to the framework; only XML color state lists are inflated here.
  if (type < TypedValue.TYPE_FIRST_COLOR_INT || type > TypedValue.TYPE_LAST_COLOR_INT) {
    val parser = resources.getXml(id)
    try {
      result = ColorStateListInflaterCompat.createFromXml(resources, parser, theme)
    } catch (exception: Exception) {
      SentryLogcatAdapter.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", exception)
    }
  }
  // Only results inflated here are cached. Values returned by the framework fallback are never
  // stored.
  if (result != null) {
    synchronized(ResourcesCompat.sColorStateCacheLock) {
      val caches = ResourcesCompat.sColorStateCaches
      var entries = caches[key]
      if (entries == null) {
        entries = SparseArray()
        caches[key] = entries
      }
      // The entry records the configuration and theme it was built for; the validity test above
      // compares them on later lookups.
      entries.append(id, ResourcesCompat.ColorStateListCacheEntry(result, key.mResources.configuration, theme))
    }
    return result
  }
  return resources.getColorStateList(id, theme)
}

/**
 * Builds the icon once and caches it in iosShareCache, the same way calendarMonthIcon does.
 */
public fun iosShareIcon(): ImageVector {
  iosShareCache?.let { cached -> return cached }
  return ImageVector.Builder(
    name = "Outlined.IosShare",
    defaultWidth = 24.dp,
    defaultHeight = 24.dp,
    viewportWidth = 24f,
    viewportHeight = 24f,
    autoMirror = false,
  ).apply {
    path(fill = SolidColor(Color.Black)) {
      // The first subpath is an arrow whose tip is at (12, 1), with a stem running down to y 16.
      moveTo(16f, 5f)
      lineToRelative(-1.42f, 1.42f)
      lineToRelative(-1.59f, -1.59f)
      verticalLineTo(16f)
      horizontalLineToRelative(-1.98f)
      verticalLineTo(4.83f)
      lineTo(9.42f, 6.42f)
      lineTo(8f, 5f)
      lineToRelative(4f, -4f)
      lineTo(16f, 5f)
      close()
      // The second subpath is a rounded frame from y 8 to y 23 with an inner cutout from (6, 10)
      // to (18, 21). The frame is open at the top between x 9 and 15, where the arrow's stem
      // passes.
      moveTo(20f, 10f)
      verticalLineToRelative(11f)
      curveToRelative(0f, 1.1f, -0.9f, 2f, -2f, 2f)
      horizontalLineTo(6f)
      curveToRelative(-1.11f, 0f, -2f, -0.9f, -2f, -2f)
      verticalLineTo(10f)
      curveToRelative(0f, -1.11f, 0.89f, -2f, 2f, -2f)
      horizontalLineToRelative(3f)
      verticalLineToRelative(2f)
      horizontalLineTo(6f)
      verticalLineToRelative(11f)
      horizontalLineToRelative(12f)
      verticalLineTo(10f)
      horizontalLineToRelative(-3f)
      verticalLineTo(8f)
      horizontalLineToRelative(3f)
      curveTo(19.1f, 8f, 20f, 8.89f, 20f, 10f)
      close()
    }
  }.build().also { icon -> iosShareCache = icon }
}

/**
 * Both branches return only a SavedParcel or null. A missing key or a value of another class gives
 * null.
 */
public fun getParcelable(bundle: Bundle, key: String): Any? {
  if (Build.VERSION.SDK_INT >= 34) {
    return bundle.getParcelable(key, SavedParcel::class.java)
  }
  // Below API 34 the untyped read is used, and the class is checked by hand with isInstance.
  val parcelable: Parcelable? = bundle.getParcelable(key)
  if (SavedParcel::class.java.isInstance(parcelable)) {
    return parcelable
  }
  return null
}

/**
 * Runs the query with no cancellation signal. When maybeCopy is set and the window holds fewer
 * rows than the whole result, it returns an in-memory MatrixCursor copy and closes the original;
 * otherwise it returns the original cursor.
 */
public fun query(db: WorkDatabase, sqLiteQuery: SupportSQLiteQuery, maybeCopy: Boolean): Cursor {
  val cursor = db.query(sqLiteQuery, null)
  if (maybeCopy && cursor is AbstractWindowedCursor) {
    val rowsInCursor = cursor.count
    // Reading count fills the window. A cursor without a window is treated as holding every row,
    // so it is never copied; with 5000 rows and a 2000-row window, the copy is made.
    val rowsInWindow = if (cursor.hasWindow()) cursor.window.numRows else rowsInCursor
    // The window does not hold every row, so copy the result into memory.
    if (rowsInWindow < rowsInCursor) {
      // use closes the source cursor after copying, and also if copying throws.
      return cursor.use { source ->
        val copy = MatrixCursor(source.columnNames, source.count)
        while (source.moveToNext()) {
          val row = arrayOfNulls<Any>(source.columnCount)
          val columnCount = source.columnCount
          for (index in 0 until columnCount) {
            // Each cell is copied with the getter for its stored type, so integers stay Long and
            // floats stay Double. An unknown type throws.
            when (source.getType(index)) {
              Cursor.FIELD_TYPE_NULL -> row[index] = null
              Cursor.FIELD_TYPE_INTEGER -> row[index] = source.getLong(index)
              Cursor.FIELD_TYPE_FLOAT -> row[index] = source.getDouble(index)
              Cursor.FIELD_TYPE_STRING -> row[index] = source.getString(index)
              Cursor.FIELD_TYPE_BLOB -> row[index] = source.getBlob(index)
              else -> throw IllegalStateException()
            }
          }
          copy.addRow(row)
        }
        copy
      }
    }
  }
  return cursor
}

/**
 * Nulls indices fromIndex up to but not including toIndex. It does nothing when fromIndex is not
 * below toIndex, and an index outside the array throws.
 */
public fun Array<Any?>.resetRange(fromIndex: Int, toIndex: Int): Unit {
  for (index in fromIndex until toIndex) {
    this[index] = null
  }
}

/**
 * A focus key starting with "en", in any case, shows the plain name. Otherwise it shows the first
 * non-blank of localizedName and nativeName, falling back to name. For example, an empty
 * localizedName with a nativeName set shows the nativeName.
 */
@Composable
public fun composerCard(
  composer: CuratedComposerDto,
  onClick: () -> Unit,
): Unit {
  val focusKey = LocalFocusKey.current
  val composerTitle = if (focusKey.startsWith("en", ignoreCase = true)) {
    composer.name
  } else {
    composer.localizedName?.takeIf { title -> title.isNotBlank() }
      ?: composer.nativeName?.takeIf { title -> title.isNotBlank() }
      ?: composer.name
  }
  // The card has a fixed 76dp width, so names longer than two lines end in an ellipsis.
  Column(
    modifier = Modifier.width(76.dp).clickable(onClick = onClick),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    PersonAvatar(
      photoUrl = composer.imagePath?.let { url -> absoluteUrl(url) },
      name = composerTitle,
      modifier = Modifier.size(60.dp).clip(CircleShape),
      contentScale = ContentScale.Crop,
    )
    Text(
      text = composerTitle,
      modifier = Modifier.fillMaxWidth(),
      color = Color(0xFF1A1A1A),
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
    )
  }
}

/**
 * Shows a header and then one composerCard per row in a horizontal lazy list. Tapping a card
 * passes that row to onSelect.
 */
@Composable
public fun composerSuggestions(
  rows: List<CuratedComposerDto>,
  onSelect: (CuratedComposerDto) -> Unit,
): Unit {
  Column(
    modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 10.dp),
  ) {
    headerText(R.string.search_suggestions_find_composers_header)
    LazyRow(
      contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.Top,
    ) {
      items(rows) { row ->
        composerCard(row) { onSelect(row) }
      }
    }
  }
}

/**
 * Picks the title by the same rules as composerCard and uses the same 76dp layout.
 */
@Composable
public fun performerCard(
  performer: CuratedPerformerDto,
  onClick: () -> Unit,
): Unit {
  val focusKey = LocalFocusKey.current
  val performerTitle = if (focusKey.startsWith("en", ignoreCase = true)) {
    performer.name
  } else {
    performer.localizedName?.takeIf { title -> title.isNotBlank() }
      ?: performer.nativeName?.takeIf { title -> title.isNotBlank() }
      ?: performer.name
  }
  Column(
    modifier = Modifier.width(76.dp).clickable(onClick = onClick),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    PersonAvatar(
      photoUrl = performer.imagePath?.let { url -> absoluteUrl(url) },
      name = performerTitle,
      modifier = Modifier.size(60.dp).clip(CircleShape),
      contentScale = ContentScale.Crop,
    )
    Text(
      text = performerTitle,
      modifier = Modifier.fillMaxWidth(),
      color = Color(0xFF1A1A1A),
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = MaterialTheme.typography.bodySmall.copy(fontWeight = FontWeight.Medium),
    )
  }
}

/**
 * Same layout as composerSuggestions, but for performers and with no top padding.
 */
@Composable
public fun performerSuggestions(
  rows: List<CuratedPerformerDto>,
  onSelect: (CuratedPerformerDto) -> Unit,
): Unit {
  Column(
    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
  ) {
    headerText(R.string.search_suggestions_find_performers_header)
    LazyRow(
      contentPadding = PaddingValues(horizontal = 16.dp, vertical = 2.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.Top,
    ) {
      items(rows) { row ->
        performerCard(row) { onSelect(row) }
      }
    }
  }
}

/**
 * The whole card opens the event by its id, while play actions go through onPlay inside the
 * content.
 */
@Composable
public fun eventCard(
  event: EventProgramCardDto,
  onOpenEvent: (String) -> Unit,
  onPlay: (String) -> Unit,
  modifier: Modifier = Modifier,
): Unit {
  ElevatedCard(
    modifier = modifier.fillMaxWidth().clickable { onOpenEvent(event.id) },
    colors = CardDefaults.elevatedCardColors(containerColor = MaterialTheme.colorScheme.surface),
    elevation = CardDefaults.elevatedCardElevation(defaultElevation = 1.dp),
  ) {
    EventProgramCardContent(event = event, onPlay = onPlay)
  }
}

/**
 * No item key is given, so chips are identified by position and duplicate strings are allowed. A
 * tap passes that chip's text to onSelect.
 */
@Composable
public fun suggestionChipsRow(
  items: List<String>,
  onSelect: (String) -> Unit,
): Unit {
  LazyRow(
    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
    horizontalArrangement = Arrangement.spacedBy(10.dp),
    verticalAlignment = Alignment.Top,
  ) {
    items(items) { item ->
      QueryChip(text = item, onClick = { onSelect(item) })
    }
  }
}

/**
 * Shows a header and one WorkSuggestionCard per work; a tap passes the whole WorkSearchResult, not
 * just an id.
 */
@Composable
public fun workSuggestions(
  works: List<WorkSearchResult>,
  onOpenWork: (WorkSearchResult) -> Unit,
): Unit {
  Column(
    modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
  ) {
    headerText(R.string.search_suggestions_find_works_header)
    LazyRow(
      contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.Top,
    ) {
      items(works) { work ->
        WorkSuggestionCard(work = work, onClick = { onOpenWork(work) })
      }
    }
  }
}

/**
 * The full row is the tap target. The icon's content description includes the query so screen
 * readers announce it.
 */
@Composable
public fun historyRow(
  query: String,
  onSelect: () -> Unit,
): Unit {
  Row(
    modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect).padding(horizontal = 20.dp, vertical = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      imageVector = historyIcon(),
      contentDescription = stringResource(R.string.search_history_row_cd, query),
      modifier = Modifier.size(18.dp),
      tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    Spacer(modifier = Modifier.size(12.dp))
    Text(
      text = query,
      color = MaterialTheme.colorScheme.onSurface,
      style = MaterialTheme.typography.bodyLarge,
    )
  }
}

/**
 * The two labels are read here because the LazyColumn builder is not a composable context, and
 * stringResource cannot be called inside it.
 */
@Composable
public fun searchResults(
  results: ScreenState.ReadyResults,
  onOpenEvent: (String) -> Unit,
  onOpenWork: (String) -> Unit,
  onOpenComposer: (String) -> Unit,
  onOpenPerformer: (String) -> Unit,
  onOpenPaywall: () -> Unit,
  likedComposerIds: Set<String>,
  onToggleComposerLike: (PersonDto) -> Unit,
  onShareIntent: ((ShareIntent) -> Unit)?,
): Unit {
  val scopeInLabel = stringResource(R.string.search_scope_in)
  val scopeOtherLabel = stringResource(R.string.search_scope_other)
  LazyColumn(
    modifier = Modifier.fillMaxSize(),
    contentPadding = PaddingValues(bottom = 24.dp),
  ) {
    searchResultItems(
      results = results,
      onOpenWork = onOpenWork,
      onOpenComposer = onOpenComposer,
      onOpenEvent = onOpenEvent,
      onOpenPaywall = onOpenPaywall,
      scopeInLabel = scopeInLabel,
      scopeOtherLabel = scopeOtherLabel,
      onShareIntent = onShareIntent,
      onOpenPerformer = onOpenPerformer,
      likedComposerIds = likedComposerIds,
      onToggleComposerLike = onToggleComposerLike,
    )
  }
}

@Composable
public fun searchScreen(
  onOpenEvent: (String) -> Unit,
  onOpenWork: (String) -> Unit,
  onOpenComposer: (String) -> Unit,
  onOpenPerformer: (String) -> Unit,
  onOpenPaywall: () -> Unit,
  onShareIntent: ((ShareIntent) -> Unit)?,
  viewModel: SearchViewModel = hiltViewModel(),
): Unit {
  // rememberSaveable keeps the typed text across activity recreation, separately from the view
  // model's state.
  val input = rememberSaveable { mutableStateOf("") }
  val screenState by viewModel.uiState.collectAsState()
  val suggestions by viewModel.suggestions.collectAsState()
  val isRefreshing by viewModel.isRefreshing.collectAsState()
  val searchHistory by viewModel.searchHistory.collectAsState()
  val curatedComposers by viewModel.curatedComposers.collectAsState()
  val curatedPerformers by viewModel.curatedPerformers.collectAsState()
  val likedComposerIds by viewModel.likedComposerIds.collectAsState()
  val keyboardController = LocalSoftwareKeyboardController.current
  // Used for history taps. It writes the text into the field first, so the field shows the query
  // that was submitted.
  val onSubmitQuery: (String) -> Unit = { text ->
    input.value = text
    keyboardController?.hide()
    viewModel.submitQuery(text)
  }

  Column(
    modifier = Modifier.fillMaxSize().padding(top = 20.dp),
  ) {
    TextField(
      value = input.value,
      onValueChange = { text ->
        input.value = text
        viewModel.onQueryChange(text)
      },
      modifier = Modifier.fillMaxWidth().padding(16.dp),
      placeholder = {
        Text(text = stringResource(R.string.search_hint_short))
      },
      leadingIcon = {
        Icon(imageVector = Icons.Outlined.Search, contentDescription = null)
      },
      trailingIcon = {
        if (input.value.isNotEmpty()) {
          IconButton(
            onClick = {
              input.value = ""
              viewModel.onQueryChange("")
            },
          ) {
            Icon(imageVector = Icons.Outlined.Close, contentDescription = null)
          }
        }
      },
      keyboardOptions = KeyboardOptions(
        capitalization = KeyboardCapitalization.Words,
        imeAction = ImeAction.Search,
      ),
      keyboardActions = KeyboardActions(
        onSearch = {
          keyboardController?.hide()
          viewModel.submitQuery(input.value)
        },
      ),
      singleLine = true,
    )
    // Binding the state to a local lets each branch read its own subtype's fields, such as query,
    // events and message.
    when (val state = screenState) {
      is ScreenState.Idle -> {
        searchSuggestions(
          suggestions = suggestions,
          isRefreshing = isRefreshing,
          onRefresh = viewModel::refreshSuggestions,
          onOpenEvent = onOpenEvent,
          onOpenWork = onOpenWork,
          searchHistory = searchHistory,
          onHistorySelect = onSubmitQuery,
          onClearHistory = viewModel::clearSearchHistory,
          curatedComposers = curatedComposers,
          curatedPerformers = curatedPerformers,
          onOpenComposer = onOpenComposer,
          onOpenPerformer = onOpenPerformer,
        )
      }
      is ScreenState.SubmitPrompt -> {
        submitPrompt()
      }
      is ScreenState.Loading -> {
        Box(
          modifier = Modifier.fillMaxSize(),
          contentAlignment = Alignment.Center,
        ) {
          CircularProgressIndicator()
        }
      }
      is ScreenState.EventResults -> {
        EventResultsList(
          query = state.query,
          events = state.events,
          onOpenEvent = onOpenEvent,
        )
      }
      is ScreenState.Empty -> {
        noResultsMessage()
      }
      is ScreenState.Error -> {
        errorMessage(
          message = state.message,
          onRetry = viewModel::retry,
        )
      }
      is ScreenState.ReadyResults -> {
        searchResults(
          results = state,
          onOpenEvent = onOpenEvent,
          onOpenWork = onOpenWork,
          onOpenComposer = onOpenComposer,
          onOpenPerformer = onOpenPerformer,
          onOpenPaywall = onOpenPaywall,
          likedComposerIds = likedComposerIds,
          onToggleComposerLike = viewModel::toggleComposerLike,
          onShareIntent = onShareIntent,
        )
      }
    }
  }
}

/**
 * PullToRefreshBox shows its indicator while isRefreshing is true. onRefresh goes both to the pull
 * gesture and to SuggestionsList.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun searchSuggestions(
  suggestions: SearchSuggestions,
  isRefreshing: Boolean,
  onRefresh: () -> Unit,
  onOpenEvent: (String) -> Unit,
  onOpenWork: (String) -> Unit,
  searchHistory: List<String>,
  onHistorySelect: (String) -> Unit,
  onClearHistory: () -> Unit,
  curatedComposers: List<CuratedComposerDto>,
  curatedPerformers: List<CuratedPerformerDto>,
  onOpenComposer: (String) -> Unit,
  onOpenPerformer: (String) -> Unit,
): Unit {
  PullToRefreshBox(
    isRefreshing = isRefreshing,
    onRefresh = onRefresh,
    modifier = Modifier.fillMaxSize(),
  ) {
    SuggestionsList(
      suggestions = suggestions,
      searchHistory = searchHistory,
      onClearHistory = onClearHistory,
      onHistorySelect = onHistorySelect,
      curatedComposers = curatedComposers,
      onOpenComposer = onOpenComposer,
      curatedPerformers = curatedPerformers,
      onOpenPerformer = onOpenPerformer,
      onOpenWork = onOpenWork,
      onOpenEvent = onOpenEvent,
      onRefresh = onRefresh,
    )
  }
}

/**
 * The switch shows only the checked value it is given, so onCheckedChange must update that value
 * or the switch will not move. A null subtitle leaves out the second text line.
 */
@Composable
public fun toggleRow(
  icon: ImageVector,
  title: String,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  modifier: Modifier = Modifier,
  subtitle: String?,
): Unit {
  Row(
    modifier = modifier
      .fillMaxWidth()
      .padding(vertical = 10.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Icon(
      imageVector = icon,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      tint = MaterialTheme.colorScheme.onSurface,
    )
    Spacer(modifier = Modifier.width(16.dp))
    // The weight makes the text column take whatever width the icon, spacers and switch leave
    // over.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
      Text(
        text = title,
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyLarge,
      )
      if (subtitle != null) {
        Text(
          text = subtitle,
          color = Color(0xFF6B7280),
          style = MaterialTheme.typography.bodySmall,
        )
      }
    }
    Spacer(modifier = Modifier.width(8.dp))
    Switch(
      checked = checked,
      onCheckedChange = onCheckedChange,
    )
  }
}

/**
 * Paths that start with "http" are returned as they are. Anything else is appended to the fixed
 * media base with its trailing slash removed, so "/img/a.jpg" ends up right after the host.
 */
public fun absoluteUrl(
  path: String,
): String {
  if (path.startsWith("http")) return path
  return "https://media.example/".trimEnd('/') + path
}

/**
 * Prints length elements starting at offset as "[a, b]", with null printed as "null". For example,
 * offset 1 and length 2 over [x, "a", null] gives "[a, null]".
 */
public fun subarrayContentToString(
  array: Array<Any?>,
  offset: Int,
  length: Int,
  thisCollection: Collection<*>,
): String {
  // The capacity is only a starting size; the builder grows if the elements are longer.
  val builder = StringBuilder(length * 3 + 2)
  builder.append("[")
  for (index in 0 until length) {
    if (index > 0) {
      builder.append(", ")
    }
    val element = array[offset + index]
    // Compared by identity, so a collection that contains itself prints a marker instead of
    // calling its own toString recursively.
    if (element === thisCollection) {
      builder.append("(this Collection)")
    } else {
      builder.append(element)
    }
  }
  return builder.append("]").toString()
}

/**
 * Adds nothing, not even the header, when the list is empty.
 */
public fun LazyListScope.albumsSection(
  albums: List<AlbumReleaseCard>,
  onOpenEvent: (String) -> Unit,
): Unit {
  if (albums.isEmpty()) return
  sectionHeader(R.string.search_section_albums)
  // Items are keyed by album id, so ids must be unique within the list; a lazy list rejects
  // duplicate keys.
  items(albums, key = { album -> album.id }) { album ->
    AlbumCard(album = album, onOpenEvent = onOpenEvent)
  }
}

/**
 * Declares an abstract contract with no state; each subclass supplies how input filters, all-caps
 * and the enabled flag are handled.
 */
public abstract class TextHelper {
  public abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

  public abstract fun isEnabled(): Boolean

  public abstract fun setAllCaps(allCaps: Boolean)

  public abstract fun setEnabled(enabled: Boolean)
}
