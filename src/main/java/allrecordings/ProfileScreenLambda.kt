/*
 * Bundles several Compose screen callbacks into one function object whose four untyped slots are
 * cast according to caseIndex. Most cases receive a lazy list or grid scope and register items
 * into it, building key, content-type and item-content objects from a list held in a slot. Case 1
 * gates an action behind a boolean state, case 6 validates a code and starts a redeem coroutine on
 * the view model, and case 7 attaches a lifecycle observer and returns a disposable for it. The
 * secondary constructors fix caseIndex at 3, 4 and 5 and place their arguments into the slots in a
 * different order than they are declared.
 */
package allrecordings

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import com.ixrolin.xiang.cn.R
import app.navigation.ComposableContent
import app.navigation.ComposableSlot
import common.IndexedItemFactory
import common.ItemKeyMapper
import common.StateItemKey
import app.composer2.ComposerWorkItemContent
import effects.ObserverDisposable
import effects.PromptLaunchBlock
import entries.EntryContentType
import entries.EntryKeyMapper
import app.event2.LazyItemContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lazylist.ListContentTypeFactory
import lazylist.ListKeyFactory
import app.composer.ListenerRunner
import likes.RecordingLikesUiState
import observers.ContextStateObserver
import app.async.PlaylistReadyState
import profile.ProfileUiState
import profile.ProfileViewModel
import prompt.PromptState
import app.events.ComposeScreenLambda
import social.SocialConstants
import app.social.SocialUiComponents
import social.SocialViewModel
import tasks.RedeemTask
import tasks.WorkKeyMapper
import app.social.ProfileState
import java.util.Locale

