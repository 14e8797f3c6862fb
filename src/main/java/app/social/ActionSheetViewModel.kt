package app.social

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The view model of ShowActionSheet and the receiver of StartupContinuation kind 11, which loads the sheet's
 * items once, while the list is empty. ContentSectionRenderer (case 15) shows the sheet with a SocialViewModel3;
 * what [loadMenu] fetches is not in the tree, so the class that loads it supplies [state] and [loadMenu].
 */
abstract class ActionSheetViewModel : ViewModel() {
    abstract val state: StateFlow<ActionSheetState>

    abstract suspend fun loadMenu()
}

data class ActionSheetState(val items: List<Any?> = emptyList())
