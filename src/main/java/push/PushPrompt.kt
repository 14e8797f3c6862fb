/*
 * Shows a confirm dialog each time the bus emits a request and, on confirm, switches push on
 * through the coordinator. Where the platform requires it, the notification permission is asked
 * for first. A local flag holds whether the dialog shows: the collector sets it, and every button
 * and dismissal clears it. A denied permission leaves push off.
 */
package push

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.core.PushCoordinator
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.AppGraph

/**
 * The push prompt the root shows when [PushPromptBus] asks for it (attending an event does): accepted, it asks for
 * the notification permission (Android 13 on) and, granted, switches push on ([PushCoordinator.optIn]).
 */
@Composable
fun PushPrompt(
    bus: PushPromptBus = AppGraph.component.pushPromptBus.get() as PushPromptBus,
    coordinator: PushCoordinator = AppGraph.component.provider2.get() as PushCoordinator,
) {
    var shown by remember { mutableStateOf(false) }
    // Each request only sets the flag, so requests made while the dialog is open still show a
    // single dialog.
    LaunchedEffect(bus) { bus.prompts.collect { shown = true } }
    // Registered before the early return, so the launcher is remembered on every composition
    // whether or not the dialog shows.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted -> if (granted) coordinator.optIn() }
    if (!shown) return
    AlertDialog(
        onDismissRequest = { shown = false },
        title = { Text(stringResource(R.string.profile_row_personalized_push)) },
        text = { Text(stringResource(R.string.push_permission_prompt_body_generic)) },
        confirmButton = {
            TextButton({
                shown = false
                // Below API 33 there is no runtime notification permission, so push is switched on
                // directly.
                if (Build.VERSION.SDK_INT >= 33) permission.launch(Manifest.permission.POST_NOTIFICATIONS) else coordinator.optIn()
            }) { Text(stringResource(R.string.common_confirm)) }
        },
        dismissButton = { TextButton({ shown = false }) { Text(stringResource(R.string.common_cancel)) } },
    )
}