// Several unrelated screen callbacks share this class; caseIndex picks which one runs.
class ProfileScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseIndex: Int,
) : (Any?) -> Any {

    /**
     * The callback is stored in second even though it is the last parameter, and caseIndex is
     * fixed to 3.
     */
    constructor(
        first: String,
        third: String,
        fourth: State<RecordingLikesUiState>,
        second: (Any?) -> Any?,
    ) : this(first, second, third, fourth, 3)

    /**
     * Fixes caseIndex to 4, storing the toggle callback in second and the ProfileState in fourth.
     */
    constructor(
        first: ArrayList<*>,
        third: Set<*>,
        second: (Any?) -> Any?,
        fourth: ProfileState,
    ) : this(first, second, third, fourth, 4)

    /**
     * Fixes caseIndex to 5, with the no-argument function stored in fourth and the two
     * one-argument functions in second and third.
     */
    constructor(
        first: PlaylistReadyState,
        fourth: () -> Any?,
        second: (Any?) -> Any?,
        third: (Any?) -> Any?,
    ) : this(first, second, third, fourth, 5)

    /**
     * Each branch casts the slots to the types it expects, so a slot holding another type throws
     * ClassCastException. Every branch except 7 returns Unit.
     */
    override fun invoke(p1: Any?): Any =
        when (caseIndex) {
            0 -> {
                val state = first as ShapeDefaults
                val onRecordingClick = second as (Any?) -> Any?
                val onRequestRevile = third as (Any?) -> Any?
                val onOpenTeacher = fourth as (Any?) -> Any?
                val scope = p1 as LazyGridScope

                // The size, key factory, content-type factory and item content all read the same
                // recordings list, so they see the same item count.
                val items = state.recordings
                val keyMapper = ItemKeyMapper(29)
                val size = items.size
                val key = ListKeyFactory(4, keyMapper, items)
                val contentType = ListContentTypeFactory(2, items)
                val content = ListItemContent(items, onRecordingClick, onRequestRevile, onOpenTeacher, 0)
                scope.Y(size, key, contentType, g1.b_2(true, 699646206, content))
                Unit
            }
            1 -> {
                val scope = first as CoroutineScope
                val isAllowed: State<Boolean> = second as MutableState<Boolean>
                val showPrompt = third as MutableState<Boolean>
                val promptState = fourth as PromptState
                val action = p1 as () -> Any?

                if (isAllowed.value) {
                    action.invoke()
                } else {
                    showPrompt.value = true
                    scope.launch(block = PromptLaunchBlock(promptState, null, 6))
                }
                Unit
            }
            2 -> {
                val works = first as List<*>
                val onWorkClick = second as (Any?) -> Any?
                val onDeleteWork = third as (Any?) -> Any?
                val onEditWork = fourth as (Any?) -> Any?
                val scope = p1 as LazyListScope

                // Follows the same steps as case 0 for a lazy list of works, passing 1 instead of
                // 0 as the ListItemContent case.
                val keyMapper = WorkKeyMapper(0)
                val size = works.size
                val key = ListKeyFactory(5, keyMapper, works)
                val contentType = ListContentTypeFactory(3, works)
                val content = ListItemContent(works, onWorkClick, onDeleteWork, onEditWork, 1)
                scope.items(size, key, contentType, g1.b_2(true, -632812321, content))
                Unit
            }
            3 -> {
                val localizedLikes = first as String
                val localizedLikers = third as String
                val countState = fourth as State<RecordingLikesUiState>
                val onOpenPerson = second as (Any?) -> Any?
                val scope = p1 as LazyListScope

                val likesCount = ListenerRunner.sectionSpacing
                // A section is added only when its list is non-empty, so an empty legacy or
                // reaction list produces nothing. Both sections share one person callback through
                // different ComposableContent cases.
                if (countState.value.legacyCount.isNotEmpty()) {
                    ListenerRunner.addSection(scope, localizedLikes, countState.value.legacyCount, ComposableContent(14, onOpenPerson))
                }
                if (countState.value.reactionCount.isNotEmpty()) {
                    ListenerRunner.addSection(scope, localizedLikers, countState.value.reactionCount, ComposableContent(15, onOpenPerson))
                }
                Unit
            }
            4 -> {
                val sections = first as ArrayList<*>
                val expandedPieces = third as Set<*>
                val onToggleSection = second as (Any?) -> Any?
                val state = fourth as ProfileState
                val scope = p1 as LazyListScope

                // No key or content type is passed, so items are identified by position. Every
                // item's content receives the sections, the expanded set, the toggle callback and
                // the state.
                val size = sections.size
                val content = ComposerWorkItemContent(sections, expandedPieces, onToggleSection, state)
                scope.items(size, itemContent = g1.b_2(true, -1904118413, content))
                Unit
            }
            5 -> {
                val state = first as PlaylistReadyState
                val currentUserId = fourth as () -> Any?
                val targetUserId = second as (Any?) -> Any?
                val playState = third as (Any?) -> Any?
                val scope = p1 as LazyListScope

                // Two header items are always registered first, ahead of either the entries or the
                // empty placeholder.
                val header = ComposeScreenLambda(11, state, currentUserId)
                scope.item(content = g1.b_2(true, -108235628, header))
                val subHeader = ComposeScreenLambda(12, state, targetUserId)
                scope.item(content = g1.b_2(true, 2094940363, subHeader))
                val items = state.entries
                // An empty entries list yields a single placeholder item rather than zero rows.
                // Otherwise there is one item per entry, keyed through StateItemKey.
                if (items.isEmpty()) {
                    val emptySlot = ComposableSlot(state, 8)
                    scope.item(content = g1.b_2(true, -484202769, emptySlot))
                } else {
                    val size = items.size
                    val key = StateItemKey(state, 15)
                    val content = IndexedItemFactory(state, false, playState, 2)
                    scope.items(size, key = key, itemContent = g1.b_2(true, -517770879, content))
                }
                Unit
            }
            6 -> {
                val viewModel = first as ProfileViewModel
                val successMessage = second as String
                val unknownMessage = third as String
                val redeemAttempted = fourth as MutableState<Boolean>
                val code = p1 as String

                // The attempted flag is set before any check, so it becomes true even when the
                // state is not a ProfileUiState or redeeming is blocked.
                redeemAttempted.value = true
                val uiState = viewModel.state
                val current = uiState.value as? ProfileUiState
                if (current != null && !current.redeemBlocked) {
                    // For example, input "  ab12 " becomes "AB12". Input made only of spaces
                    // becomes empty and sets the empty-code message without launching anything.
                    val normalizedCode = code.trim().uppercase(Locale.ROOT)
                    if (normalizedCode.isEmpty()) {
                        uiState.value = current.copy(
                            redeemMessage = viewModel.context.getString(R.string.profile_redeem_empty),
                        )
                    } else {
                        // isRedeeming is set and the old message cleared before the RedeemTask
                        // coroutine starts in viewModelScope, so the state already shows progress
                        // while the task runs.
                        uiState.value = current.copy(isRedeeming = true, redeemMessage = null)
                        viewModel.viewModelScope.launch(
                            block = RedeemTask(viewModel, normalizedCode, successMessage, unknownMessage, null, 7),
                        )
                    }
                }
                Unit
            }
            7 -> {
                val lifecycleOwner = first as LifecycleOwner
                val context = second as Context
                val primaryState = third as MutableState<*>
                val secondaryState = fourth as MutableState<*>

                // The observer is added to the lifecycle immediately. The ObserverDisposable
                // holding the owner and the observer is the value this branch returns.
                val observer = ContextStateObserver(context, primaryState, secondaryState, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                ObserverDisposable(11, lifecycleOwner, observer)
            }
            else -> {
                val currentState = first as State<SocialUiComponents>
                val parcelable = second as (Any?) -> Any?
                val action = third as () -> Any?
                val viewModel = fourth as SocialViewModel
                val scope = p1 as LazyListScope

                val defaultCount = SocialConstants.defaultCount
                // One item is registered per user id, with keys and content types built from the
                // same list.
                val userIds = currentState.value.userIds
                val keyMapper = EntryKeyMapper(16)
                val size = userIds.size
                val key = y0.h_2(14, keyMapper, userIds)
                val contentType = EntryContentType(13, userIds)
                val content = LazyItemContent(userIds, parcelable, action, 7)
                scope.items(size, key, contentType, g1.b_2(true, -632812321, content))

                // The footer item is appended only while the current state holds a non-null
                // message.
                if (currentState.value.message != null) {
                    val footer = ComposeScreenLambda(26, viewModel, currentState)
                    scope.item(content = g1.b_2(true, -475698805, footer))
                }
                Unit
            }
        }
}
