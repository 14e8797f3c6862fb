/*
 * Renders a small "more" button for a timeline entry and a dropdown of the actions that apply to
 * it. NowPlayingMenuSheet works out which rows to show from the entry type and from which
 * callbacks are non-null. It builds each row with MenuActionItem and tints them with
 * NowPlayingMenuStyle colors. A tap on the button opens the menu, and each row closes the menu
 * before calling its callback. Delete is the exception: it first raises a confirmation dialog,
 * held in its own remembered flag. MenuToggleItem is a checked or unchecked row that relies on the
 * caller to flip the state it is given.
 */
package app.actions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Create
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.timeline.EntryType
import app.timeline.TimelineEntry
import com.ixrolin.xiang.cn.R

/**
 * Colors and composables for the timeline entry "more" menu.
 */
object NowPlayingMenuStyle {
    /**
     * Tint of the three-dot icon on the button.
     */
    val colorPrimary = Color(0xFF6B7280)
    /**
     * Text and icon color for ordinary menu rows, and for a checked toggle row including its check
     * mark.
     */
    val colorSecondary = Color(0xFF374151)
    /**
     * Used for the delete row's text and icon.
     */
    val colorOnSurface = Color(0xFFEF4444)
    /**
     * Used for the text and icon of an unchecked toggle row.
     */
    val colorAccent = Color(0xFF9CA3AF)
    /**
     * Used for the confirm text in the delete dialog.
     */
    val colorDisabled = Color(0xFFEF4444)
}

/**
 * Small "more" button for a timeline entry that opens a dropdown with the actions
 * available for the entry; nothing is shown when no action applies.
 */
