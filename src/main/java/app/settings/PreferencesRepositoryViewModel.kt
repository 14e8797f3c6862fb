package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.PreferencesRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Exposes the storefront and locale read from the plain preferences store. Written from its
 * recipe in ProviderFactory2 (case 7, the only view model taking PreferencesRepository); the class
 * was missing.
 */
class PreferencesRepositoryViewModel(preferences: PreferencesRepository) : ViewModel() {

    val storefront: StateFlow<Any?> =
        preferences.storefrontFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val locale: StateFlow<Any?> =
        preferences.localeFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
}
