/*
 * ViewModel that keeps a PreferencesRepository privately and declares no other members.
 */
package consent

import androidx.lifecycle.ViewModel
import app.preferences.PreferencesRepository

class ConsentViewModel(
    private val consent: PreferencesRepository,
) : ViewModel()