@Composable
fun NowPlayingMenuSheet(
    entry: TimelineEntry,
    onEdit: ((TimelineEntry) -> Unit)? = null,
    onDuplicate: ((TimelineEntry) -> Unit)? = null,
    onRecAction: ((TimelineEntry) -> Unit)? = null,
    onRecSecondaryAction: ((TimelineEntry) -> Unit)? = null,
    onBuy: ((TimelineEntry, Boolean) -> Unit)? = null,
    onDelete: ((TimelineEntry) -> Unit)? = null,
    onRecDetails: ((TimelineEntry) -> Unit)? = null,
    size: MenuButtonSize = MenuButtonSize.Compact,
    modifier: Modifier = Modifier,
) {
    val type = entry.type
    // Medal entries and entries without a target get no button at all.
    if (type == EntryType.Medal) return
    if (entry.target == null) return

    // Only edit, buy and delete count here, so the rec callbacks gate nothing but canRec, and a
    // Rec entry with only onRecAction still shows a menu.
    val hasActions = onEdit != null || onBuy != null || onDelete != null
    val canEdit = hasActions && entry.isEditable() && onEdit != null
    val canRec = type == EntryType.Rec && (onRecAction != null || onRecSecondaryAction != null)
    val canBuy = hasActions && onBuy != null && type == EntryType.BuyEvent
    val canDelete = hasActions && onDelete != null
    // Rec entries without any other action may still offer the details entry
    val canRecDetails = !hasActions && onRecDetails != null && type == EntryType.Rec
    // Example: a Rec entry given only onRecDetails shows just Details. Adding onDelete makes
    // hasActions true, so Details disappears and Delete appears instead. When none of the five
    // flags hold, nothing is composed.
    if (!canEdit && !canRec && !canBuy && !canDelete && !canRecDetails) return

    val haptic = LocalHapticFeedback.current
    // Both flags survive recomposition. The dialog is composed after the Box, driven by its own
    // flag, so it stays up after the menu has closed.
    var expanded by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }

    // Picks dimensions by enum position: ordinal 0 gives a 34 by 24 dp button and ordinal 1 gives
    // 30 by 22 dp. Any other ordinal throws.
    val buttonSize = when (size.ordinal) {
        0 -> DpSize(34.dp, 24.dp)
        1 -> DpSize(30.dp, 22.dp)
        else -> throw NoWhenBranchMatchedException()
    }
    // Same mapping for the icon: 16 for ordinal 0 and 15 for ordinal 1. The number is later read
    // as a plain value and applied in dp.
    val iconSize = when (size.ordinal) {
        0 -> 16.sp
        1 -> 15.sp
        else -> throw NoWhenBranchMatchedException()
    }
    val moreMenuDescription = stringResource(R.string.nowplaying_more_menu_a11y)

    // The whole box is the touch target and carries the accessibility label, which is why the icon
    // inside has no description of its own.
    Box(
        modifier = modifier
            .size(buttonSize)
            .semantics { contentDescription = moreMenuDescription }
            .clickable {
                // Feedback fires on every tap, before the menu opens.
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                expanded = true
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null,
            modifier = Modifier.size(iconSize.value.dp),
            tint = NowPlayingMenuStyle.colorPrimary,
        )
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            if (canEdit) {
                MenuActionItem(
                    stringResource(R.string.timeline_menu_edit),
                    Icons.Outlined.Edit,
                    NowPlayingMenuStyle.colorSecondary,
                ) {
                    expanded = false
                    onEdit?.invoke(entry)
                }
                // Duplicate appears only alongside Edit, so it stays hidden whenever canEdit is
                // false, even if onDuplicate is set.
                if (onDuplicate != null) {
                    MenuActionItem(
                        stringResource(R.string.timeline_menu_duplicate),
                        Icons.Outlined.Create,
                        NowPlayingMenuStyle.colorSecondary,
                    ) {
                        expanded = false
                        onDuplicate(entry)
                    }
                }
            }
            if (canRecDetails) {
                MenuActionItem(
                    stringResource(R.string.timeline_menu_details),
                    Icons.Outlined.Info,
                    NowPlayingMenuStyle.colorSecondary,
                ) {
                    expanded = false
                    onRecDetails?.invoke(entry)
                }
            }
            // Each rec row appears only when its own callback is non-null, and either may show
            // without the other.
            if (canRec) {
                if (onRecAction != null) {
                    MenuActionItem(
                        stringResource(R.string.timeline_menu_rec),
                        Icons.Outlined.Star,
                        NowPlayingMenuStyle.colorSecondary,
                    ) {
                        expanded = false
                        onRecAction(entry)
                    }
                }
                if (onRecSecondaryAction != null) {
                    MenuActionItem(
                        stringResource(R.string.timeline_menu_rec_secondary),
                        Icons.Outlined.ThumbUp,
                        NowPlayingMenuStyle.colorSecondary,
                    ) {
                        expanded = false
                        onRecSecondaryAction(entry)
                    }
                }
            }
            if (canBuy) {
                MenuActionItem(
                    stringResource(R.string.timeline_menu_buy),
                    Icons.Outlined.ShoppingCart,
                    NowPlayingMenuStyle.colorSecondary,
                ) {
                    expanded = false
                    // This menu always passes true as the flag.
                    onBuy?.invoke(entry, true)
                }
            }
            // This row never calls onDelete directly; it closes the menu and raises the
            // confirmation dialog.
            if (canDelete) {
                MenuActionItem(
                    stringResource(R.string.timeline_menu_delete),
                    Icons.Outlined.Delete,
                    NowPlayingMenuStyle.colorOnSurface,
                ) {
                    expanded = false
                    showDeleteDialog = true
                }
            }
        }
    }

    // onDelete runs only from the confirm button; dismissing the dialog or pressing cancel just
    // clears the flag.
    if (showDeleteDialog) {
        AlertDialog(
            onDismissRequest = { showDeleteDialog = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteDialog = false
                        onDelete?.invoke(entry)
                    },
                ) {
                    Text(stringResource(android.R.string.ok), color = NowPlayingMenuStyle.colorDisabled)
                }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteDialog = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.timeline_delete_confirm_title)) },
        )
    }
}

/**
 * Builds one dropdown row whose label and leading icon share a single tint. The click handler is
 * passed through unchanged, so closing the menu is the caller's job.
 */
@Composable
fun MenuActionItem(
    text: String,
    icon: ImageVector,
    color: Color,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = { Text(text, color = color) },
        onClick = onClick,
        leadingIcon = { Icon(icon, contentDescription = null, tint = color) },
    )
}

/**
 * Shows isChecked but never changes it, so onToggle must update the caller's state for the colors
 * and check mark to switch.
 */
@Composable
fun MenuToggleItem(
    text: String,
    icon: ImageVector,
    isChecked: Boolean,
    onToggle: () -> Unit,
) {
    DropdownMenuItem(
        text = {
            Text(
                text,
                color = if (isChecked) NowPlayingMenuStyle.colorSecondary else NowPlayingMenuStyle.colorAccent,
            )
        },
        onClick = onToggle,
        leadingIcon = {
            Icon(
                icon,
                contentDescription = null,
                tint = if (isChecked) NowPlayingMenuStyle.colorSecondary else NowPlayingMenuStyle.colorAccent,
            )
        },
        trailingIcon = {
            if (isChecked) {
                // Only checked rows get a trailing check mark.
                Icon(Icons.Default.Check, contentDescription = null, tint = NowPlayingMenuStyle.colorSecondary)
            }
        },
    )
}
