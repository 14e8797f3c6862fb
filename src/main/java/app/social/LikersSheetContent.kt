/*
 * Body of the likers sheet. It shows a header with the count passed in, then exactly one of four
 * states: a spinner, an error, an empty message or the list of likers. Tapping a liker dismisses
 * the sheet and then reports the liker to the caller. A trailing item asks SocialViewModel2 to
 * load more whenever the end of the list is composed.
 */
package app.social

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.LikerSummaryDto

/**
 * likersCount is supplied by the caller rather than taken from likers.size, so the header can show
 * a total that differs from the number of likers loaded so far.
 */
@Composable
internal fun ColumnScope.LikersSheetContent(
    likersCount: Int,
    uiState: State<LikersState>,
    onItemClick: (LikerSummaryDto) -> Unit,
    onDismiss: () -> Unit,
    viewModel: SocialViewModel2,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 24.dp)) {
        Text(
            text = stringResource(R.string.social_likers_count, likersCount),
            color = SheetTitleColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        )
        // Branch order matters: the spinner shows only while nothing is loaded, so a later page
        // load keeps the existing list on screen, and errorText is shown only when the list is
        // empty.
        when {
            uiState.value.isLoading && uiState.value.likers.isEmpty() -> Box(
                modifier = Modifier.fillMaxWidth().padding(40.dp),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
            // This branch is taken only when errorText is non-null, which is what the !! on the
            // next line depends on.
            uiState.value.likers.isEmpty() && uiState.value.errorText != null -> Text(
                text = uiState.value.errorText!!,
                color = SheetSecondaryColor,
                fontSize = 13.sp,
                modifier = Modifier.padding(20.dp),
            )
            // Reached when loading has finished with no likers and no error.
            uiState.value.likers.isEmpty() -> Text(
                text = stringResource(R.string.social_likers_empty),
                color = SheetSecondaryColor,
                fontSize = 13.sp,
                modifier = Modifier.padding(20.dp),
            )
            else -> LazyColumn(modifier = Modifier.fillMaxWidth()) {
                // The label falls back in order from display_name to the handle prefixed with "@"
                // to user_id; a liker with no display_name and handle "abc" shows as "@abc".
                items(uiState.value.likers) { liker ->
                    Text(
                        text = liker.display_name ?: liker.handle?.let { "@$it" } ?: liker.user_id,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The sheet is dismissed before onItemClick runs.
                                onDismiss()
                                onItemClick(liker)
                            }
                            .padding(horizontal = 20.dp, vertical = 10.dp),
                    )
                }
                // The last item composes only when the end of the list is reached or shown. Its
                // effect is keyed on the list size, so it calls loadMore once on entering and
                // again each time the size changes while the item stays visible; a short list that
                // fits on screen therefore keeps requesting pages as each one arrives.
                item {
                    LaunchedEffect(uiState.value.likers.size) { viewModel.loadMore() }
                }
            }
        }
    }
}

/** Sheet title and secondary text colours, the ones the handle sheet uses (HandleSetupUi). */
private val SheetTitleColor = Color(0xFF0A0A0A)
private val SheetSecondaryColor = Color(0xFF6B7280)
