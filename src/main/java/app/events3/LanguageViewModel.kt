package app.events3

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserPreferencesRepository
import app.profile.ProfileUpdater
import app.repository.PlaylistApiHolder
import com.ixrolin.xiang.XiangApplication
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class LanguageViewModel @Inject constructor(
    private val preferences: UserPreferencesRepository,
    private val userRepository: PlaylistApiHolder,
    @ApplicationContext private val appContext: Context
) : ViewModel() {
    val languagePreference = preferences.preferencesFlow

    /**
     * This is public so the screen writes it directly. Null means no pending choice, and the
     * stored preference is shown instead.
     */
    val mutableSelectedLanguage: MutableStateFlow<String?> = MutableStateFlow(null)
    val selectedLanguage: StateFlow<String?> = mutableSelectedLanguage.asStateFlow()
    /**
     * The languages the screen offers (its languageOptions: tag and label).
     */
    private val mutableLanguageOptions: MutableStateFlow<List<Pair<String, String>>> = MutableStateFlow(app.events3.languageOptions)
    val languageOptions: StateFlow<List<Pair<String, String>>> = mutableLanguageOptions.asStateFlow()

    /**
     * OK on the screen: [tag] is stored (preferences, so later requests carry it as their language, then the
     * signed-in profile, as onboarding's choice is), applied as the app's locale, and then [onDone] runs
     * (BranchingSuspendLambda kind 14 in the build).
     */
    fun applyLanguage(tag: String, onDone: () -> Unit) {
        viewModelScope.launch {
            preferences.setMetadataLanguage(tag)
            ProfileUpdater(userRepository.api, preferences).updateProfile()
            // The locale is applied first, and the callback runs only if that returns without
            // throwing.
            (appContext as XiangApplication).applyPerAppLocale(tag)
            onDone()
        }
    }
}
