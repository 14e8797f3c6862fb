/*
 * Provides two shared Account UI pieces: a gray section title and a full-width rounded card. The
 * card draws its clip, fill and border on an outer column and places the caller's content in an
 * inner column, so the content padding sits inside the border.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SectionTitle(title: String, modifier: Modifier = Modifier) {
    // The fixed padding is appended after the caller's modifier, so it always applies inside
    // whatever the caller set.
    Text(
        text = title,
        color = Color(0xFF6B7280),
        fontSize = 13.sp,
        modifier = modifier.padding(horizontal = 16.dp, vertical = 6.dp),
    )
}

private val borderColor = Color(0xFFE5E7EB)
private val backgroundColor = Color(0xFFFAFAFA)

@Composable
fun card(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp),
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(backgroundColor)
            .border(1.dp, borderColor, RoundedCornerShape(14.dp)),
    ) {
        // The card's content is laid out inside the content padding.
        Column(modifier = Modifier.padding(contentPadding), content = content)
    }
}
