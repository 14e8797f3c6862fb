package app.auth

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PreferencesViewModel(
    val preferences: UserPreferencesRepository,
    val context: Context,
) : ViewModel() {

    /**
     * Eagerly starts collecting at construction; the value stays false until preferences first
     * emit.
     */
    // TransformingFlow(preferencesFlow, 3) in the build: its collector (TransformingCollector kind 4)
    // is missing, so its mapping (the language step done) is written here directly.
    val uiState: StateFlow<Boolean> = preferences.preferencesFlow.map { it.onboardingLanguagePicked }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The onboarding language choice (LoginScreen): saved as the metadata language, and the step marked done. */
    fun setLanguage(choice: LanguageChoice) {
        viewModelScope.launch {
            preferences.setMetadataLanguage(choice.code)
            preferences.setOnboardingLanguagePicked(true)
        }
    }
}
