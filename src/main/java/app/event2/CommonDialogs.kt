/*
 * Shared colors and two building blocks for dialog-style UI: a tappable icon-and-text row and a
 * bottom-sheet confirm dialog. InfoSection takes its icon tint and text colors from the top-level
 * color values. ConfirmDialog hosts ConfirmDialogContent inside a ModalBottomSheet and hands the
 * same onDismiss to both the sheet's dismiss request and the content.
 */
package app.event2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * All four colors are fully opaque ARGB values; InfoSection uses primary for the title and hint
 * for the subtitle.
 */
val dialogTextColorPrimary: Color = Color(0xFF0A0A0A)

val dialogTextColorSecondary: Color = Color(0xFF6B7280)

val dialogTextColorHint: Color = Color(0xFF9CA3AF)

/**
 * Besides its name, InfoSection also uses this color as the tint for its leading icon.
 */
val dialogDividerColor: Color = Color(0xFF374151)

/**
 * Reusable info section for alert-style dialogs.
 */
@Composable
fun InfoSection(
    icon: ImageVector,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so taps anywhere in the padded row register, not just
    // on the icon and text.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 24dp box centers the 20dp icon, so the text column starts at the same offset in
        // every row.
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.Center,
        ) {
            // With a null content description, accessibility services announce only the title and
            // subtitle.
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = dialogDividerColor,
            )
        }
        // Title and subtitle sit 2dp apart; the subtitle uses the smaller size and lighter hint
        // color.
        Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = title,
                color = dialogTextColorPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
            )
            Text(
                text = subtitle,
                color = dialogTextColorHint,
                fontSize = 12.sp,
            )
        }
    }
}

/**
 * Generic confirm dialog using ModalBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit,
) {
    // skipPartiallyExpanded makes the sheet open fully with no half-height stop. Only the top
    // corners are rounded because the sheet rests on the bottom edge.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomEnd = 0.dp, bottomStart = 0.dp),
        content = { ConfirmDialogContent(onConfirm = onConfirm, onDismiss = onDismiss) }
    )
}
