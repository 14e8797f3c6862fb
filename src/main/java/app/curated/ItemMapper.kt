/*
 * Runs one of many small, unrelated behaviours on its single argument, chosen by the integer kind
 * fixed when the instance is built. Some kinds cast the argument to a DTO or list item and return
 * an id, a prefixed id string or a field. Others change a Compose scope in place and return Unit:
 * they fill a LazyListScope with placeholder items, set semantics or a graphics-layer property, or
 * draw a backdrop. The rest build AnimatedContent transitions or grid spans. The only state is
 * kind, so one instance can be reused, and each caller must pass exactly the type its kind casts
 * to.
 */
package app.curated

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.dp
import app.async.AlbumItem
import app.async.LibraryItem
import app.async.PlaylistItem
import app.event.ComposableLambdaCacheThree
import app.event2.PreviewSection
import app.explore.ExploreLens
import app.explore.LibraryAlbum
import app.explore.LibraryPlaylist
import app.home.SkeletonItems
import app.launch.colorSecondary
import app.launch.colorTertiary
import com.ixrolin.xiang.data.dto.CityDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventWorkDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto

/** Shared one-argument callback (list keys, list content, transitions,
 *  semantics and drawing); [kind] selects which behaviour runs. */
class ItemMapper(@JvmField val kind: Int) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch casts p1 without checking, so a wrong argument type throws
        // ClassCastException. Any kind not listed in the companion falls to the else branch. That
        // branch matches a LibraryItem as AlbumItem or PlaylistItem; the compiler accepts it
        // without an else, so these two cover every LibraryItem.
        return when (kind) {
            ITEM_KEY -> (p1 as RecordingCandidateDto)
                .recordingId
            // Kinds 1, 2, 4 and 5 format the same city id with different prefixes, so one city can
            // key several lists without clashing, e.g. id 7 gives "g_7", "o_7", "s_7" or "m_7".
            ITEM_PREFIX_SUFFIX_G -> "g_${(p1 as CityDto).id}"
            ITEM_PREFIX_SUFFIX_O -> "o_${(p1 as CityDto).id}"
            // Falls back in order: slug, then nameZh, then an empty string. A city with a null
            // slug and nameZh set returns nameZh.
            ITEM_SLUG_OR_NAME_OR_EMPTY -> {
                val city = p1 as CityDto
                city.slug ?: city.nameZh ?: ""
            }
            ITEM_PREFIX_SUFFIX_S -> "s_${(p1 as CityDto).id}"
            ITEM_PREFIX_SUFFIX_M -> "m_${(p1 as CityDto).id}"
            // Adds six placeholder rows. Their keys come from a second ItemMapper of kind 7,
            // giving "shimmer_0" to "shimmer_5". The cast to (Int) -> Any works because the Int
            // index arrives boxed in invoke.
            ITEM_SHIMMER_LIST -> {
                (p1 as LazyListScope)
                    .items(
                        count = 6,
                        key = ItemMapper(ITEM_PREFIX_SUFFIX_SHIMMER) as (Int) -> Any,
                        itemContent = ComposableLambdaCacheThree.placeholderLambda)
                Unit
            }
            ITEM_PREFIX_SUFFIX_SHIMMER -> "shimmer_${p1 as Int}"
            // Enter: fade plus a scale from 92% over 200 ms. Exit: fade plus scale-out over 180
            // ms.
            ITEM_ENTER_EXIT_TRANSITION_TWO -> {
                p1 as AnimatedContentTransitionScope<*>
                (fadeIn(animationSpec = tween(200)) +
                    scaleIn(animationSpec = tween(200), initialScale = 0.92f)) togetherWith
                    (fadeOut(animationSpec = tween(180)) +
                        scaleOut(animationSpec = tween(180)))
            }
            // Offscreen makes the layer render its content into a separate buffer before it is
            // composited onto the screen.
            ITEM_OFFSCREEN_LAYER -> {
                (p1 as GraphicsLayerScope)
                    .compositingStrategy = CompositingStrategy.Offscreen
                Unit
            }
            // When workMbid is null, the key is the work's hashCode turned into a string.
            ITEM_CONTEXTUAL_WORK_MBID -> {
                val work = p1 as EventWorkDto
                work.workMbid ?: work.hashCode().toString()
            }
            // A slower enter than kind 8 (700 ms, scaling from 96%) and a 250 ms fade-only exit
            // with no scale.
            ITEM_ENTER_EXIT_TRANSITION -> {
                p1 as AnimatedContentTransitionScope<*>
                (fadeIn(animationSpec = tween(700)) +
                    scaleIn(animationSpec = tween(700), initialScale = 0.96f)) togetherWith
                    fadeOut(animationSpec = tween(250))
            }
            ITEM_ROLE_BUTTON -> {
                (p1 as SemanticsPropertyReceiver)
                    .role = Role.Button
                Unit
            }
            ITEM_PREVIEW_SECTION_ID -> (p1 as PreviewSection).id
            // Kinds 14 and 15 do the same thing: they remove the node from accessibility services.
            ITEM_HIDDEN -> {
                (p1 as SemanticsPropertyReceiver).hideFromAccessibility()
                Unit
            }
            ITEM_HIDDEN_TWO -> {
                (p1 as SemanticsPropertyReceiver).hideFromAccessibility()
                Unit
            }
            // An empty string is passed to fromKey as null, so "" and a missing key reach it the
            // same way.
            ITEM_EXPLORE_LENS_LENS -> ExploreLens.fromKey((p1 as String).ifEmpty { null })
            ITEM_MAPPER_CANONICAL_WORK_MBID -> (p1 as FavoriteWorkDto)
                .canonicalWorkMbid
            // Formats one byte as two lowercase hex digits, zero-padded, e.g. 10 gives "0a". The
            // formatter treats a negative Byte as unsigned, so -1 gives "ff".
            ITEM_HEX_BYTE -> {
                val b = p1 as Byte
                String.format("%02x", b)
            }
            ITEM_FADE_TRANSITION -> {
                p1 as AnimatedContentTransitionScope<*>
                // Uses the default animation specs for both the fade-in and the fade-out.
                fadeIn() togetherWith fadeOut()
            }
            ITEM_HOME_SKELETON -> {
                val scope = p1 as LazyListScope
                scope.item(key = "hero_skel", content = SkeletonItems.heroSkeleton)
                scope.item(key = "quick_skel", content = SkeletonItems.quickSkeleton)
                // These two rows get no key, so the list falls back to index-based keys for them.
                // Only the hero and quick skeletons have fixed keys.
                scope.items(count = 2, itemContent = SkeletonItems.rowSkeleton)
                Unit
            }
            ITEM_EVENT_ID -> (p1 as EventDto)
                .eventId
            // Draws faint horizontal grid lines over the whole area, then a warm radial glow over
            // its top part.
            ITEM_BACKDROP_CANVAS -> {
                with(p1 as DrawScope) {
                    val w = size.width
                    val h = size.height
                    val gridStep = 64.dp.toPx()
                    val lineColor = colorSecondary.copy(alpha = 0.04f)
                    // The fade limits split the height into three bands. For h = 1000 px: lines
                    // ramp up below 220 px, stay at full alpha up to 800 px, then ramp down to the
                    // bottom.
                    val fadeTop = h * 0.22f
                    val fadeBottom = h * 0.8f
                    // Horizontal grid lines that fade in at the top and out towards the bottom
                    var y = gridStep
                    while (y < h) {
                        val fade = when {
                            y < fadeTop -> y / fadeTop
                            // For h = 1000 px, a line at y = 896 gets (1000 - 896) / 200 = 0.52,
                            // so alpha is 0.04 × 0.52 ≈ 0.021. coerceAtLeast keeps the factor from
                            // going negative.
                            y > fadeBottom -> ((h - y) / (h - fadeBottom)).coerceAtLeast(0f)
                            else -> 1.0f
                        }
                        drawLine(
                            color = lineColor.copy(alpha = lineColor.alpha * fade),
                            start = Offset(0.0f, y),
                            end = Offset(w, y),
                            strokeWidth = 1.0f)
                        y += gridStep
                    }
                    val warmStart = colorTertiary.copy(alpha = 0.08f)
                    val warmEnd = colorTertiary.copy(alpha = 0.00f)
                    // The gradient is centred at the top middle, with a radius of 1.2 times the
                    // width. The rect covers only the top 70% of the height.
                    drawRect(
                        brush = Brush.radialGradient(
                            colors = listOf(warmStart, warmEnd),
                            center = Offset(w / 2f, 0f),
                            radius = 1.2f * w),
                        size = Size(w, h * 0.7f))
                }
                Unit
            }
            ITEM_CONTENT_DESCRIPTION -> {
                (p1 as SemanticsPropertyReceiver)
                    .contentDescription = "Xiang \u2014 conductor's hand with baton"
                Unit
            }
            ITEM_LIBRARY_ID -> (p1 as LibraryAlbum)
                .libraryId
            ITEM_LIBRARY_ID_TWO -> (p1 as LibraryPlaylist)
                .libraryId
            // Kinds 26 to 28 each return a span equal to maxLineSpan, so the item fills a whole
            // row. In a 3-column grid, the span is 3.
            ITEM_FULL_SPAN -> with(p1 as LazyGridItemSpanScope) {
                GridItemSpan(maxLineSpan)
            }
            ITEM_FULL_SPAN_TWO -> with(p1 as LazyGridItemSpanScope) {
                GridItemSpan(maxLineSpan)
            }
            ITEM_FULL_SPAN_THREE -> with(p1 as LazyGridItemSpanScope) {
                GridItemSpan(maxLineSpan)
            }
            else -> when (val item = p1 as LibraryItem) {
                is AlbumItem -> "album:${item.album.libraryId}"
                is PlaylistItem -> "playlist:${item.playlist.libraryId}"
            }
        }
    }

    /**
     * The constants are private, so callers pass the raw ints to the constructor.
     */
    companion object {
        private const val ITEM_KEY = 0x0
        private const val ITEM_PREFIX_SUFFIX_G = 0x1
        private const val ITEM_PREFIX_SUFFIX_O = 0x2
        private const val ITEM_SLUG_OR_NAME_OR_EMPTY = 0x3
        private const val ITEM_PREFIX_SUFFIX_S = 0x4
        private const val ITEM_PREFIX_SUFFIX_M = 0x5
        private const val ITEM_SHIMMER_LIST = 0x6
        private const val ITEM_PREFIX_SUFFIX_SHIMMER = 0x7
        private const val ITEM_ENTER_EXIT_TRANSITION_TWO = 0x8
        private const val ITEM_OFFSCREEN_LAYER = 0x9
        private const val ITEM_CONTEXTUAL_WORK_MBID = 0xA
        private const val ITEM_ENTER_EXIT_TRANSITION = 0xB
        private const val ITEM_ROLE_BUTTON = 0xC
        private const val ITEM_PREVIEW_SECTION_ID = 0xD
        private const val ITEM_HIDDEN = 0xE
        private const val ITEM_HIDDEN_TWO = 0xF
        private const val ITEM_EXPLORE_LENS_LENS = 0x10
        private const val ITEM_MAPPER_CANONICAL_WORK_MBID = 0x11
        private const val ITEM_HEX_BYTE = 0x12
        private const val ITEM_FADE_TRANSITION = 0x13
        private const val ITEM_HOME_SKELETON = 0x14
        private const val ITEM_EVENT_ID = 0x15
        private const val ITEM_BACKDROP_CANVAS = 0x16
        private const val ITEM_CONTENT_DESCRIPTION = 0x17
        private const val ITEM_LIBRARY_ID = 0x18
        private const val ITEM_LIBRARY_ID_TWO = 0x19
        private const val ITEM_FULL_SPAN = 0x1A
        private const val ITEM_FULL_SPAN_TWO = 0x1B
        private const val ITEM_FULL_SPAN_THREE = 0x1C
    }
}
