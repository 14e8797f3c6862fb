/*
 * Shows who liked an activity in a modal bottom sheet, with one tappable row per liker. The sheet
 * asks its view model to load the activity's likers when it enters composition and again whenever
 * the id changes. It then renders whatever list the view model's state currently holds. Tapping a
 * row passes that liker to the caller, and dismissing the sheet is left to the caller's callback.
 */
package app.social

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.LikerSummaryDto

private val primaryColor = Color(0xFF0A0A0A)
private val secondaryColor = Color(0xFF6B7280)

@Composable
private fun LikerItem(
    dto: LikerSummaryDto,
    onClick: () -> Unit,
) {
    // A present handle gets an at sign, so "ann" shows as "@ann"; a null, empty or whitespace-only
    // handle shows the unknown user string instead.
    val display = dto.handle?.let { h ->
        if (!h.isBlank()) "@${h}"
        else null
    } ?: stringResource(R.string.social_liker_unknown_user)
    val fontSize = 15.sp

    Text(
        text = display,
        modifier =
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        color = primaryColor,
        fontSize = fontSize,
    )
}

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun ActivityLikersSheet(
    activityId: String,
    initialCount: Int,
    onDismiss: () -> Unit,
    onSelect: (LikerSummaryDto) -> Unit,
    viewModel: SocialViewModel2 = hiltViewModel(),
) {
    // Skipping the partial state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val likers = viewModel.uiState.collectAsState()

    LaunchedEffect(activityId) {
        viewModel.load(activityId)
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
    ) {
        // All rows are composed at once in the sheet's column rather than in a lazy list.
        likers.value.likers.forEach { liker ->
            LikerItem(dto = liker, onClick = { onSelect(liker) })
        }
    }
}
