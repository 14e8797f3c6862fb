package app.launch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Event
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixrolin.xiang.cn.R

/**
 * The trial welcome screen (Route.TrialWelcome): the app's header, the welcome title and subtitle,
 * the three trial features and the start button. Written from its callers (ComposableRouteContent,
 * DelegatingAction, LaunchComposables kind 7, DispatchLambda kind 17), which lay it out this way.
 */
object TrialComponents {
    /** The title's colour in LaunchComposables (0xFF1A1A1A); the subtitle draws it at 85% alpha. */
    val textColor = Color(0xFF1A1A1A)

    val backgroundColor = Color.White

    /** The whole screen: the section on the trial background. */
    @JvmStatic
    @Composable
    fun ContinueSurface(onClick: () -> Unit) {
        Box(Modifier.fillMaxSize().background(backgroundColor)) {
            ContinueSection(onClick)
        }
    }

    /** Header, the text column (14 apart) and the start button, inset 32 and 48. */
    @JvmStatic
    @Composable
    fun ContinueSection(onClick: () -> Unit) {
        Column(
            Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(16.dp))
            Header()
            Column(
                Modifier.fillMaxWidth().weight(1f),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.launch_trial_welcome_title), color = textColor, fontSize = 28.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.launch_trial_welcome_subtitle), color = textColor.copy(alpha = 0.85f), fontSize = 16.sp, fontWeight = FontWeight.Normal)
                Spacer(Modifier.height(8.dp))
                FeatureRow(Icons.Outlined.PlayCircle, stringResource(R.string.launch_trial_feature_play))
                FeatureRow(Icons.Outlined.Description, stringResource(R.string.launch_trial_feature_program_notes))
                FeatureRow(Icons.Outlined.Event, stringResource(R.string.launch_trial_feature_browse_events))
            }
            StartButton(onClick)
        }
    }

    /** The app's name as the screen's header. */
    @JvmStatic
    @Composable
    fun Header() {
        Text(stringResource(R.string.app_name), color = textColor, fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
    }

    /** One trial feature: its icon and its text on one row. */
    @JvmStatic
    @Composable
    fun FeatureRow(icon: ImageVector, text: String) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, contentDescription = null, tint = textColor, modifier = Modifier.size(24.dp))
            Spacer(Modifier.width(12.dp))
            Text(text, color = textColor, fontSize = 16.sp)
        }
    }

    @JvmStatic
    @Composable
    fun StartButton(onClick: () -> Unit) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.launch_trial_start))
        }
    }
}
