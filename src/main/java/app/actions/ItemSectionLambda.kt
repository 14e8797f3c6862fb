/*
 * Draws one timeline entry in one of four layouts chosen by kind, each with a Compact MenuSheet
 * overlaid at its bottom-end corner. Kinds 0 and 2 draw the same row of artwork beside a title and
 * optional subtitle. Kind 1 draws a 138dp-wide card with the artwork above up to two titles. Any
 * other kind draws the event header. menuAction is stored untyped and cast back when drawn, so the
 * constructor used must match the branch that will run: kinds 0 to 2 expect a one-argument
 * callback, and the other branch expects a two-argument one.
 */
package app.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.timeline.TimelineEntry

internal class ItemSectionLambda {
    /**
     * The first constructor takes kind from the caller, while the second always sets it to 3.
     */
    val kind: Int
    val item: TimelineEntry
    val onEdit: (TimelineEntry) -> Unit
    val onDelete: (TimelineEntry) -> Unit
    val onDuplicate: (TimelineEntry) -> Unit
    val onCardAction: (TimelineEntry) -> Unit

    // A one-argument callback for kinds 0 to 2, a two-argument one for kind 3.
    val menuAction: Function<Unit>

    /**
     * Kind should be 0, 1 or 2 with this constructor, because any other value reaches the branch
     * that casts this one-argument menuAction to a two-argument function type.
     */
    constructor(
        item: TimelineEntry,
        onEdit: (TimelineEntry) -> Unit,
        onDelete: (TimelineEntry) -> Unit,
        onDuplicate: (TimelineEntry) -> Unit,
        onCardAction: (TimelineEntry) -> Unit,
        menuAction: (TimelineEntry) -> Unit,
        kind: Int,
    ) {
        this.kind = kind
        this.item = item
        this.onEdit = onEdit
        this.onDelete = onDelete
        this.onDuplicate = onDuplicate
        this.onCardAction = onCardAction
        this.menuAction = menuAction
    }

    /**
     * This constructor takes menuAction fourth, before onDuplicate and onCardAction, unlike the
     * first constructor, so callers must keep the order straight.
     */
    constructor(
        item: TimelineEntry,
        onEdit: (TimelineEntry) -> Unit,
        onDelete: (TimelineEntry) -> Unit,
        menuAction: (TimelineEntry, Any?) -> Unit,
        onDuplicate: (TimelineEntry) -> Unit,
        onCardAction: (TimelineEntry) -> Unit,
    ) {
        this.kind = 3
        this.item = item
        this.onEdit = onEdit
        this.onDelete = onDelete
        this.menuAction = menuAction
        this.onDuplicate = onDuplicate
        this.onCardAction = onCardAction
    }

    /**
     * The suppression covers the casts of menuAction back to function types. Those casts are
     * unchecked, so the kind and constructor pairing is what keeps them valid.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        // Every branch wraps its content in a Box so that MenuSheet, declared last, is drawn on
        // top and aligned to BottomEnd.
        when (kind) {
            0 ->
                Box {
                    Row(
                        modifier = Modifier.alpha(if (item.isVisibleToFollowers == false) 0.5f else 1f),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        TimelineComposables.artwork(item, 138.dp)
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            // A null eventTitle is shown as empty text, so the title line still
                            // takes space.
                            Text(
                                text = item.eventTitle ?: "",
                                color = TimelineComposables.primaryTextColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.g,
                            )
                            // The subtitle line is drawn only when artistAlbumSubtitle returns
                            // non-null.
                            val subtitle = TimelineComposables.artistAlbumSubtitle(item)
                            if (subtitle != null) {
                                Text(
                                    text = subtitle,
                                    color = TimelineComposables.secondaryTextColor,
                                    fontSize = 13.sp,
                                )
                            }
                        }
                    }
                    // The positional arguments are item, onEdit, onDelete, onDuplicate and null.
                    // menuAction, cast to a one-argument callback, becomes onRemove.
                    MenuSheet(
                        item, onEdit, onDelete, onDuplicate, null,
                        onCardAction = onCardAction,
                        onRemove = menuAction as (TimelineEntry) -> Unit,
                        style = MenuStyle.Compact,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp),
                    )
                }
            1 ->
                Box(
                    Modifier
                        .width(138.dp)
                        .alpha(if (item.isVisibleToFollowers == false) 0.5f else 1f),
                ) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        TimelineComposables.artwork(item, 138.dp)
                        // The title is limited to two lines with an ellipsis, so cards with long
                        // titles stay bounded in height.
                        Text(
                            text = item.eventTitle ?: "",
                            color = TimelineComposables.primaryTextColor,
                            fontSize = 13.sp,
                            fontWeight = FontWeight.g,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                        // The English title appears only when it is non-null and not blank.
                        if (!item.eventTitleEn.isNullOrBlank()) {
                            Text(
                                text = item.eventTitleEn ?: "",
                                color = TimelineComposables.secondaryTextColor,
                                fontSize = 12.sp,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                            )
                        }
                    }
                    // The menu wiring is the same as in kind 0, but with tighter 4dp padding for
                    // the narrower card.
                    MenuSheet(
                        item, onEdit, onDelete, onDuplicate, null,
                        onCardAction = onCardAction,
                        onRemove = menuAction as (TimelineEntry) -> Unit,
                        style = MenuStyle.Compact,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(4.dp),
                    )
                }
            // Kind 2 draws the same layout and menu as kind 0.
            2 ->
                Box {
                    Row(
                        modifier = Modifier.alpha(if (item.isVisibleToFollowers == false) 0.5f else 1f),
                        horizontalArrangement = Arrangement.spacedBy(14.dp),
                    ) {
                        TimelineComposables.artwork(item, 138.dp)
                        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                            Text(
                                text = item.eventTitle ?: "",
                                color = TimelineComposables.primaryTextColor,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.g,
                            )
                            val subtitle = TimelineComposables.artistAlbumSubtitle(item)
                            if (subtitle != null) {
                                Text(
                                    text = subtitle,
                                    color = TimelineComposables.secondaryTextColor,
                                    fontSize = 13.sp,
                                )
                            }
                        }
                    }
                    MenuSheet(
                        item, onEdit, onDelete, onDuplicate, null,
                        onCardAction = onCardAction,
                        onRemove = menuAction as (TimelineEntry) -> Unit,
                        style = MenuStyle.Compact,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp),
                    )
                }
            else ->
                Box {
                    // This branch applies no dimming, so isVisibleToFollowers does not affect kind
                    // 3.
                    TimelineComposables.eventHeader(item, null)
                    // Here the callbacks take different slots: the onDuplicate field goes to
                    // onCardAction, the onCardAction field goes to onRemove, and menuAction fills
                    // onMenuAction as a two-argument callback.
                    MenuSheet(
                        item, onEdit, onDelete,
                        onMenuAction = menuAction as (TimelineEntry, Any?) -> Unit,
                        onCardAction = onDuplicate,
                        onRemove = onCardAction,
                        style = MenuStyle.Compact,
                        modifier = Modifier.align(Alignment.BottomEnd).padding(6.dp),
                    )
                }
        }
    }
}
