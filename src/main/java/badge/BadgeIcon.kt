package badge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ixrolin.xiang.data.dto.BadgeDto

/**
 * A badge's icon in a follow suggestion's row (FollowSuggestionItem). The badges' art is not in the
 * first commit: a plain placeholder, one solid gold disc of [sizeDp] for every [badge].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun BadgeIcon(badge: BadgeDto, sizeDp: Int) {
    Box(Modifier.size(sizeDp.dp).background(Color(0xFFD4A017), CircleShape))
}
