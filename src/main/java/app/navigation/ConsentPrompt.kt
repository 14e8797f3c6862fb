/*
 * Draws the privacy-consent screen as one centred column and keeps a single piece of local state:
 * whether the agreement is ticked, which enables the agree button. Accepting goes through
 * ConsentViewModel before the caller's callback, so the consent is recorded first. Declining and
 * back both end by finishing the hosting activity.
 */
package app.navigation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.auth.agreementText
import app.auth2.StartupGate
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.ui.AppGraph
import consent.ConsentButtons
import consent.ConsentViewModel

/**
 * The consent gate's prompt (RootViewModel.consentGate; RootContent shows it while consent is
 * required): agreeing, once the agreement is ticked, records the consent, then [onAccepted];
 * declining runs [onDeclined], then closes the app, as back does.
 */
@Composable
fun StartupGate.ConsentPrompt(onAccepted: () -> Unit, onDeclined: () -> Unit) {
    val context = LocalContext.current
    // The factory lambda builds the view model from AppGraph.consentPreferences, and the same
    // instance is kept for this owner across recompositions.
    val viewModel: ConsentViewModel = viewModel { ConsentViewModel(AppGraph.consentPreferences) }
    // rememberSaveable keeps the tick across configuration changes; it starts unticked, so the
    // agree button begins disabled.
    var agreed by rememberSaveable { mutableStateOf(false) }
    // Back finishes the activity instead of popping a screen; if the context is not an Activity,
    // the as? cast gives null and back does nothing.
    BackHandler { (context as? android.app.Activity)?.finish() }
    Column(
        Modifier.fillMaxSize().padding(28.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.consent_welcome_title), style = MaterialTheme.typography.headlineSmall)
        Text(stringResource(R.string.auth_tagline))
        Text(stringResource(R.string.consent_intro), Modifier.padding(vertical = 24.dp))
        // Each tap flips agreed, so ticking twice disables the agree button again.
        agreementText(agreed, { agreed = !agreed }, Modifier)
        Button(onClick = { viewModel.acceptConsent(); onAccepted() }, enabled = agreed, content = ConsentButtons.agreeButton)
        // onDeclined runs before finish, so the caller's handler runs while the activity is still
        // open.
        TextButton(onClick = { onDeclined(); (context as? android.app.Activity)?.finish() }, content = ConsentButtons.declineButton)
    }
}
