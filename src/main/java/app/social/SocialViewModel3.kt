/*
 * Exposes a follow list state that starts as loading with no error, entries or followed items,
 * readable only through uiState.
 */
package app.social

import android.content.Context
import androidx.lifecycle.ViewModel
import app.repository.SocialRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class SocialViewModel3(
    private val context: Context,
    private val socialRepository: SocialRepository
) : ViewModel() {
    /**
     * Private mutable source, so only this class can replace the value.
     */
    private val mutableState = MutableStateFlow(FollowListUiState(true, null, emptyList<Any?>(), emptySet<Any?>()))
    public final val uiState: StateFlow<FollowListUiState> = mutableState.asStateFlow()
}
