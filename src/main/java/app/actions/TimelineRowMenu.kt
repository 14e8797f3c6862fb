/*
 * Builds the overflow dropdown for one timeline entry out of caller-held state and callbacks. The
 * caller owns menuState, which opens the menu, and deleteState, which this menu only sets to true.
 * Groups always appear in this order: comment, like, recording actions, visibility choices, delete
 * activity. Every item except delete activity calls its callback with the post and then closes the
 * menu. Two private helpers draw the rows: one draws a plain tinted item, and the other draws a
 * check-style item for the visibility choices.
 */
package app.actions

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.PlaylistAdd
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.outlined.Album
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material.icons.outlined.ModeComment
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.Public
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import com.ixrolin.xiang.cn.R
import app.timeline.TimelineEntry
import app.timeline.Visibility

/**
 * 通用卡片操作菜单: 评论、点赞、曲目快捷操作、可见度单选与删除活动.
 */
@Composable
fun TimelineRowMenu(
    post: TimelineEntry,
    menuState: MutableState<Boolean>,
    deleteState: MutableState<Boolean>,
    canComment: Boolean,
    onComment: (TimelineEntry) -> Unit,
    onDelete: ((TimelineEntry) -> Unit)?,
    canDeleteActivity: Boolean,
    onDeleteActivity: (TimelineEntry) -> Unit,
    showRecordingActions: Boolean,
    onAddToQueue: ((TimelineEntry) -> Unit)?,
    onViewAlbum: ((TimelineEntry) -> Unit)?,
    // [showVisibility] 为真时, 下拉菜单呈三项可见度单选「公开/互关好友/仅自己」.
    showVisibility: Boolean,
    onVisibilityChange: (TimelineEntry, Visibility) -> Unit,
    canLike: Boolean,
    onLike: (TimelineEntry) -> Unit,
) {
    // The menu is shown only while menuState is true, and a tap outside sets it back to false.
    // Setting it to true is up to the caller.
    DropdownMenu(
        expanded = menuState.value,
        onDismissRequest = { menuState.value = false },
    ) {
        // post.hasComment picks both the label and the icon, Edit versus ModeComment. Both cases
        // call the same onComment, so the caller must work out whether this creates a comment or
        // edits one.
        if (canComment) {
            TimelineRowMenuItem(
                text = stringResource(
                    if (post.hasComment) {
                        R.string.timeline_row_menu_edit_comment
                    } else {
                        R.string.social_comment_add_a11y
                    },
                ),
                icon = if (post.hasComment) {
                    Icons.Outlined.Edit
                } else {
                    Icons.Outlined.ModeComment
                },
                tint = MenuItemColor,
                onClick = {
                    onComment(post)
                    menuState.value = false
                },
            )
            // This item is nested under canComment, so it never appears when commenting is
            // disabled. It also needs an existing comment and a non-null onDelete. Because
            // onDelete is a parameter, the null check lets the lambda call it directly.
            if (post.hasComment && onDelete != null) {
                TimelineRowMenuItem(
                    text = stringResource(R.string.timeline_row_menu_delete_comment),
                    icon = Icons.Default.Delete,
                    tint = MenuItemColor,
                    onClick = {
                        onDelete(post)
                        menuState.value = false
                    },
                )
            }
        }
        // viewerLiked picks the label, a filled or outlined heart, and the liked or default tint.
        // onLike is called in both states, so the caller decides whether the tap likes or unlikes.
        if (canLike) {
            TimelineRowMenuItem(
                text = stringResource(
                    if (post.viewerLiked) {
                        R.string.social_like_pressed
                    } else {
                        R.string.social_like_unpressed
                    },
                ),
                icon = if (post.viewerLiked) {
                    Icons.Default.Favorite
                } else {
                    Icons.Default.FavoriteBorder
                },
                tint = if (post.viewerLiked) {
                    MenuItemLikedColor
                } else {
                    MenuItemColor
                },
                onClick = {
                    onLike(post)
                    menuState.value = false
                },
            )
        }
        // Recording quick actions（播放列表 queue tail + 专辑页导航), 仅在 [showRecordingActions] = true 时呈现.
        if (showRecordingActions && (canComment || canLike)) {
            // Whether this divider appears depends only on these flags. It is drawn whenever
            // recording actions are on and a comment or like item sits above it, even if neither
            // recording item below it has a callback.
            HorizontalDivider()
        }
        // Each recording item needs the flag and its own callback, so a null callback hides only
        // that one item.
        if (showRecordingActions && onAddToQueue != null) {
            TimelineRowMenuItem(
                text = stringResource(R.string.component_recording_action_queue_tail),
                icon = Icons.AutoMirrored.Outlined.PlaylistAdd,
                tint = MenuItemColor,
                onClick = {
                    onAddToQueue(post)
                    menuState.value = false
                },
            )
        }
        if (showRecordingActions && onViewAlbum != null) {
            TimelineRowMenuItem(
                text = stringResource(R.string.component_recording_action_view_album),
                icon = Icons.Outlined.Album,
                tint = MenuItemColor,
                onClick = {
                    onViewAlbum(post)
                    menuState.value = false
                },
            )
        }
        // 可见度单选: 三项公开/互关/仅自己, 当前档对勾.
        if (showVisibility) {
            // Whenever the visibility group is shown, this divider is drawn, even if no items
            // appear above it.
            HorizontalDivider()
            // A null activityVisibility counts as Public. For example, an entry with no stored
            // visibility shows the check on the Public row, and the other two rows show their own
            // icons.
            val current = post.activityVisibility ?: Visibility.Public
            // Tapping the row that is already current still calls onVisibilityChange with the same
            // value, and then closes the menu.
            TimelineRowMenuCheckItem(
                text = stringResource(R.string.event_purchase_confirm_public_title),
                icon = Icons.Outlined.Public,
                checked = current == Visibility.Public,
                onClick = {
                    onVisibilityChange(post, Visibility.Public)
                    menuState.value = false
                },
            )
            // The middle row maps to Visibility.Mutual. It is checked only when current equals
            // Mutual exactly.
            TimelineRowMenuCheckItem(
                text = stringResource(R.string.timeline_row_visibility_mutual_short),
                icon = Icons.Outlined.People,
                checked = current == Visibility.Mutual,
                onClick = {
                    onVisibilityChange(post, Visibility.Mutual)
                    menuState.value = false
                },
            )
            TimelineRowMenuCheckItem(
                text = stringResource(R.string.event_purchase_confirm_private_title),
                icon = Icons.Outlined.Lock,
                checked = current == Visibility.Private,
                onClick = {
                    onVisibilityChange(post, Visibility.Private)
                    menuState.value = false
                },
            )
        }
        // 删除活动与删除评论异质 (彼删评论, 此删发帖整条); 此处仅开启删除确认.
        if (canDeleteActivity) {
            HorizontalDivider()
            // This item clears menuState before it sets deleteState, so the menu closes as the
            // flag for the confirmation step turns on. The item passes the post to no callback
            // here; whatever watches deleteState does the rest.
            TimelineRowMenuItem(
                text = stringResource(R.string.timeline_row_menu_delete_activity),
                icon = Icons.Default.Delete,
                tint = MenuItemDestructiveColor,
                onClick = {
                    menuState.value = false
                    deleteState.value = true
                },
            )
        }
    }
}

