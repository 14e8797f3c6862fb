/*
 * Shows a modal bottom sheet that opens straight to full height and fills it with
 * shareSheetContent, which receives the view model's state as Compose state, the view model itself
 * and the dismiss callback. When the sheet first enters composition, a one-off call built from the
 * view model is launched. The public colour constants give the sheet's palette.
 */
package app.social

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel

val SheetBackgroundColor = Color(0xFF0A0A0A)
val SheetTextColor = Color(0xFFF3F4F6)
val SheetIconColor = Color(0xFF6B7280)
private val SheetDividerColor = Color(0xFFF9FAFB)
private val SheetCancelBgColor = Color(0xFFE5E7EB)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShowActionSheet(
    onDismiss: () -> Unit,
    viewModel: ActionSheetViewModel = hiltViewModel(),
) {
    // skipPartiallyExpanded = true removes the half-open stop, so the sheet is either fully
    // expanded or hidden.
    val sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val sheetState1 = viewModel.state.collectAsState()
    // With the Unit key, this runs once while the sheet stays composed; it runs again only if the
    // sheet leaves composition and comes back.
    LaunchedEffect(Unit) {
        app.liveevent.StartupContinuation(11, viewModel).invoke(null)
    }
    // Scrim taps, back presses and swipe-downs all reach onDismiss, so the caller decides when the
    // sheet is removed.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
    ) {
        shareSheetContent(
            state = sheetState1,
            viewModel = viewModel,
            onDismiss = onDismiss,
        )
    }
}
