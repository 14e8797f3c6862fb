/*
 * Lays out the handle setup sheet as one padded column with 12 dp between items: a title, a
 * single-line field prefixed with "@", the status line for the current state, then a submit and a
 * cancel button. Typed text goes to viewModel.onHandleChanged and the field shows whatever
 * state.handle holds. Submit calls viewModel.submit, and cancel only calls onDismiss.
 */
package app.social

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.events3.HandleSetupState
import app.events3.HandleViewModel
import com.ixrolin.xiang.cn.R

/**
 * The body of the handle setup sheet: title, the handle field, its status line and the
 * submit/cancel buttons. Written from its call in handleSetupDialog (it was missing).
 */
@Composable
internal fun HandleSetupSheetContent(viewModel: HandleViewModel, state: HandleSetupState, onDismiss: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.handle_setup_new_title), color = HandleSetupUi.colorPrimary, fontSize = 20.sp)
        // The field is driven by state.handle, so its text changes only as the passed-in state
        // changes.
        OutlinedTextField(
            value = state.handle,
            onValueChange = viewModel::onHandleChanged,
            singleLine = true,
            prefix = { Text("@") },
            modifier = Modifier.fillMaxWidth(),
        )
        handleSetupStatus(state.status)
        // Submit is enabled only when the status equals HandleAvailable and no submit is running.
        // Any other status, or a second tap while a submit is in flight, leaves it disabled.
        Button(
            onClick = viewModel::submit,
            enabled = state.status == HandleAvailable && !state.isSubmitting,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(R.string.profile_edit_save)) }
        TextButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.common_cancel))
        }
    }
}
