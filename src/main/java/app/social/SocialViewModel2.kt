package app.social

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.repository.SocialRepository

class SocialViewModel2(
    private val context: Context,
    private val social: SocialRepository,
) : ViewModel() {

    private val stateFlow = MutableStateFlow(LikersState())
    /**
     * Read-only view, so only this view model can change the state.
     */
    val uiState: StateFlow<LikersState> = stateFlow.asStateFlow()

    private var keyword: String? = null

}
