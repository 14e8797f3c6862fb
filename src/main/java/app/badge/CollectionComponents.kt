/*
 * Draws a horizontal filter bar with one tappable tab for each HomeViewModel entry, in declaration
 * order. The caller owns the selection: it passes the current value in and receives taps through
 * onSelect. The bar keeps no state of its own, so a tab only looks selected once the caller passes
 * that entry back as selected.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionComponents")
package app.badge

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.icons.account.PerformerIcon
import app.icons.arrow.OpenInNewIcon
import app.icons.close.CloseIcon
import app.icons.person.PersonIcon
import app.image.NetworkImage
import app.composer3.ComposerRegistry
import app.text.localizedText
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.FavoriteComposerDto
import com.ixrolin.xiang.data.dto.FavoriteWorkDto

@Composable
fun FilterRow(
    selected: HomeViewModel,
    onSelect: (HomeViewModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Tabs are placed 24dp apart, and the row is inset by ItemPadding horizontally and 12dp
    // vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ItemPadding, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        HomeViewModel.entries.forEach { one ->
            val isSelected = one == selected
            // The 2dp padding sits outside clickable, so that margin around each tab does not
            // respond to taps. Tapping the tab that is already selected still calls onSelect with
            // that entry, because nothing filters out repeat taps.
            Column(
                modifier = Modifier
                    .padding(2.dp)
                    .clickable { onSelect(one) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The label text comes from the entry's titleRes string resource. Only its colour
                // changes with selection, while its size and weight stay the same.
                Text(
                    text = stringResource(one.titleRes),
                    color = if (isSelected) ColorPrimaryDark else ColorTextSecondary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(Modifier.height(8.dp))
                // The underline is always laid out and is only coloured when the tab is selected.
                // Because unselected tabs draw it transparent, every tab keeps the same height and
                // the row does not shift when the selection moves.
                Box(
                    modifier = Modifier
                        .height(2.dp)
                        .fillMaxWidth()
                        .background(if (isSelected) ColorPrimaryDark else Color.Transparent),
                )
            }
        }
    }
}

