/*
 * Renders the handle setup bottom sheet and the status line that reports a handle check.
 * handleSetupDialog collects the view model's state, starts the view model once with the given
 * handle, and calls onCompleted when the state's completed flag becomes true; the sheet body is
 * drawn by HandleSetupSheetContent. handleSetupStatus maps each HandleStatus case to a spacer, a
 * spinner with text, or a coloured message, using the colours held in HandleSetupUi.
 */
package app.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ixrolin.xiang.cn.R
import app.events3.HandleViewModel

/**
 * Colour constants for the handle setup UI; handleSetupStatus reads the checking, available and
 * error colours.
 */
internal object HandleSetupUi {
    internal val colorPrimary = Color(0xFF0A0A0A)
    internal val colorNeutral = Color(0xFFD1D5DB)
    private val colorDivider = Color(0xFFE5E7EB)
    internal val colorHint = Color(0xFF9CA3AF)
    internal val colorChecking = Color(0xFF99A1AF)
    internal val colorNeutralDark = Color(0xFF6B7280)
    internal val colorSurface = Color(0xFFF3F4F6)
    internal val colorError = Color(0xFFDC2626)
    internal val colorAvailable = Color(0xFF16A34A)
    internal const val DEFAULT_INDEX = 0
}

@Composable
internal fun handleSetupStatus(state: HandleStatus) {
    when (state) {
        // Idle reserves 16dp of blank height in the place where a status message would otherwise
        // appear.
        HandleIdle -> Spacer(Modifier.height(16.dp))
        HandleChecking -> Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularProgressIndicator(Modifier.size(12.dp), strokeWidth = 1.5.dp)
            Text(text = stringResource(R.string.handle_setup_checking), color = HandleSetupUi.colorChecking, fontSize = 12.sp)
        }
        HandleAvailable -> Text(text = stringResource(R.string.handle_setup_available), color = HandleSetupUi.colorAvailable, fontSize = 12.sp)
        is Unavailable -> {
            // Only the reason "taken" gets its own message; any other reason falls back to the
            // generic unavailable text.
            val msg = if (state.reason == "taken") stringResource(R.string.handle_setup_taken) else stringResource(R.string.handle_setup_unavailable)
            Text(text = msg, color = HandleSetupUi.colorError, fontSize = 12.sp)
        }
        HandleInvalidFormat -> Text(text = stringResource(R.string.handle_setup_invalid_format), color = HandleSetupUi.colorError, fontSize = 12.sp)
        is ErrorResult -> {
            // The message is chosen by the enum constant's declared position (first, second,
            // third), so reordering the constants changes which text shows, and a constant at any
            // later position throws.
            val msg = when (state.kind.ordinal) {
                0 -> stringResource(R.string.handle_setup_check_failed)
                1 -> stringResource(R.string.handle_setup_invalid_location)
                2 -> stringResource(R.string.handle_setup_submit_failed)
                else -> throw NoWhenBranchMatchedException()
            }
            Text(text = msg, color = HandleSetupUi.colorError, fontSize = 12.sp)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun handleSetupDialog(handle: String?, onDismiss: () -> Unit, onCompleted: () -> Unit, viewModel: HandleViewModel = hiltViewModel()) {
    // skipPartiallyExpanded opens the sheet fully instead of stopping at a half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on Unit, so start runs once when the dialog enters composition; a later change to
    // handle is not passed again.
    LaunchedEffect(Unit) { viewModel.start(handle) }
    // Re-runs each time completed changes value, so onCompleted is called once per change to true
    // rather than on every recomposition.
    LaunchedEffect(uiState.completed) {
        if (uiState.completed == true) onCompleted()
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.White
    ) {
        // The same view model and its collected state are passed down, so the sheet content and
        // this dialog work from one state source.
        HandleSetupSheetContent(viewModel = viewModel, state = uiState, onDismiss = onDismiss)
    }
}
