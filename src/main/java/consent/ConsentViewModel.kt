/*
 * ViewModel of the consent screen: it keeps a PreferencesRepository privately and records the
 * user's acceptance in its consent store.
 */
package consent

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.preferences.ConsentDataStores
import app.preferences.PreferencesRepository
import kotlinx.coroutines.launch

class ConsentViewModel(
    private val consent: PreferencesRepository,
) : ViewModel() {
    /** Records the privacy consent; the startup gate opens once the store says so. */
    fun acceptConsent() {
        @Suppress("UNCHECKED_CAST")
        val store = consent.dataStore as DataStore<Preferences>
        viewModelScope.launch { store.edit { it[ConsentDataStores.PRIVACY_ACCEPTED] = true } }
    }
}