/**
 * Dropdown item whose text and leading [icon] are drawn in [tint].
 */
@Composable
private fun TimelineRowMenuItem(
    text: String,
    icon: ImageVector,
    tint: Color,
    onClick: () -> Unit,
) {
    // The same tint colours both the label and the icon, which is how the liked and destructive
    // colours reach the whole row. The icon has no content description because the text already
    // names the action.
    DropdownMenuItem(
        text = { Text(text, color = tint) },
        leadingIcon = {
            Icon(
                icon,
                contentDescription = null,
                tint = tint,
            )
        },
        onClick = onClick,
    )
}

/**
 * Dropdown item with a checked-state indicator. The "checked" item shows a
 * leading [Icons.Default.Check] tinted primary instead of the [icon] slot.
 */
@Composable
private fun TimelineRowMenuCheckItem(
    text: String,
    icon: ImageVector,
    checked: Boolean,
    onClick: () -> Unit,
) {
    // The label always uses onSurface, so the checked state changes only the leading icon.
    DropdownMenuItem(
        text = { Text(text, color = MaterialTheme.colorScheme.onSurface) },
        leadingIcon = {
            if (checked) {
                Icon(
                    Icons.Default.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.primary,
                )
            } else {
                Icon(
                    icon,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        },
        onClick = onClick,
    )
}
