/*
 * Renders one of three composable bodies chosen by kind: an event card for kind 0, the timeline
 * area for kind 1, and a now-playing dropdown menu for any other kind. All inputs are held as
 * untyped fields and cast inside invoke, so each constructor must put values into the slots that
 * the chosen branch reads. Click handlers are built through remember and keyed on the callbacks
 * and view models they capture. They are therefore rebuilt only when those inputs change across
 * recompositions.
 */
package app.event

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModel
import app.api.UserContext
import app.base.EmptyContent
import app.base.TimelineList
import app.card.EventCard
import app.common.ErrorMessage
import app.common.LoadingIndicator
import app.display.DisplaySettings
import app.menu.MenuOption
import app.navigation.ActionLambda
import app.navigation.ViewModelAction
import app.nowplaying.NowPlayingMenuItems
import app.nowplaying.NowPlayingMenuState
import app.nowplaying.NowPlayingViewModel
import app.nowplaying.RecommendAction
import app.shared.MenuController
import app.shared.ScreenLabels
import app.timeline.TimelineEmpty
import app.timeline.TimelineError
import app.timeline.TimelineLoaded
import app.timeline.TimelineLoading
import app.timeline.TimelineRetryAction
import app.timeline.TimelineUiState
import app.timeline.TimelineViewModel
import app.ui.EmptyAction
import app.ui.MenuDismissAction
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventDto

