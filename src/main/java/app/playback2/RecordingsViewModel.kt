/*
 * Exposes ResetRecordingsState through a read-only StateFlow view over a mutable flow, alongside a
 * nullable pending name. Both start out empty (a null pending name and
 * ResetRecordingsState(null)), and reset returns both to that starting point.
 */
package app.playback2

import analytics.AnalyticsManager
import android.content.Context
import androidx.lifecycle.ViewModel
import app.error.ErrorChannel
import app.repository.MetadataApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class RecordingsViewModel(
    private val recordings: MetadataApiHolder,
    private val analytics: AnalyticsManager,
    private val errorBus: ErrorChannel,
    private val application: Context,
) : ViewModel() {
    var pendingName: String? = null
    val _state: MutableStateFlow<ResetRecordingsState> = MutableStateFlow(ResetRecordingsState(null))
    val state: StateFlow<ResetRecordingsState> = _state.asStateFlow()

    /**
     * The pending name is cleared before the state is replaced, so a collector reacting to the new
     * state never sees an old pending name.
     */
    fun reset() {
        pendingName = null
        _state.value = ResetRecordingsState(null)
    }
}
