/*
 * Shows a code-entry dialog that keeps the typed text in saveable state and passes it to onSubmit
 * when Submit is tapped. The caller supplies show and message, and handles both callbacks; nothing
 * here clears the text or closes the dialog.
 */
package app.event.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color

const val NO_FLAGS = 0

val backgroundColor = Color(0xFFC11E38)
val contentColor = Color(0xFF6B7280)

@Composable
fun showDialog(
    show: Boolean,
    message: String?,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // Entered text survives configuration changes
    val inputCode = rememberSaveable {
        mutableStateOf("")
    }

    // The dialog is composed whatever show is; false only disables the field and buttons and makes
    // back presses or outside taps do nothing.
    AlertDialog(
        onDismissRequest = { if (show) onDismiss() },
        confirmButton = {
            TextButton(onClick = { onSubmit(inputCode.value) }, enabled = show) {
                Text("Submit")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = show) {
                Text("Cancel")
            }
        },
        title = { Text("Enter code") },
        text = {
            Column {
                OutlinedTextField(
                    value = inputCode.value,
                    onValueChange = { inputCode.value = it },
                    enabled = show,
                )
                // When message is null only the text field appears.
                if (message != null) {
                    Text(message)
                }
            }
        }
    )
}
