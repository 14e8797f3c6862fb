package app.social

import app.repository.SocialRepository
import app.timeline.TimelineEntry
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import java.util.ArrayList

class SocialFeedViewModel(
    val social: SocialRepository,
) : ViewModel() {

    val _state = MutableStateFlow(DayGroupsState())
    val state: StateFlow<DayGroupsState> = _state.asStateFlow()

    /**
     * Changed in place; ToggleLikeAction edits it only while holding mutex, then regroups it into
     * _state.
     */
    val entries = ArrayList<TimelineEntry>()
    val mutex = Mutex()
    var cursor: String? = null
    var isLoading = false
    var lastSyncTime = 0L

    val pageSize = 30
}
