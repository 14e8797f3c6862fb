/*
 * Builds the sign-in screen: a faint decorative backdrop, a centred logo and tagline, two sign-in
 * buttons, a skip button, and an agreement checkbox with two inline links. AuthScreen collects the
 * view model's state for two purposes: to derive one shared busy flag, and to report success
 * through onSignedIn. It also forwards each value from the view model's event flow to a launcher
 * whose result goes back to the view model. All three buttons route through requireAgreement, so
 * if the box is unticked a hint fades in and the agreement row shakes via one Animatable offset.
 * The agreement and hint flags survive configuration changes; the shake offset does not.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.theme.BrandFontFamily
import com.ixrolin.xiang.cn.R
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Used for both the content colour and the border of the outlined sign-in button; the border drops
 * to 40% alpha while busy.
 */
val ACCENT_COLOR = Color(0xFF07C160)

/**
 * Renders a checkbox beside a sentence built from four string resources in order: prefix, first
 * link text, conjunction, second link text. Only the two link spans react to taps, each opening
 * its page; the rest of the text is not clickable and does not toggle the box. The caller owns the
 * checked value, and the modifier is applied to the whole row, so an offset from the caller moves
 * checkbox and text together.
 */
@Composable
fun agreementText(
    checked: Boolean,
    onCheckedChange: () -> Unit,
    modifier: Modifier,
) {
    val uriHandler = LocalUriHandler.current
    val primary = MaterialTheme.colorScheme.primary
    // Both links share one style in the theme primary, the same colour the checked checkbox uses.
    val linkStyles = TextLinkStyles(SpanStyle(color = primary, fontWeight = FontWeight.SemiBold))
    val annotated = buildAnnotatedString {
        append(stringResource(R.string.auth_agreement_prefix))
        // Remembered with uriHandler as the key, so the listener is rebuilt only when the handler
        // changes; it opens the same address the Url annotation carries.
        val onTerms = remember(uriHandler) {
            LinkInteractionListener { uriHandler.openUri("https://app.example/terms") }
        }
        withLink(LinkAnnotation.Url("https://app.example/terms", linkStyles, onTerms)) {
            append(stringResource(R.string.auth_user_agreement))
        }
        append(stringResource(R.string.auth_agreement_conjunction))
        val onPrivacy = remember(uriHandler) {
            LinkInteractionListener { uriHandler.openUri("https://app.example/privacy") }
        }
        withLink(LinkAnnotation.Url("https://app.example/privacy", linkStyles, onPrivacy)) {
            append(stringResource(R.string.auth_privacy_policy))
        }
    }
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Adapts Checkbox's (Boolean) -> Unit callback to the caller's no-argument toggle,
        // dropping the Boolean; remembered on onCheckedChange so Checkbox keeps one instance while
        // the callback is unchanged.
        val onToggle = remember(onCheckedChange) { { _: Boolean -> onCheckedChange() } }
        Checkbox(
            checked = checked,
            onCheckedChange = onToggle,
            colors = CheckboxDefaults.colors(checkedColor = primary),
        )
        // weight(1f) gives the text whatever width the checkbox leaves, so long text wraps instead
        // of pushing the checkbox out of the row.
        Text(
            text = annotated,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Decorative backdrop drawn under the screen content. It has a 420dp tall radial glow of the
 * primary colour at 13% alpha, fading to transparent, pinned to the top. Over it sits one 300sp
 * brand-font glyph at 5% alpha, centred and raised by 40dp. It takes no input and draws nothing
 * interactive.
 */
@Composable
fun loadingPanel() {
    val primary = MaterialTheme.colorScheme.primary
    Box(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(420.dp)
                .background(Brush.radialGradient(listOf(primary.copy(alpha = 0.13f), Color.Transparent))),
        )
        Text(
            text = "\u54cd",
            modifier = Modifier
                .align(Alignment.Center)
                .offset(y = (-40).dp)
                .alpha(0.05f),
            color = primary,
            fontSize = 300.sp,
            fontFamily = BrandFontFamily,
        )
    }
}

/**
 * Draws the 132dp logo image as a circle with an 18dp primary-tinted shadow; ContentScale.Crop
 * fills the circle and trims whatever of the image falls outside it.
 */
@Composable
fun brandHeader() {
    Image(
        painter = painterResource(R.drawable.launch_brand),
        contentDescription = stringResource(R.string.app_name),
        modifier = Modifier
            .size(132.dp)
            .shadow(
                elevation = 18.dp,
                shape = CircleShape,
                ambientColor = MaterialTheme.colorScheme.primary,
                spotColor = MaterialTheme.colorScheme.primary,
            )
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
    )
}

/**
 * onSignedIn receives the success state; onSkip, like both sign-in actions, runs only after the
 * agreement is ticked. The default view model comes from hiltViewModel, scoped to the current
 * ViewModelStoreOwner.
 */
@Composable
fun AuthScreen(
    onSignedIn: (SignInSuccessState) -> Unit,
    onSkip: () -> Unit,
    viewModel: SignInViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    // Launcher results go straight to viewModel.onSignInResult; the launcher is created here so
    // the event collector below can use it.
    val signInLauncher = rememberSignInLauncher { viewModel.onSignInResult(it) }
    // Keyed on Unit, so collection starts once and lasts until the screen leaves composition; each
    // value emitted on eventsFlow launches the launcher once.
    LaunchedEffect(Unit) {
        viewModel.eventsFlow.collect { signInLauncher.launch(it) }
    }
    // Restarts only when `state` changes, so `onSignedIn` fires once per new `SignInSuccessState` value
    // rather than on every recomposition.
    LaunchedEffect(state) {
        // Copied to a local val because a smart cast to SignInSuccessState does not work on the
        // delegated state property.
        val current = state
        if (current is SignInSuccessState) onSignedIn(current)
    }
    // While busy, all three buttons are disabled and both sign-in buttons show a spinner in place
    // of their label.
    // Connecting = HomeViewModel (sign-in running), Authenticating = AppleSignInReady (Apple Music authorization).
    val busy = state is HomeViewModel || state is AppleSignInReady
    // Saveable, so a ticked box and a visible hint survive rotation and activity recreation.
    var agreed by rememberSaveable { mutableStateOf(false) }
    var showAgreementHint by rememberSaveable { mutableStateOf(false) }
    // Horizontal offset in pixels applied to the agreement row; 0 is at rest.
    val shake = remember { Animatable(0f) }
    // Hides the hint as soon as the box is ticked; unticking does not bring it back until a button
    // is pressed again.
    LaunchedEffect(agreed) {
        if (agreed) showAgreementHint = false
    }
    // Runs the action only once the agreement is accepted; otherwise shows the hint and shakes the row.
    val requireAgreement: (() -> Unit) -> Unit = { action ->
        if (agreed) {
            action()
        } else {
            showAgreementHint = true
            // Each rejected tap restarts the shake: snapTo jumps to 24px, then a high-bouncy
            // spring swings past 0 both ways and settles at 0. A tap during a running shake
            // cancels the old animation, since Animatable runs one at a time.
            scope.launch {
                shake.snapTo(24f)
                shake.animateTo(0f, spring(dampingRatio = Spring.DampingRatioHighBouncy))
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
    ) {
        loadingPanel()
        // safeDrawing insets keep the content clear of system bars and display cutouts; the
        // horizontal and bottom padding is added inside those insets.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.safeDrawing)
                .padding(horizontal = 28.dp)
                .padding(bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Weights 0.9 and 1.1 split the free height, so the logo and tagline sit slightly
            // above the middle of the space above the buttons.
            Spacer(Modifier.weight(0.9f))
            brandHeader()
            Spacer(Modifier.height(22.dp))
            Text(
                text = stringResource(R.string.auth_tagline),
                color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.62f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontFamily = FontFamily.Serif,
                    letterSpacing = 0.4.sp,
                ),
            )
            Spacer(Modifier.weight(1.1f))
            // Inverted colours: onSurface fills the button and surface is used for its content.
            Button(
                onClick = { requireAgreement { viewModel.signInWithApple(context) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                enabled = !busy,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface,
                ),
            ) {
                if (busy) {
                    // Inside a button, LocalContentColor is the button's content colour, so the
                    // spinner matches the label it replaces.
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = LocalContentColor.current,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(stringResource(R.string.auth_sign_in))
                }
            }
            Spacer(Modifier.height(12.dp))
            // The border colour is set by hand, so the default disabled styling does not reach it;
            // it is dimmed to 40% alpha here while busy instead.
            OutlinedButton(
                onClick = { requireAgreement { viewModel.signInWithWeChat(context) } },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 52.dp),
                enabled = !busy,
                colors = ButtonDefaults.outlinedButtonColors().copy(contentColor = ACCENT_COLOR),
                border = BorderStroke(1.5.dp, ACCENT_COLOR.copy(alpha = if (busy) 0.4f else 1f)),
            ) {
                if (busy) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = LocalContentColor.current,
                        strokeWidth = 2.dp,
                    )
                } else {
                    Text(stringResource(R.string.auth_sign_in_wechat))
                }
            }
            Spacer(Modifier.height(6.dp))
            // Skip passes through the same agreement check, so onSkip also waits for the box to be
            // ticked.
            TextButton(
                onClick = { requireAgreement(onSkip) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busy,
            ) {
                Text(stringResource(R.string.auth_skip))
            }
            Spacer(Modifier.height(14.dp))
            // The lambda form of offset reads shake.value during layout, so each animation frame
            // moves the row without recomposing it; roundToInt turns the float pixels into an
            // IntOffset.
            agreementText(
                checked = agreed,
                onCheckedChange = { agreed = !agreed },
                modifier = Modifier.offset { IntOffset(shake.value.roundToInt(), 0) },
            )
            // Appears below the agreement row after a rejected tap and is cleared by ticking the
            // box.
            AnimatedVisibility(
                visible = showAgreementHint,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                Text(
                    text = stringResource(R.string.auth_agreement_hint),
                    color = MaterialTheme.colorScheme.error,
                )
            }
        }
    }
}