// Composable content for an event list item, the timeline refresh box or the now-playing menu; [kind] selects which.
class EventScreenContent2 private constructor(
    val kind: Int,
    val subject: Any?,
    val owner: Any?,
    val source: Any?,
    val host: Any?,
    val holder: Any?,
    val onFirst: Any?,
    val onSecond: Any?,
) {

    /**
     * Fixes kind to 1 and maps arguments to the slots the timeline branch reads: labels to
     * subject, view model to owner, the two actions to source and host, the state to holder, and
     * the callbacks to onFirst and onSecond.
     */
    constructor(
        labels: ScreenLabels,
        viewModel: TimelineViewModel,
        firstAction: Function0<*>,
        secondAction: Function0<*>,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        uiState: State<*>,
    ) : this(1, labels, viewModel, firstAction, secondAction, uiState, firstCallback, secondCallback)

    /**
     * General form with kind passed last; for kind 0 host must be an EventDetailViewModel, and for
     * kinds above 1 a NowPlayingViewModel.
     */
    constructor(
        subject: Any?,
        owner: Any?,
        source: Any?,
        host: ViewModel,
        holder: Any?,
        onFirst: Any?,
        onSecond: Any?,
        kind: Int,
    ) : this(kind, subject, owner, source, host, holder, onFirst, onSecond)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val secondCallback = onSecond as (Any?) -> Unit
                val firstCallback = onFirst as (Any?) -> Unit
                val event = subject as EventDto
                val user = owner as UserContext
                val display = source as DisplaySettings
                val settings = (host as EventDetailViewModel).settings
                val extra = holder as i1.x_2
                // Remembering the wrappers keyed on their callbacks gives EventCard the same
                // handler instances across recompositions until a callback changes.
                val onOpen = remember(firstCallback) { ActionLambda(12, firstCallback) }
                val onAction = remember(secondCallback) { ActionLambda(13, secondCallback) }
                EventCard(event, user, display, settings, extra, onOpen, onAction, null)
            }
            1 -> {
                val viewModel = owner as TimelineViewModel
                // Reading State.value here subscribes this composable to the state, so a new
                // TimelineUiState recomposes this branch and picks the matching content.
                when (val value = (holder as State<*>).value as TimelineUiState) {
                    TimelineLoading -> LoadingIndicator(null)
                    TimelineEmpty -> EmptyContent((subject as ScreenLabels).emptyText)
                    is TimelineError -> {
                        val message = value.message
                        // The retry handler is remembered per view model, so repeated error states
                        // reuse one instance.
                        val onRetry = remember(viewModel) { TimelineRetryAction(viewModel, 1) }
                        ErrorMessage(message, onRetry)
                    }
                    is TimelineLoaded -> TimelineList(
                        value,
                        source as () -> Unit,
                        host as () -> Unit,
                        onFirst as (Any?) -> Unit,
                        onSecond as (Any?) -> Unit,
                    )
                }
            }
            else -> {
                // Slot roles differ from kind 1: subject is the dismiss callback, owner the action
                // callback, source the menu state, onFirst the expanded state, and onSecond a
                // further state read only by the recommend handler.
                val expanded = onFirst as State<*>
                val controller = holder as MenuController
                val onDismiss = subject as () -> Unit
                val viewModel = host as NowPlayingViewModel
                val onAction = owner as () -> Unit
                val menu = source as State<NowPlayingMenuState>
                // Delegated read, so each use of menuState reads the current value and a change
                // recomposes the menu.
                val menuState by menu
                // With showPrimaryOnly set, only the primary item is shown and every other entry
                // below is skipped.
                if (menuState.showPrimaryOnly) {
                    val onClick = remember(onDismiss) { MenuDismissAction(onDismiss, expanded, 8) }
                    DropdownMenuItem(text = NowPlayingMenuItems.primaryText, onClick = onClick)
                } else {
                    // The recommend entry appears if a recording exists or recommending is
                    // allowed. Its label and icon follow recommended: for example, true picks the
                    // recording_recommended_action string and the e8.a_2.B icon.
                    if (menuState.recording != null || menuState.canRecommend) {
                        val text = stringResource(
                            if (menuState.recommended) {
                                R.string.nowplaying_recording_recommended_action
                            } else {
                                R.string.nowplaying_recording_recommend_action
                            }
                        )
                        val recommended = menuState.recommended
                        val icon = if (menuState.recommended) e8.a_2.B() else r3.c_2.o()
                        // The keys leave out onSecond and expanded, so replacing only those state
                        // objects does not rebuild this handler.
                        val onClick = remember(onAction, menu, viewModel, controller) {
                            RecommendAction(onAction, viewModel, controller, menu, onSecond as State<*>, expanded)
                        }
                        MenuOption(text, recommended, icon, onClick = onClick)
                        HorizontalDivider()
                    }
                    // The notice item is display-only: it is disabled and gets a remembered
                    // EmptyAction as its click handler.
                    if (menuState.showNotice) {
                        val onClick = remember { EmptyAction(13) }
                        DropdownMenuItem(
                            text = NowPlayingMenuItems.noticeText,
                            onClick = onClick,
                            leadingIcon = NowPlayingMenuItems.noticeIcon,
                            enabled = false,
                        )
                    }
                    // Adds one row per option in list order; keying on the option gives each row
                    // its own handler instance.
                    for (option in menuState.options) {
                        val label = option.label
                        val selected = option.selected
                        val icon = if (selected) e8.a_2.B() else r3.c_2.o()
                        val onClick = remember(onAction, viewModel, option) {
                            MenuOptionAction(onAction, viewModel, option, 8)
                        }
                        MenuOption(label, selected, icon, onClick = onClick)
                    }
                    // takeUnless turns a null, empty or blank label into null, so a label of "  "
                    // hides this row entirely.
                    val firstLabel = menuState.firstLabel.takeUnless { it.isNullOrBlank() }
                    if (firstLabel != null) {
                        val selected = menuState.firstSelected
                        val icon = if (menuState.firstSelected) e8.a_2.B() else r3.c_2.o()
                        // pending is true whenever firstPending holds any non-null value.
                        val pending = menuState.firstPending != null
                        val onClick = remember(onAction, viewModel) { ViewModelAction(25, onAction, viewModel) }
                        MenuOption(firstLabel, selected, icon, pending, onClick)
                    }
                    // The second row follows the same rules as the first, but its handler also
                    // captures the controller.
                    val secondLabel = menuState.secondLabel.takeUnless { it.isNullOrBlank() }
                    if (secondLabel != null) {
                        val selected = menuState.secondSelected
                        val icon = if (menuState.secondSelected) e8.a_2.B() else r3.c_2.o()
                        val pending = menuState.secondPending != null
                        val onClick = remember(onAction, viewModel, controller) {
                            MenuOptionAction(onAction, viewModel, controller, 9)
                        }
                        MenuOption(secondLabel, selected, icon, pending, onClick)
                    }
                }
            }
        }
    }
}
