/*
 * Pages through the users who liked one activity using a server cursor. load makes an activity
 * current by storing its id in keyword and fetches the first page. loadMore continues from
 * nextCursor. fetch ignores any result whose activity is no longer current, so switching
 * activities during a request does not mix two lists.
 */
package app.social

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixrolin.xiang.cn.R
import io.sentry.Sentry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.repository.SocialRepository

class SocialViewModel2(
    private val context: Context,
    private val social: SocialRepository,
) : ViewModel() {

    val stateFlow = MutableStateFlow(LikersState())
    val uiState: StateFlow<LikersState> = stateFlow.asStateFlow()

    /**
     * Holds the id of the current activity. fetch compares each response against it.
     */
    var keyword: String? = null

    /** Loads the first page of who liked [activityId] (GET /activities/{id}/likers). */
    fun load(activityId: String) {
        // This is set before launching, so any responses still pending for the earlier activity
        // fail the check in fetch and are dropped.
        keyword = activityId
        viewModelScope.launch { fetch(activityId, null) }
    }

    /** Loads the next page; nothing happens while a load runs or when no page is left. */
    fun loadMore() {
        val activityId = keyword ?: return
        // A null cursor means the last page was reached or the last request failed, so nothing
        // more is requested.
        val cursor = uiState.value.nextCursor ?: return
        if (uiState.value.isLoading) return
        viewModelScope.launch { fetch(activityId, cursor) }
    }

    suspend fun fetch(activityId: String, cursor: String?) {
        // isLoading becomes true before the request, and while it is true loadMore does nothing.
        stateFlow.update { it.copy(isLoading = true) }
        runCatching { social.api.getActivityLikers(activityId, 30, cursor) }
            .onSuccess { page ->
                if (activityId != keyword) return@onSuccess
                // A null cursor replaces the list, and any other cursor appends to it. For
                // example, 30 likers plus a second page of 12 gives 42.
                stateFlow.update {
                    it.copy(
                        likers = if (cursor == null) page.likers else it.likers + page.likers,
                        nextCursor = page.next_cursor,
                        isLoading = false,
                        errorText = null,
                    )
                }
            }
            .onFailure { e ->
                Sentry.captureException(e)
                if (activityId != keyword) return@onFailure
                // Clearing nextCursor after an error stops loadMore until load is called again.
                stateFlow.update { it.copy(nextCursor = null, isLoading = false, errorText = context.getString(R.string.common_load_failed)) }
            }
    }
}
