/*
 * Draws one full-width timeline row: a section header above a title row, with an inline MenuSheet
 * overlaid in the bottom-end corner. The row adds a cover image for FavComposer entries and a
 * trailing check mark when onSelect is non-null. All content comes from the constructor values, so
 * the row redraws the same way until the instance is replaced.
 */
package app.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.checkIcon
import app.timeline.EntryType
import app.timeline.TimelineEntry

/**
 * The entry and its five callbacks are passed unchanged to MenuSheet, and header and title are the
 * only text drawn. onSelect is only tested for null here.
 */
internal class ItemRowLambda(
    val item: TimelineEntry,
    val onEdit: (TimelineEntry) -> Unit,
    val onDelete: (TimelineEntry) -> Unit,
    val onMenuAction: (TimelineEntry, Any?) -> Unit,
    val onCardAction: (TimelineEntry) -> Unit,
    val onRemove: (TimelineEntry) -> Unit,
    val header: String,
    val title: String,
    val onSelect: (() -> Unit)?,
) {
    @Composable
    operator fun invoke() {
        // Wrapping in a Box lets MenuSheet, declared after the Column, be drawn over it and pinned
        // with align(BottomEnd).
        Box(Modifier.fillMaxWidth()) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = TimelineComposables.horizontalPadding,
                        vertical = TimelineComposables.verticalPadding,
                    ),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The header text uses the SectionHeaders.primary style.
                TimelineComposables.sectionHeader(SectionHeaders.primary, header)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Only FavComposer entries get the 28dp cover before the title, so other
                    // entries start with the title text.
                    if (item.entryType == EntryType.FavComposer) {
                        TimelineComposables.coverImage(item, 28.dp)
                    }
                    // With weight(1f, fill = false), the title can shrink to leave room for the
                    // check icon, but it is not stretched past its own text width.
                    Text(
                        text = title,
                        modifier = Modifier.weight(1f, fill = false),
                        color = TimelineComposables.primaryTextColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.g,
                    )
                    // A selectable row shows a check mark at its end.
                    if (onSelect != null) {
                        // The filling spacer takes the leftover width, which pushes the icon to
                        // the row's end.
                        Spacer(Modifier.weight(1f, fill = true))
                        // A null contentDescription marks the check as decorative for
                        // accessibility services.
                        Icon(
                            imageVector = checkIcon,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = TimelineComposables.secondaryTextColor,
                        )
                    }
                }
            }
            // Here onMenuAction is passed and MenuStyle.Inline is used. The end padding of 24dp
            // keeps the menu clear of the row's content edge.
            MenuSheet(
                item, onEdit, onDelete,
                onMenuAction = onMenuAction,
                onCardAction = onCardAction,
                onRemove = onRemove,
                style = MenuStyle.Inline,
                modifier = Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 12.dp),
            )
        }
    }
}
