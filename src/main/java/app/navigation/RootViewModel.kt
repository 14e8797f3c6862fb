package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth2.AuthState
import app.auth2.LastUserStore
import app.auth2.StartupGate
import app.auth2.TokenManager
import app.core.ConsentHolder
import app.deeplink.PendingActivityChannels
import app.preferences.UserPreferencesRepository
import com.ixrolin.xiang.ui.navigation.Route
import featureflags.FeatureFlagsRepository
import featureflags.FeatureFlagsState
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The startup gate's view model (RootContent's): the feature flags, then the privacy consent, then
 * the start route. Written from its recipe (ProviderFactory2 case 50) and its callers (RootContent,
 * ActionCollector kind 1, RefreshContinuation variant 0).
 */
class RootViewModel(
    val tokenManager: TokenManager,
    val lastUserStore: LastUserStore,
    /** The consent gate: RootContent shows its ConsentPrompt while consent is required. */
    val consentGate: StartupGate,
    authStateHolder: AuthState,
    val pendingActivityChannels: PendingActivityChannels,
    val featureFlagsRepository: FeatureFlagsRepository,
    val userPreferences: UserPreferencesRepository,
    consentHolder: ConsentHolder,
) : ViewModel() {
    /** Signed in: the token manager holds an access token. */
    val authState: StateFlow<Boolean> = tokenManager.isLoggedIn

    /** The user chose to go on as a guest. */
    val guestModeState: StateFlow<Boolean> = authStateHolder.guestMode

    /** Loading until the flags are fetched; nothing below the gate composes before that. */
    val startupState: StateFlow<FeatureFlagsState> = featureFlagsRepository.featureFlags

    /**
     * True while the privacy consent is not recorded. It starts true, so the navigation tree never
     * shows before the stored consent is read.
     */
    val consentState: StateFlow<Boolean> = consentHolder.consentState
        .map { accepted -> !accepted }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    /** The saved metadata language's tag (RootContent provides it as LocalLanguageTag); the preferences' default until read. */
    val currentStrings: StateFlow<String> = userPreferences.locale
        .stateIn(viewModelScope, SharingStarted.Eagerly, "zh-CN")

    init {
        // RefreshContinuation variant 0: one feature-flag fetch with a 3 s timeout.
        viewModelScope.launch { featureFlagsRepository.fetchFeatureFlags(3000L) }
    }

    /**
     * A signed-out user not in guest mode starts at WelcomeBack if an account was signed in before,
     * otherwise at Onboarding; everyone else at Root.
     */
    fun startDestination(): Route =
        if (!authState.value && !guestModeState.value) {
            if (lastUserStore.load() != null) Route.WelcomeBack else Route.Onboarding
        } else {
            Route.Root
        }
}
