package app.events3

import android.content.Context
import androidx.lifecycle.ViewModel
import app.preferences.UserPreferencesRepository
import app.repository.PlaylistApiHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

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
     * Starts empty, and nothing in this class fills it.
     */
    private val mutableLanguageOptions: MutableStateFlow<List<Pair<String, String>>> = MutableStateFlow(emptyList())
    val languageOptions: StateFlow<List<Pair<String, String>>> = mutableLanguageOptions.asStateFlow()

}
