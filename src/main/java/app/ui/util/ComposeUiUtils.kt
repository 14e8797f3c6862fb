/*
 * Collects unrelated helpers in one object: Compose screens and cards for calendar, work,
 * performer and podcast content, a drawable-to-Painter loader with its own vector XML parser,
 * host-name canonicalisation built on an IPv6 text decoder, file and Parcel utilities, serial
 * descriptor builders, and key-event dispatch fallbacks for platforms below API 28. The object's
 * mutable fields are process-wide state: a compat flag used by setTransitionGroupCompat and two
 * reflection caches used by dispatchKeyEvent, each filled once on first use. Several pieces must
 * be used in pairs, such as writeNullableParcelable with readNullableParcelable and
 * toCanonicalHost with decodeIpv6. The screens compose the smaller pieces, for example
 * WorkDetailScreen choosing between WorkLoadingScreen, ErrorScreen and WorkDetailContent, and both
 * performer lists drawing PerformerRecordingCard. The file-level suppressions allow the unchecked
 * casts used in ProvideSaveableStateHolder and dispatchUnhandledKeyEvent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.util.TypedValue
import android.util.Xml
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalImageVectorCache
import androidx.compose.ui.platform.LocalResourceIdCache
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.PerformerRecordingDto
import com.ixrolin.xiang.data.dto.PodcastEpisodeDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.ui.LocalBottomInset
import com.ixrolin.xiang.ui.components.ErrorScreen
import com.ixrolin.xiang.ui.components.RemoteImage
import com.ixrolin.xiang.ui.components.SectionHeader
import com.ixrolin.xiang.ui.i18n.LocalLanguageTag
import com.ixrolin.xiang.ui.i18n.localizedName
import com.ixrolin.xiang.ui.screen.calendar.CalendarEventList
import com.ixrolin.xiang.ui.screen.calendar.CalendarFilterSheet
import com.ixrolin.xiang.ui.screen.calendar.CalendarUiState
import com.ixrolin.xiang.ui.screen.calendar.CalendarViewModel
import app.ui.PerformerAllRecordingsViewModel
import com.ixrolin.xiang.ui.screen.performer.RecordingFilter
import com.ixrolin.xiang.ui.screen.podcast.openPodcastEpisode
import com.ixrolin.xiang.ui.screen.work.WorkDetailUiState
import app.curated.WorkDetailViewModel
import com.ixrolin.xiang.ui.screen.work.rememberAuthorizationLauncher
import com.ixrolin.xiang.ui.screen.work.workDetailItems
import io.sentry.android.core.SentryAndroidOptions
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Objects
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object ComposeUiUtils {
    /**
     * Starts true and is cleared by setTransitionGroupCompat the first time the call throws
     * NoSuchMethodError below API 29; no code here sets it back to true.
     */
    @JvmField
    var useCompatLayout = true

    /**
     * Becomes true after dispatchKeyEvent has tried once to look up onMenuKeyEvent, whether or not
     * the lookup succeeded, so the reflective lookup runs at most once per process.
     */
    @JvmField
    var menuKeyChecked: Boolean = false

    /**
     * Result of that lookup; when it stays null the menu key is never offered to the action bar
     * and falls through to normal window dispatch.
     */
    @JvmField
    var onMenuKeyEventMethod: Method? = null

    /**
     * Becomes true after dispatchKeyEvent has tried once to read Dialog's mOnKeyListener field, so
     * the reflective field lookup also runs at most once.
     */
    @JvmField
    var keyListenerChecked: Boolean = false

    /**
     * Holds that field made accessible, or null when it was not found, in which case dialog key
     * listeners are skipped.
     */
    @JvmField
    var onKeyListenerField: Field? = null

    const val FLAG_NONE = 0

    @JvmField
    var cachedBitmap: r1.h_2? = null

    @JvmField
    var cachedCanvas: r1.d_2? = null

    @JvmField
    var cachedDrawScope: t1.b_2? = null

    @JvmField
    var cachedImageVector: x1.e_2? = null

    @JvmField
    var cachedImageVectorSecondary: x1.e_2? = null

    @JvmField
    var cachedImageVectorTertiary: x1.e_2? = null

    /**
     * Links a new completer and future to each other, stores the resolver's class on the
     * completer, and then passes the completer to resolver.k. A non-null return from k replaces
     * the stored class; either way the same future is returned. An exception thrown by k never
     * reaches the caller: it is handed to future.b.i and the future is still returned, so callers
     * always get a future.
     */
    fun getFuture(resolver: i3.j_2): i3.l {
        val completer = i3.i_2()
        completer.c = i3.n_2()
        val future = i3.l(completer)
        completer.b = future
        completer.a = resolver.javaClass
        try {
            val tag = resolver.k(completer)
            if (tag != null) {
                completer.a = tag
                return future
            }
            return future
        } catch (e: Exception) {
            future.b.i(e)
            return future
        }
    }

    /**
     * Returns the entry name of the view's id resource, or an empty string when the context
     * reports no resources. NO_ID and ids with a zero top byte but nonzero low 24 bits throw
     * Resources.NotFoundException before any lookup; e.g. an id of 5 is rejected, while an id
     * whose top byte is nonzero is looked up.
     */
    fun getViewResourceName(view: View): String {
        val id = view.id
        // Generated ids have no package part and cannot be looked up
        if (id == View.NO_ID || id and 0xff000000.toInt() == 0 && id and 0x00ffffff != 0) {
            throw Resources.NotFoundException()
        } else {
            val r = view.context.resources
            return r?.getResourceEntryName(id) ?: ""
        }
    }

    /**
     * Returns true at the first entry of s.d whose a is an s2.m and for which s2.g_2.c accepts the
     * range from 0 to the length of s.a together with that entry's b and c. A null s.d, an empty
     * list or no accepted entry all give false.
     */
    fun hasMatchingSpan(s: s2.f_2): Boolean {
        val len = s.a.length
        val each = s.d ?: return false
        for (i in 0 until each.size) {
            val d = each[i] as s2.d_2
            if (d.a is s2.m && s2.g_2.c(
                    0, len, d.b,
                    d.c,
                )
            ) {
                return true
            }
        }
        return false
    }

    /**
     * Moves the WorkManager database and its companion files from the app's database directory to
     * noBackupFilesDir. The whole move is skipped unless the main old file exists, so running it
     * again after a successful move does nothing.
     */
    fun Context.migrateWorkDatabase() {
        val oldDatabase = getDatabasePath("androidx.work.workdb")
        if (oldDatabase.exists()) {
            f8.w_2.d().a(g8.r_2.a, "Migrating WorkDatabase to the no-backup directory")
            val oldDatabaseFile = getDatabasePath("androidx.work.workdb")
            val newDatabaseFile = File(noBackupFilesDir, "androidx.work.workdb")
            val databaseSuffixes = g8.r_2.b
            // Pairs each old companion path, formed by appending a suffix from g8.r_2.b to the
            // main path, with the same suffix under the new location, then adds the main file
            // pair; e.g. a suffix S maps <databases>/androidx.work.workdb + S to
            // <noBackup>/androidx.work.workdb + S.
            val migrationPaths = databaseSuffixes.associate { suffix ->
                File(oldDatabaseFile.path + suffix) to File(newDatabaseFile.path + suffix)
            } + (oldDatabaseFile to newDatabaseFile)
            // Missing sources are skipped. An existing target is only logged before renameTo is
            // attempted over it, and a failed rename is logged rather than thrown, so this method
            // never throws from the move and may leave some files at the old path.
            migrationPaths.forEach { (o, n) ->
                if (o.exists()) {
                    if (n.exists()) {
                        f8.w_2.d().g(g8.r_2.a, "Over-writing contents of $n")
                    }
                    val status = if (o.renameTo(n)) "Migrated $o to $n" else "Renaming $o to $n failed"
                    f8.w_2.d()
                        .a(g8.r_2.a, status)
                }
            }
        }
    }

    /**
     * Loads a Painter from a drawable resource.
     *
     * XML resources must be vector drawables and become a vector painter; other resources are
     * loaded as bitmaps and become a [BitmapPainter].
     */
    @Composable
    fun painterResource(id: Int): Painter {
        // Resources, theme and both caches come from composition locals, so this must run inside
        // composition like any @Composable.
        val context = LocalContext.current
        // The value is discarded; reading the local still subscribes this call to configuration
        // changes so it recomposes when the configuration changes.
        LocalConfiguration.current
        val resources = context.resources
        val resourceIdCache = LocalResourceIdCache.current
        // Resolves the id to a TypedValue at most once per cache. Lookup and insert happen under
        // the cache's lock so two compositions cannot both insert the same id. resolveRefs is
        // true, so references are followed to the final value whose string is the file path tested
        // below.
        val value = synchronized(resourceIdCache) {
            val cache = resourceIdCache.a
            var typedValue = cache.f(id) as TypedValue?
            if (typedValue == null) {
                typedValue = TypedValue()
                resources.getValue(id, typedValue, true)
                val index = cache.d(id)
                cache.b[index] = id
                cache.c[index] = typedValue
            }
            typedValue
        }
        // The path picks the branch: a string ending in .xml is parsed as a vector drawable, while
        // anything else, including a null string, takes the bitmap branch at the end.
        val path = value.string
        if (path != null && path.endsWith(".xml")) {
            val theme = context.theme
            val changingConfigurations = value.changingConfigurations
            val imageVectorCache = LocalImageVectorCache.current
            // Parsed vectors are cached per theme and id behind weak references, so an entry that
            // has been garbage collected is parsed again on the next call instead of failing.
            val key = o2.b_2(theme, id)
            val reference = imageVectorCache.a[key] as WeakReference<o2.a_2>?
            var entry = reference?.get()
            if (entry == null) {
                val xmlParser = resources.getXml(id)
                var type = xmlParser.next()
                // Skips prolog events to the first start tag; a document with no element ends the
                // loop at END_DOCUMENT and is rejected just below.
                while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                    type = xmlParser.next()
                }
                if (type != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("No start tag found")
                }
                // Only a root tag named vector is accepted; other XML drawables such as shapes
                // throw here rather than falling back to the bitmap branch.
                if (xmlParser.name != "vector") {
                    throw IllegalArgumentException(
                        "Only VectorDrawables and rasterized asset types are supported ex. PNG, JPG, WEBP",
                    )
                }
                // The attribute set wraps the live parser, so each later attribute read sees the
                // tag the parser is on at that moment; that is why this one attrs serves the
                // vector, group, path and clip-path elements alike.
                val attrs = Xml.asAttributeSet(xmlParser)
                val vectorParser = y1.a_2(xmlParser)
                val array = t3.b_2.h(resources, theme, attrs, y1.b_2.a)
                vectorParser.b(array.changingConfigurations)
                // autoMirrored is read from the array only when the attribute is present on the
                // tag; otherwise it is false.
                val autoMirror = if (!t3.b_2.d(xmlParser, "autoMirrored")) false else array.getBoolean(5, false)
                vectorParser.b(array.changingConfigurations)
                val viewportWidth = vectorParser.a(array, "viewportWidth", 7, 0.0f)
                val viewportHeight = vectorParser.a(array, "viewportHeight", 8, 0.0f)
                // A missing viewport attribute yields the 0.0 default, so it is rejected exactly
                // like an explicit zero or negative value.
                if (viewportWidth <= 0.0f) {
                    throw XmlPullParserException(
                        array.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0",
                    )
                }
                if (viewportHeight <= 0.0f) {
                    throw XmlPullParserException(
                        array.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0",
                    )
                }
                // Default width and height are read in pixels and converted to dp further down.
                val defaultWidth = array.getDimension(3, 0.0f)
                vectorParser.b(array.changingConfigurations)
                val defaultHeight = array.getDimension(2, 0.0f)
                vectorParser.b(array.changingConfigurations)
                // An absent tint and a tint that still points at an unresolved theme attribute
                // both give r1.w_2.h; otherwise the color list's default color is used, again
                // falling back to r1.w_2.h when no list is produced.
                val tintColor: Long = if (array.hasValue(1)) {
                    val tintValue = TypedValue()
                    array.getValue(1, tintValue)
                    if (tintValue.type == TypedValue.TYPE_ATTRIBUTE) {
                        r1.w_2.h
                    } else {
                        val colorList = t3.b_2.b(array, xmlParser, theme)
                        vectorParser.b(array.changingConfigurations)
                        if (colorList != null) r1.n0_2.c(colorList.defaultColor) else r1.w_2.h
                    }
                } else {
                    r1.w_2.h
                }
                // -1 is what getInt returns when tintMode is absent. The mapping below sends -1
                // and any unlisted value to 5, passes 3, 5 and 9 through unchanged, and turns 14,
                // 15 and 16 into 13, 14 and 12.
                val tintModeValue = array.getInt(6, -1)
                vectorParser.b(array.changingConfigurations)
                // Maps the android:tintMode value to the blend mode
                val tintBlendMode = when (tintModeValue) {
                    -1 -> 5
                    3 -> 3
                    5 -> 5
                    9 -> 9
                    14 -> 13
                    15 -> 14
                    16 -> 12
                    else -> 5
                }
                // Dividing by density turns the pixel size into dp; e.g. a defaultWidth of 48 px
                // at density 2.0 gives a width of 24.
                val width = defaultWidth / resources.displayMetrics.density
                val height = defaultHeight / resources.displayMetrics.density
                array.recycle()
                val builder = x1.d_2(null, width, height, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, 1)
                // Counts the clip-path groups pushed since the last group end tag; each must be
                // popped along with that group so clip groups do not outlive the group that
                // contains them.
                var nestedClipGroups = 0
                // Runs over every event after the vector start tag; the parser is already on that
                // tag, whose name matches none of the cases below, so the first pass does nothing.
                while (xmlParser.eventType != XmlPullParser.END_DOCUMENT &&
                    (xmlParser.depth >= 1 || xmlParser.eventType != XmlPullParser.END_TAG)
                ) {
                    // Reset on every event so that a group start tag, which never parses path
                    // data, always carries an empty node list.
                    var pathNodes: List<*> = emptyList<Any>()
                    val currentParser = vectorParser.a
                    val pathParser = vectorParser.c
                    val eventType = currentParser.eventType
                    if (eventType != XmlPullParser.START_TAG) {
                        // Among non-start events only a group end tag matters; path and clip-path
                        // end tags are ignored because their content was added at the start tag.
                        if (eventType == XmlPullParser.END_TAG && "group" == currentParser.name) {
                            // A group end also closes the groups opened for its clip paths
                            for (i in 0 until nestedClipGroups + 1) {
                                // Worked example: a group holding two clip-paths reaches its end
                                // tag with the counter at 2, so three groups are popped in turn,
                                // the two clip groups and then the group itself, each added to the
                                // group below it.
                                val groups = builder.i
                                if (builder.k) {
                                    a.a_2.Q("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    throw NullPointerException()
                                }
                                // The popped group is turned into an x1.e0_2 built from its ten
                                // fields and appended to the j list of the group now on top, so
                                // nesting in the XML becomes nesting in the vector.
                                val group = groups.removeAt(groups.size - 1) as x1.c_2
                                (groups[groups.size - 1] as x1.c_2).j.add(
                                    x1.e0_2(group.a, group.b, group.c, group.d, group.e, group.f, group.g, group.h, group.i, group.j),
                                )
                            }
                            // Reset after the pops so clip-paths of a sibling group start counting
                            // from zero.
                            nestedClipGroups = 0
                        }
                    } else {
                        // Tags other than group, path and clip-path, including the root vector
                        // tag, fall through and are skipped.
                        when (currentParser.name) {
                            "group" -> {
                                // Defaults when an attribute is absent: rotation 0, pivot 0, scale
                                // 1, translation 0; a missing name becomes the empty string.
                                val groupArray = t3.b_2.h(resources, theme, attrs, y1.b_2.b)
                                vectorParser.b(groupArray.changingConfigurations)
                                val rotation = vectorParser.a(groupArray, "rotation", 5, 0.0f)
                                val pivotX = groupArray.getFloat(1, 0.0f)
                                vectorParser.b(groupArray.changingConfigurations)
                                val pivotY = groupArray.getFloat(2, 0.0f)
                                vectorParser.b(groupArray.changingConfigurations)
                                val scaleX = vectorParser.a(groupArray, "scaleX", 3, 1.0f)
                                val scaleY = vectorParser.a(groupArray, "scaleY", 4, 1.0f)
                                val translateX = vectorParser.a(groupArray, "translateX", 6, 0.0f)
                                val translateY = vectorParser.a(groupArray, "translateY", 7, 0.0f)
                                val groupName = groupArray.getString(0)
                                vectorParser.b(groupArray.changingConfigurations)
                                groupArray.recycle()
                                if (builder.k) {
                                    a.a_2.Q("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    throw NullPointerException()
                                }
                                // Pushed onto the builder's group stack; paths and clip-paths that
                                // follow attach to it until its end tag pops it.
                                builder.i.add(
                                    x1.c_2(groupName ?: "", rotation, pivotX, pivotY, scaleX, scaleY, translateX, translateY, pathNodes, 512),
                                )
                            }

                            "path" -> {
                                val pathArray = t3.b_2.h(resources, theme, attrs, y1.b_2.c)
                                vectorParser.b(pathArray.changingConfigurations)
                                // The check reads the raw android-namespace pathData attribute
                                // from the parser, so a path without it throws even before the
                                // styled array is consulted.
                                if (currentParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                                    throw IllegalArgumentException("No path data available")
                                }
                                val pathName = pathArray.getString(0)
                                vectorParser.b(pathArray.changingConfigurations)
                                val pathString = pathArray.getString(2)
                                vectorParser.b(pathArray.changingConfigurations)
                                if (pathString != null) {
                                    // Only a non-null path string is parsed; otherwise the path
                                    // keeps the empty node list set at the top of the loop.
                                    pathNodes = wd.b_2.a(pathParser, pathString)
                                }
                                val fillColor = t3.b_2.c(pathArray, vectorParser.a, theme, "fillColor", 1)
                                vectorParser.b(pathArray.changingConfigurations)
                                val fillAlpha = vectorParser.a(pathArray, "fillAlpha", 12, 1.0f)
                                // strokeLineCap is read only when present; 1 and 2 are kept, while
                                // absent (-1), 0 and any other value become 0.
                                val lineCapValue = if (!t3.b_2.d(vectorParser.a, "strokeLineCap")) -1 else pathArray.getInt(8, -1)
                                vectorParser.b(pathArray.changingConfigurations)
                                val strokeLineCap = when (lineCapValue) {
                                    1 -> 1
                                    2 -> 2
                                    else -> 0
                                }
                                // strokeLineJoin: 0 and 1 are kept, while an absent attribute and
                                // every other value become 2.
                                val lineJoinValue = if (!t3.b_2.d(vectorParser.a, "strokeLineJoin")) -1 else pathArray.getInt(9, -1)
                                vectorParser.b(pathArray.changingConfigurations)
                                val strokeLineJoin = when (lineJoinValue) {
                                    0 -> 0
                                    1 -> 1
                                    else -> 2
                                }
                                val strokeMiterLimit = vectorParser.a(pathArray, "strokeMiterLimit", 10, 1.0f)
                                val strokeColor = t3.b_2.c(pathArray, vectorParser.a, theme, "strokeColor", 3)
                                vectorParser.b(pathArray.changingConfigurations)
                                val strokeAlpha = vectorParser.a(pathArray, "strokeAlpha", 11, 1.0f)
                                val strokeWidth = vectorParser.a(pathArray, "strokeWidth", 4, 1.0f)
                                val trimPathEnd = vectorParser.a(pathArray, "trimPathEnd", 6, 1.0f)
                                val trimPathOffset = vectorParser.a(pathArray, "trimPathOffset", 7, 0.0f)
                                val trimPathStart = vectorParser.a(pathArray, "trimPathStart", 5, 0.0f)
                                val fillTypeValue = if (!t3.b_2.d(vectorParser.a, "fillType")) 0 else pathArray.getInt(13, 0)
                                vectorParser.b(pathArray.changingConfigurations)
                                pathArray.recycle()
                                // A shader takes priority over a plain color; a color of 0 with no
                                // shader produces no brush at all, so that fill is not drawn. The
                                // stroke brush below follows the same rule.
                                val fillShader = fillColor.c as Shader?
                                val fillBrush: r1.r_2? = if (fillShader != null || fillColor.b != 0) {
                                    if (fillShader != null) r1.s_2(fillShader) else r1.v0_2(r1.n0_2.c(fillColor.b))
                                } else {
                                    null
                                }
                                val strokeShader = strokeColor.c as Shader?
                                val strokeBrush: r1.r_2? = if (strokeShader != null || strokeColor.b != 0) {
                                    if (strokeShader != null) r1.s_2(strokeShader) else r1.v0_2(r1.n0_2.c(strokeColor.b))
                                } else {
                                    null
                                }
                                // fillType 0 stays 0 and any other stored value becomes 1.
                                val fillType = if (fillTypeValue == 0) 0 else 1
                                // Paths never push a group; they are added to the group on top of
                                // the stack, which is the innermost open group or clip-path.
                                if (builder.k) {
                                    a.a_2.Q("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    throw NullPointerException()
                                }
                                (builder.i[builder.i.size - 1] as x1.c_2).j.add(
                                    x1.h0_2(
                                        pathName ?: "", pathNodes, fillType, fillBrush, fillAlpha, strokeBrush, strokeAlpha,
                                        strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit, trimPathStart, trimPathEnd,
                                        trimPathOffset,
                                    ),
                                )
                            }

                            "clip-path" -> {
                                // A clip-path pushes a new group with identity transform carrying
                                // the clip nodes. It is not closed at its own end tag but at the
                                // enclosing group's end through nestedClipGroups, so every later
                                // sibling path in that group is drawn inside the clip.
                                val clipArray = t3.b_2.h(resources, theme, attrs, y1.b_2.d)
                                vectorParser.b(clipArray.changingConfigurations)
                                val clipName = clipArray.getString(0)
                                vectorParser.b(clipArray.changingConfigurations)
                                val clipPathString = clipArray.getString(1)
                                vectorParser.b(clipArray.changingConfigurations)
                                if (clipPathString != null) {
                                    pathNodes = wd.b_2.a(pathParser, clipPathString)
                                }
                                clipArray.recycle()
                                if (builder.k) {
                                    a.a_2.Q("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                                    throw NullPointerException()
                                }
                                builder.i.add(x1.c_2(clipName ?: "", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, pathNodes, 512))
                                nestedClipGroups++
                            }
                        }
                    }
                    // Advances once per pass after the current event is handled; none of the cases
                    // above move the parser themselves.
                    xmlParser.next()
                }
                // The result of builder.b() is stored together with changingConfigurations from
                // the resolved TypedValue, and only a weak reference to that entry goes into the
                // cache.
                entry = o2.a_2(builder.b(), changingConfigurations)
                imageVectorCache.a[key] = WeakReference(entry)
            }
            // The cached vector is wrapped by rememberVectorPainter, so repeated calls for the
            // same id and theme reuse the parse result.
            return rememberVectorPainter(entry.a)
        }
        val theme = context.theme
        // The bitmap is reloaded only when path, id or theme changes; otherwise recompositions
        // reuse the remembered bitmap.
        val imageBitmap = remember(path, id, theme) {
            try {
                // A drawable that is not a BitmapDrawable fails this cast. That failure, like any
                // other load error, is rethrown as a8.c_2 carrying the path.
                val drawable = resources.getDrawable(id, null) as BitmapDrawable
                r1.h_2(drawable.bitmap)
            } catch (e: Exception) {
                throw a8.c_2("Error attempting to load resource: $path", e)
            }
        }
        // The painter's size is the bitmap's own pixel width and height.
        return BitmapPainter(
            imageBitmap,
            android.support.v4.media.session.h_2.b(imageBitmap.a.width, imageBitmap.a.height),
        )
    }

    /**
     * Checks run in order: existence, regular file, readability, then size, and each failure
     * throws IOException with its own message; e.g. a 2048-byte file with maxFileSize 1024 fails
     * the size check, while a length exactly equal to the maximum passes.
     */
    @Throws(IOException::class)
    fun readFileBytes(maxFileSize: Long, path: String): ByteArray {
        val fileToRead = File(path)
        if (!fileToRead.exists()) {
            throw IOException("File '${fileToRead.name}' doesn't exists")
        }
        if (!fileToRead.isFile) {
            throw IOException("Reading path $path failed, because it's not a file.")
        }
        if (!fileToRead.canRead()) {
            throw IOException("Reading the item $path failed, because can't read the file.")
        }
        if (fileToRead.length() > maxFileSize) {
            throw IOException(
                String.format(
                    "Reading file failed, because size located at '%s' with %d bytes is bigger than the maximum allowed size of %d bytes.",
                    path, fileToRead.length(), maxFileSize,
                ),
            )
        }

        // Copies the file in 1024-byte chunks into memory; the nested use blocks close all three
        // streams even though the result is returned from inside them.
        FileInputStream(path).use { fis ->
            BufferedInputStream(fis).use { bis ->
                ByteArrayOutputStream().use { bufferArray ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    while ((bis.read(buffer).also { read = it }) != -1) {
                        bufferArray.write(buffer, 0, read)
                    }
                    return bufferArray.toByteArray()
                }
            }
        }
    }

    /**
     * Returns null for a null file, a missing path, a directory or an unreadable file instead of
     * throwing; only failures while reading can still throw.
     */
    @Throws(IOException::class)
    fun readFileText(file: File?): String? {
        if (file == null || !file.exists() || !file.isFile || !file.canRead()) {
            return null
        }
        // Lines are joined with a single \n and no line terminator is kept at the end; e.g.
        // content "a\r\nb\n" yields "a\nb", and an empty file yields "".
        val text = StringBuilder()
        BufferedReader(FileReader(file)).use { br ->
            val firstLine: String? = br.readLine()
            if (firstLine != null) {
                text.append(firstLine)
            }
            while (true) {
                val line = br.readLine() ?: break
                text.append("\n")
                text.append(line)
            }
        }
        return text.toString()
    }

    // Below API 29 the call may be missing; after the first failure it is not tried again.
    fun setTransitionGroupCompat(group: ViewGroup, enabled: Boolean) {
        // On API 29 and above the call is made without a guard, so any error from it reaches the
        // caller.
        if (Build.VERSION.SDK_INT >= 29) {
            c8.x_2.b(group, enabled)
            return
        }
        if (useCompatLayout) {
            try {
                c8.x_2.b(group, enabled)
            } catch (e: NoSuchMethodError) {
                useCompatLayout = false
            }
        }
    }

    /**
     * If this is an IP address, this returns the IP address in canonical form.
     *
     *
     * Otherwise this performs IDN ToASCII encoding and canonicalize the result to lowercase. For
     * example this converts `☃.net` to `xn--n3h.net`, and `WwW.GoOgLe.cOm` to `www.google.com`.
     * `null` will be returned if the input cannot be ToASCII encoded, if the result is empty or if
     * the result contains unsupported ASCII characters.
     */
    fun String.toCanonicalHost(): String? {
        if (":" in this) { // Contains a ':', so this is an IPv6 address.
            // Brackets are removed by passing the range from 1 to length - 1, so "[::1]" and "::1"
            // decode the same way; a decode failure returns null.
            val inetAddress: InetAddress? = if (startsWith("[") && endsWith("]")) {
                decodeIpv6(1, length - 1, this)
            } else {
                decodeIpv6(0, length, this)
            }

            if (inetAddress == null) {
                return null
            }
            val address = inetAddress.address

            if (address.size == 16) {
                // IPv6 address
                var longestRunOffset = -1
                var longestRunLength = 0

                var i = 0
                while (i < address.size) {
                    var runEnd = i
                    // Steps two bytes at a time from i while both bytes of the group are zero;
                    // runEnd is where the run stops.
                    while (runEnd < 16 && address[runEnd].toInt() == 0 && address[runEnd + 1].toInt() == 0) {
                        runEnd += 2
                    }
                    val currentRunLength = runEnd - i
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = currentRunLength
                    }
                    // Continues past the run and the group that ended it; that group is nonzero,
                    // so it cannot start a run.
                    i = runEnd + 2
                }

                val result = rh.h_2()
                i = 0
                // Rebuilds the text: at the chosen offset one ':' is written and the run skipped,
                // and landing on 16 adds a second ':'. Every other group is written after a ':'
                // except the first. For ::1 the run is bytes 0 to 13, giving ':' then ':' and the
                // last group; for 1:: the run starts at 2, giving the group, ':' and a closing
                // ':'.
                while (i < address.size) {
                    if (i == longestRunOffset) {
                        result.l0(':'.code)
                        i += longestRunLength
                        if (i == 16) {
                            result.l0(':'.code)
                        }
                    } else {
                        if (i > 0) {
                            result.l0(':'.code)
                        }
                        val group = (address[i].toInt() and 0xff) shl 8 or (address[i + 1].toInt() and 0xff)
                        result.n0(group)
                        i += 2
                    }
                }
                return result.g0()
            }
            // Only a 4-byte address can reach this point; this happens when getByAddress in
            // decodeIpv6 returns an Inet4Address for an IPv4-mapped address, which is then
            // returned in dotted form.
            if (address.size != 4) {
                throw AssertionError("Invalid IPv6 address: '$this'")
            }
            // IPv4 mapped address.
            return inetAddress.hostAddress
        }
        // Text without a colon, including plain IPv4 literals, goes through IDN.toASCII and
        // US-locale lowercasing; a fixed locale keeps the lowercasing free of locale-specific case
        // rules.
        try {
            val result = IDN.toASCII(this)
            val lowercase = result.lowercase(Locale.US)
            if (lowercase.isEmpty()) {
                return null
            }

            // Confirm that the lowercased result doesn't contain any of the forbidden chars.
            lowercase.forEach { c: Char ->
                if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                    // Control characters, non-ASCII characters and the listed delimiters each
                    // reject the whole host; e.g. "a b.com" fails on the space and "a/b" on the
                    // slash.
                    return null
                }
            }
            return lowercase
        } catch (_: IllegalArgumentException) {
            // IDN.toASCII throws IllegalArgumentException for input it cannot encode; that case is
            // reported as null like the other rejections.
            return null
        }
    }

    /**
     * Sizes 0 and 1 use the compact JDK forms; larger lists are copied before wrapping, so later
     * changes to the receiver do not show through the returned list.
     */
    fun ArrayList<Any?>.toImmutableList(): List<Any?> {
        return when (size) {
            0 -> emptyList()
            1 -> Collections.singletonList(single())
            else -> Collections.unmodifiableList(ArrayList(this))
        }
    }

    /**
     * The copy into a LinkedHashMap keeps the receiver's iteration order, and later changes to the
     * receiver are not reflected in the result.
     */
    fun Map<Any?, Any?>.toImmutableMap(): Map<Any?, Any?> {
        return when (size) {
            0 -> emptyMap()
            1 -> with(entries.single()) { Collections.singletonMap(key, value) }
            else -> Collections.unmodifiableMap(LinkedHashMap(this))
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun CalendarScreen(onOpenEvent: (String) -> Unit, viewModel: CalendarViewModel = hiltViewModel()) {
        val uiState by viewModel.uiState.collectAsState()
        val filters = viewModel.filters.collectAsState()
        val activeFilterCount by viewModel.activeFilterCount.collectAsState()
        val selectedCategories by viewModel.selectedCategories.collectAsState()
        val categories by viewModel.categories.collectAsState()
        // selectedDate is collected with lifecycle awareness and passed down as the State object,
        // not its value, so CalendarEventList reads it where it needs it.
        val selectedDate = viewModel.selectedDate.collectAsStateWithLifecycle()
        val currentState = uiState
        val listState = rememberLazyListState()
        // The 52dp header height is converted to pixels for CalendarEventList; e.g. at density 3.0
        // it is 156 px.
        val headerHeightPx = with(LocalDensity.current) { 52.dp.toPx() }
        // showFilters and pendingEventId use rememberSaveable, so an open sheet or a pending
        // confirmation survives configuration changes; pendingEventId is passed down as the
        // mutable state so the list can set it.
        var showFilters by rememberSaveable { mutableStateOf(false) }
        val pendingEventId = rememberSaveable { mutableStateOf<String?>(null) }
        // Only the Ready state carries refresh and scroll flags; any other state counts as not
        // refreshing and as having no scroll request.
        val ready = currentState as? CalendarUiState.Ready
        val isRefreshing = ready != null && ready.isRefreshing
        val statusBarPadding = WindowInsets.statusBars.asPaddingValues()

        // Keyed on the view model, so the collector restarts only when a different view model is
        // supplied; each emitted index is scrolled to with animation.
        LaunchedEffect(viewModel) {
            viewModel.scrollRequests.collect { index -> listState.animateScrollToItem(index) }
        }
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { viewModel.onResume() }

        val resetScroll = ready != null && ready.resetScroll
        val jumpToToday = ready != null && ready.jumpToToday
        // Keyed on both flags, so the effect reruns when either one changes; when either is set it
        // jumps to the top without animation and then calls onScrollHandled so the view model
        // knows the request was consumed.
        LaunchedEffect(listState, resetScroll, jumpToToday) {
            if (resetScroll || jumpToToday) {
                listState.scrollToItem(0)
                viewModel.onScrollHandled()
            }
        }

        Column(modifier = Modifier.fillMaxSize()) {
            // Receives the current filters, active filter count, categories and selection; the
            // lambda it gets sets showFilters so the sheet below is composed.
            io.sentry.config.a_2.a(filters.value, activeFilterCount, categories, selectedCategories, { showFilters = true })
            // Pull-to-refresh shows its indicator only while the Ready state reports refreshing
            // and calls refresh on the view model.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = { viewModel.refresh() },
                modifier = Modifier.fillMaxSize(),
            ) {
                CalendarEventList(
                    currentState, listState, statusBarPadding, viewModel, headerHeightPx, selectedDate, onOpenEvent,
                    pendingEventId, filters,
                )
            }
        }

        if (showFilters) {
            // The sheet gets updateFilters and resetToProfile from the view model, and a dismiss
            // lambda that clears showFilters to remove it from composition.
            CalendarFilterSheet(
                filters.value,
                categories,
                selectedCategories,
                viewModel::updateFilters,
                viewModel::resetToProfile,
                { showFilters = false },
            )
        }

        // A non-null pendingEventId, set from inside the event list, shows the hide confirmation;
        // OK hides that event and clears the id, while Cancel and outside dismissal only clear it.
        val eventId = pendingEventId.value
        if (eventId != null) {
            AlertDialog(
                onDismissRequest = { pendingEventId.value = null },
                confirmButton = {
                    TextButton(onClick = {
                        viewModel.hideEvent(eventId)
                        pendingEventId.value = null
                    }) {
                        Text(stringResource(android.R.string.ok))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { pendingEventId.value = null }) {
                        Text(stringResource(android.R.string.cancel))
                    }
                },
                title = { Text(stringResource(R.string.calendar_hide_event_title)) },
                text = { Text(stringResource(R.string.calendar_hide_event_message)) },
            )
        }
    }

    @Composable
    fun WorkDetailContent(
        state: WorkDetailUiState.Content,
        onBack: () -> Unit,
        onToggleFavorite: () -> Unit,
        onMore: () -> Unit,
        onPlayRecording: (RecordingCandidateDto) -> Unit,
        onQueueRecording: (RecordingCandidateDto) -> Unit,
        onOpenEvent: (String) -> Unit,
        onOpenComposer: (String) -> Unit,
        onShowDescription: () -> Unit,
        onShowInfo: () -> Unit,
        onOpenAllRecordings: () -> Unit,
        onOpenAlbum: (String) -> Unit,
    ) {
        // The list's top padding is the system bar height plus 56dp, leaving room for the bar
        // drawn over the list; the bottom padding adds 96dp to LocalBottomInset.
        val topPadding = WindowInsets.systemBars.asPaddingValues().calculateTopPadding()
        val bottomInset = LocalBottomInset.current
        // Case-insensitive prefix check on the language tag; e.g. "en-GB" and "EN" are English,
        // "zh-CN" is not.
        val isEnglish = LocalLanguageTag.current.startsWith("en", ignoreCase = true)
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(top = topPadding + 56.dp, bottom = 96.dp + bottomInset),
            ) {
                workDetailItems(
                    state, isEnglish, onOpenComposer, onShowDescription, onPlayRecording, onShowInfo, onOpenAlbum,
                    onQueueRecording, onOpenAllRecordings, onOpenEvent,
                )
            }
            // Composed after the LazyColumn inside the same Box, so it draws on top of the list.
            WorkBottomBar(state.isFavorite, onBack, onToggleFavorite, onMore, Modifier.fillMaxWidth())
        }
    }

    fun createDefaultDensity(): e3.c_2 = e3.c_2(1.0f, 1.0f)

    @Composable
    fun PodcastEpisodesSection(episodes: List<PodcastEpisodeDto>, workTitle: String?, modifier: Modifier = Modifier) {
        // An empty episode list renders nothing, not even the section header, so callers need not
        // check first.
        if (episodes.isEmpty()) {
            return
        }
        val context = LocalContext.current
        Column(
            modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            SectionHeader(stringResource(R.string.event_nav_podcast))
            for (episode in episodes) {
                // The click lambda is remembered per episode, title and context so each row keeps
                // the same lambda across recompositions; tapping calls openPodcastEpisode with
                // them.
                val onClick = remember(episode, workTitle, context) {
                    { openPodcastEpisode(context, episode, workTitle) }
                }
                PodcastEpisodeRow(episode, onClick)
            }
        }
    }

    @Composable
    fun WorkLoadingScreen(onBack: () -> Unit) {
        val messages = LocalContext.current.resources.getStringArray(R.array.work_loading_messages)
        // A message is picked again only when a different array instance is passed as the key; an
        // empty array gives an empty text.
        val message = remember(messages) { messages.randomOrNull() ?: "" }
        Box(modifier = Modifier.fillMaxSize()) {
            Row(modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(4.dp)) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
            // visible is always true here, so only the enter fade can run and the exit transition
            // is never used.
            AnimatedVisibility(
                visible = true,
                modifier = Modifier.align(Alignment.Center),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    CircularProgressIndicator()
                    Text(text = message)
                }
            }
        }
    }

    @Composable
    fun ProvideSaveableStateHolder(content: @Composable (f0.w0_2) -> Unit) {
        val registry = LocalSaveableStateRegistry.current
        // The holder is saved with the given saver and re-created from the parent registry when
        // that registry changes, since the registry is an input of rememberSaveable; both casts
        // rely on the file-level unchecked suppression.
        val holder = rememberSaveable(
            registry,
            saver = o8.v_2(4, f0.u0_2.a, f0.t0_2(registry, 1)) as Saver<f0.w0_2, Any>,
            init = androidx.lifecycle.p0(registry, 5) as () -> f0.w0_2,
        )
        // Replaces LocalSaveableStateRegistry for content with the holder, so saveable state
        // inside content registers with the holder, which content also receives.
        CompositionLocalProvider(LocalSaveableStateRegistry provides holder) {
            content(holder)
        }
    }

    @Composable
    fun PerformerRecordingCard(
        recording: PerformerRecordingDto,
        onOpenAlbum: (String?, String?) -> Unit,
        modifier: Modifier = Modifier.width(128.dp),
    ) {
        val languageTag = LocalLanguageTag.current
        // The click lambda is remembered per callback and recording; tapping passes the
        // recording's album id and title, either of which may be null.
        val onClick = remember(onOpenAlbum, recording) {
            { onOpenAlbum(recording.albumId, recording.title) }
        }
        Column(
            modifier = modifier.clickable(onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The artwork URL is a template with size and format placeholders
            val artworkUrl = recording.artworkUrl
                ?.takeUnless { it.isBlank() }
                ?.replace("{w}", "256")
                ?.replace("{h}", "256")
                ?.replace("{f}", "jpg")
            // E.g. a template ".../{w}x{h}.{f}" becomes ".../256x256.jpg"; a null or blank URL
            // passes null to RemoteImage.
            RemoteImage(
                artworkUrl,
                recording.title,
                androidx.compose.foundation.layout.a_2.d(Modifier.fillMaxWidth()).clip(RoundedCornerShape(8.dp)),
            )
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                // Title fallback: the recording title when not blank, otherwise the work title
                // localized for the current language, otherwise an em dash.
                val title = recording.title?.takeUnless { it.isBlank() }
                    ?: localizedName(recording.workTitle, recording.workTitleTranslations, languageTag, null)
                    ?: "\u2014"
                val colorScheme = MaterialTheme.colorScheme
                Text(
                    text = title,
                    color = colorScheme.onBackground,
                    fontSize = 14.sp,
                    fontWeight = x2.r_2.h,
                    fontFamily = x2.i_2.c,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // A blank subtitle is treated like a missing one, so no empty line is drawn.
                val subtitle = recording.subtitle?.takeUnless { it.isBlank() }
                if (subtitle != null) {
                    Text(
                        text = subtitle,
                        color = colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                val recordingCount = recording.recordingCount
                // The count line appears only when there is more than one recording; a count of 1
                // or less shows nothing.
                if (recordingCount > 1) {
                    Text(
                        text = stringResource(R.string.performer_recording_count, recordingCount),
                        color = colorScheme.onSurfaceVariant,
                        fontSize = 11.sp,
                        fontWeight = x2.r_2.g,
                        maxLines = 1,
                    )
                }
            }
            // A zero-height spacer still takes part in the 8dp spacing of the column, so it adds
            // one trailing 8dp gap under the text.
            Spacer(modifier = Modifier.height(0.dp))
        }
    }

    @Composable
    fun PerformerAllRecordingsScreen(
        onBack: () -> Unit,
        onOpenAlbum: (String?, String?) -> Unit,
        viewModel: PerformerAllRecordingsViewModel = hiltViewModel(),
    ) {
        val uiState = viewModel.uiState.collectAsState()
        val gridState = rememberLazyGridState()
        // True once the last visible index is within four items of the end; e.g. with 20 loaded,
        // index 16 becoming visible triggers. Before layout or with no items lastVisible is 0 and
        // the test is 0 >= -4, so an empty list asks for more right away.
        val shouldLoadMore = remember {
            derivedStateOf {
                val lastVisible = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
                lastVisible >= uiState.value.recordings.size - 4
            }
        }
        val loadMore = shouldLoadMore.value
        // Keys include the list size and hasMore, so after each page arrives the effect runs again
        // and can ask for the next page while the user is still near the end.
        LaunchedEffect(loadMore, uiState.value.hasMore, uiState.value.recordings.size) {
            // Reads the current values inside the effect rather than the keys captured at launch.
            if (shouldLoadMore.value && uiState.value.hasMore) {
                viewModel.loadMore()
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // Two fixed columns; the 56dp top padding leaves space for the header row drawn over
            // the grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                modifier = Modifier.fillMaxSize(),
                state = gridState,
                contentPadding = PaddingValues(16.dp, 56.dp, 16.dp, 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                items(uiState.value.recordings.size) { index ->
                    PerformerRecordingCard(uiState.value.recordings[index], onOpenAlbum, Modifier.fillMaxWidth())
                }
            }
            // The empty message appears only when loading has finished with no recordings, so it
            // does not flash during the first load.
            if (!uiState.value.isLoading && uiState.value.recordings.isEmpty()) {
                Text(
                    text = stringResource(R.string.performer_all_recordings_empty),
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 14.sp,
                )
            }
            // Composed last so the back button and title sit above the grid content.
            Row(
                modifier = Modifier.fillMaxWidth().padding(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(
                    text = stringResource(R.string.performer_detail_section_all_recordings),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontSize = 18.sp,
                    fontWeight = x2.r_2.h,
                    fontFamily = x2.i_2.c,
                )
            }
        }
    }

    @Composable
    fun PerformerRecordingsSection(
        recordings: List<PerformerRecordingDto>,
        filter: RecordingFilter,
        onOpenAlbum: (String?, String?) -> Unit,
        modifier: Modifier = Modifier,
        onSeeAll: (() -> Unit)? = null,
    ) {
        // No recordings means nothing is drawn, including the see-all row.
        if (recordings.isEmpty()) {
            return
        }
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            LazyRow(
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Cards here keep their default 128dp width, unlike the grid, which stretches them
                // to the column width.
                items(recordings.size) { index ->
                    PerformerRecordingCard(recordings[index], onOpenAlbum)
                }
            }
            // The see-all row is shown only for the All filter and only when a callback was
            // supplied.
            if (filter == RecordingFilter.All && onSeeAll != null) {
                Row(
                    modifier = Modifier
                        .clip(j0.e_2.a())
                        .clickable(onClick = onSeeAll)
                        .padding(horizontal = 24.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val color = MaterialTheme.colorScheme.onSurfaceVariant
                    Text(
                        text = stringResource(R.string.performer_section_see_all),
                        color = color,
                        fontSize = 13.sp,
                        fontWeight = x2.r_2.g,
                    )
                    Icon(de.a_2.O(), contentDescription = null, modifier = Modifier.size(16.dp), tint = color)
                }
            }
        }
    }

    @Composable
    fun PodcastEpisodeRow(episode: PodcastEpisodeDto, onClick: () -> Unit) {
        // The clip comes before the background, so the rectangular background is cut to the 12dp
        // rounded corners.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(MaterialTheme.colorScheme.surfaceContainerLowest, RectangleShape)
                .clickable(onClick = onClick)
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The grey box is always drawn and stays visible when there is no image or while the
            // image is loading.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color(0xFFE5E7EB), RectangleShape),
            ) {
                episode.description?.trim()
                // Falls back to the show's image when the episode's own URL is null or blank.
                val imageUrl = episode.imageUrl?.takeUnless { it.isBlank() }
                    ?: episode.showImageUrl?.takeUnless { it.isBlank() }
                if (imageUrl != null && !imageUrl.isBlank()) {
                    RemoteImage(imageUrl, null, Modifier.size(80.dp), h2.i_2.a)
                }
            }
            Text(
                text = episode.title,
                modifier = Modifier.weight(1.0f),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
                fontWeight = x2.r_2.h,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // A trailing icon tinted with a fixed grey, independent of the theme.
            Icon(de.a_2.O(), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color(0xFF98A2B3))
        }
    }

    /**
     * left and top come from offset alone; right and bottom add a component of size to them, so
     * the rectangle starts at offset and extends by size.
     */
    fun rectOf(offset: Long, size: Long): q1.d_2 {
        val left = q1.c_2.d(offset)
        val top = q1.c_2.e(offset)
        val right = q1.f_2.d(size) + q1.c_2.d(offset)
        val bottom = q1.f_2.b(size) + q1.c_2.e(offset)
        return q1.d_2(left, top, right, bottom)
    }

    @Composable
    fun ActionButton(icon: @Composable () -> Unit, label: String, onClick: () -> Unit) {
        // Full-width row with the icon, a 12dp gap and the label, all as one clickable target.
        TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            icon()
            Spacer(modifier = Modifier.width(12.dp))
            Text(text = label)
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun WorkActionsSheet(onDismiss: () -> Unit, onPlayAll: () -> Unit, onQueueAll: () -> Unit) {
        // The sheet does not close itself after an action; callers' onPlayAll and onQueueAll must
        // clear their own flag, as WorkDetailScreen does.
        ModalBottomSheet(onDismissRequest = onDismiss) {
            Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
                ActionButton(
                    icon = { Icon(Icons.Filled.PlayArrow, contentDescription = null) },
                    label = stringResource(R.string.work_action_play_all),
                    onClick = onPlayAll,
                )
                ActionButton(
                    icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                    label = stringResource(R.string.work_action_queue_all),
                    onClick = onQueueAll,
                )
            }
        }
    }

    @Composable
    fun WorkBottomBar(
        isFavorite: Boolean,
        onBack: () -> Unit,
        onToggleFavorite: () -> Unit,
        onMore: () -> Unit,
        modifier: Modifier,
    ) {
        // The 0.92 alpha background lets list content scrolling underneath show through slightly.
        Surface(
            modifier = modifier,
            color = MaterialTheme.colorScheme.background.copy(alpha = 0.92f),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                // The weighted spacer pushes the favorite and more buttons to the end of the row,
                // leaving back at the start.
                Spacer(modifier = Modifier.weight(1.0f))
                IconButton(onClick = onToggleFavorite) {
                    Icon(
                        if (isFavorite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                        contentDescription = null,
                    )
                }
                IconButton(onClick = onMore) {
                    Icon(Icons.Filled.MoreVert, contentDescription = null)
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun WorkDetailScreen(
        onBack: () -> Unit,
        onOpenEvent: (String) -> Unit,
        onOpenComposer: (String) -> Unit,
        onOpenAllRecordings: (String) -> Unit,
        onOpenAlbum: (String?, String?) -> Unit,
        viewModel: WorkDetailViewModel = hiltViewModel(),
    ) {
        val uiState by viewModel.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        val playback = viewModel.playback
        val context = LocalContext.current
        // The error texts are resolved here during composition because the authorization result
        // callback runs outside composition, where stringResource cannot be called.
        val noSubscriptionError = stringResource(R.string.work_recording_all_no_subscription_error)
        val authFailedError = stringResource(R.string.work_recording_all_auth_failed_error)
        // Remembered on everything it captures, so a change of view model, scope, playback or
        // language-dependent text builds a new callback.
        val onAuthorizationResult = remember(viewModel, scope, playback, noSubscriptionError, authFailedError) {
            { result: Any? ->
                scope.launch {
                    viewModel.onAuthorizationResult(result, playback, noSubscriptionError, authFailedError)
                }
                // Makes the lambda return Unit instead of the Job from launch.
                Unit
            }
        }
        val authorizationLauncher = rememberAuthorizationLauncher(onAuthorizationResult)
        // Runs for as long as the screen is composed; each request from the view model starts the
        // authorization flow, whose result returns through onAuthorizationResult.
        LaunchedEffect(Unit) {
            viewModel.authorizationRequests.collect { authorizationLauncher.launch() }
        }
        // Plain remember, so open sheets are not restored after a configuration change, unlike the
        // calendar screen's saved flags.
        val showActions = remember { mutableStateOf(false) }
        val showDescription = remember { mutableStateOf(false) }
        val showInfo = remember { mutableStateOf(false) }

        when (val state = uiState) {
            is WorkDetailUiState.Loading -> WorkLoadingScreen(onBack)
            is WorkDetailUiState.Error -> ErrorScreen(state.message, viewModel::load)
            is WorkDetailUiState.Content -> WorkDetailContent(
                state,
                onBack,
                viewModel::toggleFavorite,
                {
                    // The view model is told about the click before the actions sheet is shown.
                    viewModel.onMoreClicked(context)
                    showActions.value = true
                },
                viewModel::playRecording,
                viewModel::queueRecording,
                onOpenEvent,
                onOpenComposer,
                { showDescription.value = true },
                { showInfo.value = true },
                { onOpenAllRecordings(state.workId) },
                { albumId -> onOpenAlbum(albumId, null) },
            )
        }

        // The description and actions sheets are only composed while content is loaded; the info
        // sheet below does not depend on state.
        val content = uiState as? WorkDetailUiState.Content
        if (showDescription.value && content != null) {
            val description = content.description
            // A null or blank description means no sheet, even though showDescription stays true
            // until dismissed.
            if (description != null && !description.isBlank()) {
                // skipPartiallyExpanded opens the sheet fully rather than at half height.
                val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                ModalBottomSheet(
                    onDismissRequest = { showDescription.value = false },
                    sheetState = sheetState,
                ) {
                    Text(text = description, modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp))
                }
            }
        }
        if (showInfo.value) {
            ModalBottomSheet(onDismissRequest = { showInfo.value = false }) {
                Text(
                    text = stringResource(R.string.work_detail_info),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                )
            }
        }
        if (showActions.value && content != null) {
            // Each action runs on the view model and then closes the sheet by clearing
            // showActions.
            WorkActionsSheet(
                onDismiss = { showActions.value = false },
                onPlayAll = {
                    viewModel.playAll()
                    showActions.value = false
                },
                onQueueAll = {
                    viewModel.queueAll()
                    showActions.value = false
                },
            )
        }
    }

    fun <T> readNullableParcelable(parcel: Parcel, creator: Parcelable.Creator<T>): T? {
        // Reads the int marker written by writeNullableParcelable: nonzero means a payload follows
        // and is built by creator, zero means null with nothing more consumed.
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel)
        }
        return null
    }

    fun writeNullableParcelable(parcel: Parcel, parcelable: Parcelable?) {
        // Writes 1 then the payload with flags 0, or a lone 0 for null; the reader must call
        // readNullableParcelable at the same position with a matching creator, or every later read
        // is misaligned.
        if (parcelable != null) {
            parcel.writeInt(1)
            parcelable.writeToParcel(parcel, 0)
            return
        }
        parcel.writeInt(0)
    }

    fun buildClassSerialDescriptor(
        serialName: String,
        typeParameters: Array<SerialDescriptor>,
        builderAction: (ah.a_2) -> Unit,
    ): ah.f_2 {
        // Blank names, including whitespace-only ones, throw IllegalArgumentException before the
        // builder is created.
        if (serialName.isBlank()) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        val builder = ah.a_2(serialName)
        // builderAction runs before the descriptor is built because the element count is taken
        // from builder.c.size afterwards.
        builderAction(builder)
        return ah.f_2(serialName, ah.i_2.h, builder.c.size, typeParameters.toList(), builder)
    }

    fun buildSerialDescriptor(
        serialName: String,
        kind: mh.d_2,
        typeParameters: Array<SerialDescriptor>,
        builderAction: (ah.a_2) -> Unit,
    ): ah.f_2 {
        if (serialName.isBlank()) {
            throw IllegalArgumentException("Blank serial names are prohibited")
        }
        // The kind ah.i_2.h is refused here, as the message says, so that kind goes through
        // buildClassSerialDescriptor instead.
        if (kind == ah.i_2.h) {
            throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
        }
        val builder = ah.a_2(serialName)
        builderAction(builder)
        return ah.f_2(serialName, kind, builder.c.size, typeParameters.toList(), builder)
    }

    fun checkedAdd(a: Int, b: Int): Int {
        // Adds in 64 bits and checks that narrowing loses nothing; e.g. Int.MAX_VALUE + 1 is
        // 2147483648 as a Long but -2147483648 as an Int, so it throws.
        val result = a.toLong() + b
        val narrowed = result.toInt()
        if (result != narrowed.toLong()) {
            throw ArithmeticException("overflow: checkedAdd($a, $b)")
        }
        return narrowed
    }

    fun decodeIpv6(start: Int, limit: Int, input: String): InetAddress? {
        // address is filled two bytes per group; b is the next byte to write, compress the byte
        // offset recorded for "::" and groupOffset where the current group's text starts.
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1
        var i = start
        loop@ while (i < limit) {
            // Eight groups have already been written, so any further text makes the address too
            // long.
            if (b == 16) {
                return null
            }
            val next = i + 2
            if (next <= limit && input.startsWith("::", i)) {
                // Compression marker; only one is allowed.
                if (compress != -1) {
                    return null
                }
                // b is advanced before compress is recorded, and the zeros filled in at the end
                // start at that recorded offset.
                b += 2
                compress = b
                // A trailing "::" ends parsing here; the zero fill at the end supplies the rest.
                if (next == limit) {
                    break@loop
                }
                groupOffset = next
            } else {
                // After the first group each group must be preceded by ':'; a '.' instead means
                // the last group was the start of an embedded IPv4 address.
                if (b != 0) {
                    if (!input.startsWith(":", i)) {
                        if (input.startsWith(".", i)) {
                            // An embedded IPv4 address replaces the last group read.
                            var addressOffset = b - 2
                            val startOffset = addressOffset
                            // Reparses from the start of that group as dotted decimal, writing one
                            // byte per part starting two bytes back.
                            var pos = groupOffset
                            while (pos < limit) {
                                if (addressOffset == 16) {
                                    return null
                                }
                                if (addressOffset != startOffset) {
                                    if (input[pos] != '.') {
                                        return null
                                    }
                                    pos++
                                }
                                var value = 0
                                var digitEnd = pos
                                while (digitEnd < limit) {
                                    val c = input[digitEnd]
                                    if (c < '0' || c > '9') {
                                        break
                                    }
                                    // A part that starts with 0 and has more digits is rejected,
                                    // e.g. "01"; a lone "0" is allowed.
                                    if (value == 0 && pos != digitEnd) {
                                        return null
                                    }
                                    value = value * 10 + c.code - '0'.code
                                    if (value > 255) {
                                        return null
                                    }
                                    digitEnd++
                                }
                                // Each part needs at least one digit, so "1..2.3" fails at the
                                // empty part.
                                if (digitEnd - pos == 0) {
                                    return null
                                }
                                address[addressOffset] = value.toByte()
                                addressOffset++
                                pos = digitEnd
                            }
                            if (addressOffset == b + 2) {
                                b += 2
                                break@loop
                            }
                        }
                        return null
                    }
                    // Skips the single ':' so the group's digits start at i.
                    i++
                }
                groupOffset = i
            }

            var value = 0
            i = groupOffset
            while (i < limit) {
                // The digit lookup returning -1 ends the group at the first non-hex character.
                val hexDigit = fh.b_2.q(input[i])
                if (hexDigit == -1) {
                    break
                }
                value = (value shl 4) + hexDigit
                i++
            }
            val groupLength = i - groupOffset
            // A group needs one to four hex digits; e.g. "12345" or an empty group returns null.
            if (groupLength == 0 || groupLength > 4) {
                return null
            }
            // Stores the group big-endian; e.g. "db8" is 0x0db8, giving bytes 0x0d and 0xb8.
            address[b] = (value ushr 8 and 0xff).toByte()
            address[b + 1] = (value and 0xff).toByte()
            b += 2
        }

        // Fewer than 16 bytes is valid only with "::"; the bytes written after compress are moved
        // to the end and the gap is zero-filled. E.g. "1::2" ends with b = 6 and compress = 4:
        // bytes 4 and 5 move to 14 and 15, and bytes 4 to 13 become zero.
        if (b != 16) {
            if (compress == -1) {
                return null
            }
            val compressedLength = b - compress
            System.arraycopy(address, compress, address, 16 - compressedLength, compressedLength)
            Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
        }
        return InetAddress.getByAddress(address)
    }

    /**
     * A null or missing file counts as already deleted; deletion stops at the first child that
     * fails and returns false, leaving the rest in place.
     */
    fun deleteRecursively(file: File?): Boolean {
        if (file == null || !file.exists()) {
            return true
        }
        if (file.isFile) {
            return file.delete()
        }
        // When listing a directory returns null, true is returned without deleting the directory.
        val children = file.listFiles() ?: return true
        for (child in children) {
            if (!deleteRecursively(child)) {
                return false
            }
        }
        return file.delete()
    }

    /**
     * Works only below API 28, where it keeps its bookkeeping in a d4.r0_2 stored as a view tag;
     * on later versions it always returns false.
     */
    fun dispatchUnhandledKeyEvent(view: View, event: KeyEvent): Boolean {
        if (Build.VERSION.SDK_INT < 28) {
            var manager = view.getTag(R.id.tag_unhandled_key_event_manager) as d4.r0_2?
            var reference: WeakReference<View>? = null
            if (manager == null) {
                manager = d4.r0_2()
                manager.a = null
                manager.b = null
                manager.c = null
                view.setTag(R.id.tag_unhandled_key_event_manager, manager)
            }
            val lastEvent = manager.c
            // The last event is held weakly and compared by identity, so the same KeyEvent object
            // passed twice is only processed the first time.
            if (lastEvent == null || lastEvent.get() !== event) {
                manager.c = WeakReference(event)
                if (manager.b == null) {
                    manager.b = SparseArray()
                }
                val capturedKeys = manager.b
                // On key up the entry recorded for the key code is taken and removed, so a later
                // key down starts with no recorded view.
                if (event.action == KeyEvent.ACTION_UP) {
                    val index = capturedKeys.indexOfKey(event.keyCode)
                    if (index >= 0) {
                        reference = capturedKeys.valueAt(index) as WeakReference<View>?
                        capturedKeys.removeAt(index)
                    }
                }
                if (reference == null) {
                    reference = capturedKeys.get(event.keyCode) as WeakReference<View>?
                }
                if (reference != null) {
                    val target = reference.get()
                    if (target != null && target.isAttachedToWindow) {
                        val listeners = target.getTag(R.id.tag_unhandled_key_listeners) as ArrayList<*>?
                        if (listeners != null) {
                            val last = listeners.size - 1
                            if (last >= 0) {
                                listeners[last]!!.javaClass
                                throw ClassCastException()
                            }
                        }
                    }
                    // Returns true whenever a view reference was recorded for the key code, even
                    // if that view is gone or detached.
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns false when component is null. On API 28 and above the component's own
     * superDispatchKeyEvent decides; below that, activities and dialogs are handled here, and
     * anything else tries the root view and then the component.
     */
    fun dispatchKeyEvent(component: d4.m?, root: View?, callback: Window.Callback?, event: KeyEvent): Boolean {
        var handled = false
        if (component != null) {
            if (Build.VERSION.SDK_INT >= 28) {
                return component.superDispatchKeyEvent(event)
            }
            if (callback is Activity) {
                // An activity is told about user interaction before any dispatch, matching what
                // the activity itself does for key events.
                callback.onUserInteraction()
                val window = callback.window
                if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                    val actionBar = callback.actionBar
                    if (event.keyCode == KeyEvent.KEYCODE_MENU && actionBar != null) {
                        // The onMenuKeyEvent lookup runs once per process and its result, found or
                        // not, is reused by later menu key presses.
                        if (!menuKeyChecked) {
                            try {
                                onMenuKeyEventMethod = actionBar.javaClass.getMethod("onMenuKeyEvent", KeyEvent::class.java)
                            } catch (e: NoSuchMethodException) {
                            }
                            menuKeyChecked = true
                        }
                        val method = onMenuKeyEventMethod
                        if (method != null) {
                            try {
                                // A null result or a reflection failure leaves handled false, so
                                // the event continues to the window.
                                val result = method.invoke(actionBar, event)
                                if (result != null) {
                                    handled = result as Boolean
                                }
                            } catch (e: IllegalAccessException) {
                            } catch (e: InvocationTargetException) {
                            }
                        }
                        if (handled) {
                            return true
                        }
                    }
                }
                // Order after the menu key: the window first, then d4.s0.b on the decor view, then
                // KeyEvent.dispatch with the activity as receiver.
                if (window.superDispatchKeyEvent(event)) {
                    return true
                }
                val decorView = window.decorView
                if (d4.s0.b(decorView, event)) {
                    return true
                }
                return event.dispatch(callback, decorView?.keyDispatcherState, callback)
            }
            if (callback is Dialog) {
                // The mOnKeyListener lookup also runs once; when the field is missing, listeners
                // are skipped and the window handles the event.
                if (!keyListenerChecked) {
                    try {
                        onKeyListenerField = Dialog::class.java.getDeclaredField("mOnKeyListener")
                        onKeyListenerField!!.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                    }
                    keyListenerChecked = true
                }
                val field = onKeyListenerField
                val listener = if (field != null) {
                    try {
                        field.get(callback) as DialogInterface.OnKeyListener?
                    } catch (e: IllegalAccessException) {
                        null
                    }
                } else {
                    null
                }
                // A dialog's key listener sees the event first and can consume it before the
                // window does.
                if (listener != null && listener.onKey(callback, event.keyCode, event)) {
                    return true
                }
                val window = callback.window!!
                if (window.superDispatchKeyEvent(event)) {
                    return true
                }
                val decorView = window.decorView
                if (d4.s0.b(decorView, event)) {
                    return true
                }
                return event.dispatch(callback, decorView?.keyDispatcherState, callback)
            }
            // For other callbacks the root view is tried first when present, then the component.
            if (root != null && d4.s0.b(root, event) || component.superDispatchKeyEvent(event)) {
                return true
            }
        }
        return false
    }

    fun findGestureTarget(
        options: SentryAndroidOptions,
        root: View,
        x: Float,
        y: Float,
        targetType: io.sentry.internal.gestures.b_2,
    ): io.sentry.internal.gestures.c_2? {
        // Breadth-first walk from root; every view, not only those under the point, is offered to
        // every locator.
        val viewQueue = LinkedList<View>()
        viewQueue.add(root)
        var gestureTarget: io.sentry.internal.gestures.c_2? = null
        while (viewQueue.size > 0) {
            val view = viewQueue.poll()
            a.a_2.J(view, "view is required")

            if (view is ViewGroup) {
                val group = view
                for (i in 0 until group.childCount) viewQueue.add(group.getChildAt(i))
            }

            for (targetLocator in options.gestureTargetLocators) {
                val target = targetLocator.a(view, x, y, targetType)
                if (target != null) {
                    // For clickable targets the last match in breadth-first order wins, so a
                    // deeper view is preferred over its ancestors; any other target type returns
                    // the first match.
                    if (targetType === io.sentry.internal.gestures.b_2.CLICKABLE) {
                        gestureTarget = target
                    } else {
                        return target
                    }
                }
            }
        }
        return gestureTarget
    }

    fun provideService(
        component: d.p_2,
        owner: androidx.lifecycle.x0_2,
    ): kf.f_2 {
        // The instance obtained through o8.f_2.x for the component is cast twice; its a() result
        // gives the keys, and its a and b fields build the factory.
        val instance = o8.f_2.x(
            kf.a_2::class.java, component,
        ) as kf.a_2 as ma.c_2
        val keys = instance.a()
        val factory = o8.l(instance.a, instance.b)
        // Objects.requireNonNull throws NullPointerException for a null owner before the result is
        // constructed.
        return kf.f_2(keys, Objects.requireNonNull(owner), factory)
    }
}
