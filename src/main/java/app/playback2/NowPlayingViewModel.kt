/*
 * Keeps now-playing state for the lifetime of the view model. It maps the user's preferences to a
 * locale flow, and it holds a nullable playback state.
 */
package app.playback2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.EventApiService
import app.music.playback.PlaybackState
import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * The locale flow starts collecting as soon as the view model is built, because it is shared
 * eagerly. It reads "zh-CN" until the first preference arrives.
 */
internal class NowPlayingViewModel(
    private val events: EventApiService,
    userPreferences: UserPreferencesRepository
) : ViewModel() {
    // Language tag taken from the user's preferences
    val translatedTitle: StateFlow<String?> = userPreferences.preferencesFlow
        .map { it.locale }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = "zh-CN"
        )

    /**
     * The playback state starts as null and only this class can write it.
     */
    private val _state = MutableStateFlow<PlaybackState?>(null)
    /**
     * This is the same flow object, exposed through the read-only StateFlow type.
     */
    val state: StateFlow<PlaybackState?> = _state

    private val setlistCache = LinkedHashMap<String, String>()

}
