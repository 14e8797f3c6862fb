/*
 * Runs one zero-argument action bound to a receiver, picked by the integer kind, after casting the
 * receiver to the type that branch expects; a receiver of another type throws ClassCastException.
 * Most view-model branches read the current uiState, give up with Unit unless a guard holds,
 * update the state, and only then launch a task in viewModelScope, so the new state is already set
 * when the task starts. Kind 27 empties three focus bookkeeping sets of a FocusNavigation in a
 * fixed order (properties nodes, then event nodes, then target nodes), with each pass reading what
 * the earlier one filled. After that it invokes onInvalidated and requires that all three sets are
 * still empty.
 */
package app.events

import android.os.Build
import android.view.View
import android.view.contentcapture.ContentCaptureSession
import androidx.compose.ui.focus.b_2
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.e0_2
import androidx.lifecycle.viewModelScope
import allrecordings.AllRecordingsViewModel
import app.async.Model
import app.async.ModelLoadTask
import app.async.PlaylistDetailViewModel
import app.auth.CityPickerViewModel
import app.capture.CaptureSessionCompat
import app.capture.ViewCaptureSession
import app.capture.ViewCaptureSettings
import app.common.CoroutineTask
import app.compose.UiHelper
import app.composer.ComposerDetailViewModel
import app.curated.WorkDetailContent
import app.curated.WorkDetailSyncTask
import app.curated.WorkDetailViewModel
import app.dispatch.FocusDispatcher
import app.event.EventDetailViewModel
import app.event.PlaylistItem
import app.event.ViewModelHost
import app.events2.EventsViewModel
import app.focus.FocusEventNode
import app.focus.FocusEvents
import app.focus.FocusNavigation
import app.focus.FocusPropertiesNode
import app.focus.FocusState
import app.focus.FocusTarget
import app.modifier.ModifierNode
import app.music.playback.PausedState
import app.music.playback.PlayingState
import app.node.DelegatingModifierNode
import app.node.NodeTraversal
import app.event2.ProfileActionTask
import app.paywall.PaywallViewModel
import app.playback2.ErrorState
import app.playback2.InitialContext
import app.playback2.LoadedState
import app.playback2.NowPlayingViewModel2
import app.playback2.PaywallTask
import app.playback2.RecordingsViewModel
import app.playback2.SharePreview
import app.ui.PerformerDetailViewModel
import app.vector.NodeVector
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Runs one of the bound actions for the receiver. */
internal class ActionRunner(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    /**
     * Returns what the chosen branch yields. Branches that end with return@let or an early return
     * Unit give Unit, kind 13 gives a CaptureSessionCompat or null, and the one-call branches pass
     * on whatever the called method returns.
     */
    override fun invoke(): Any? {
        // Kinds 0 to 28 have their own branches; any other value, negative ones included, falls to
        // the else branch, which reloads a PerformerDetailViewModel.
        when (kind) {
            0 -> return (receiver as AlbumDetailViewModel).retry()
            // Starts playback at index 0 and passes a fixed label string along with it.
            1 -> return (receiver as AlbumDetailViewModel).play(0, "album_detail_play_all")
            2 -> return (receiver as AlbumDetailViewModel).let { receiver ->
                val state = receiver.uiState
                // Only a ReadyState can start playback. In any other state the call returns Unit
                // and changes nothing.
                val current = state.value as? ReadyState ?: return Unit

                // This guard makes repeated calls launch only one task: once isStartingPlayback is
                // set below, later calls stop here until something clears the flag.
                if (current.album.isUnavailable || current.isStartingPlayback) return Unit

                // The flag is set before the launch so that a second call arriving while the task
                // runs already sees it. The update lambda re-checks the type and leaves any
                // non-ready state as it is, because the state may have changed since it was read
                // above.
                state.update { state ->
                    when (state) {
                        is ReadyState -> state.copy(isStartingPlayback = true)
                        else -> state
                    }
                }

                // The task is given the ReadyState snapshot read before the update, which does not
                // include the isStartingPlayback flag.
                receiver.viewModelScope.launch(block = AlbumDetailTask(receiver, current, null, 0))
                // return@let makes the let block yield Unit, and invoke returns that Unit; the
                // other let branches end the same way.
                return@let
            }
            3 -> return (receiver as AllRecordingsViewModel).reload()
            4 -> return (receiver as FocusDispatcher).dispatch()
            // Kinds 4 and 5 run the same call on the same receiver type.
            5 -> return (receiver as FocusDispatcher).dispatch()
            6 -> return (receiver as CityPickerViewModel).let { receiver ->
                val state = receiver.uiState.value
                // Confirming needs canConfirm to be true and no save already running. Otherwise
                // the call returns Unit without touching the state.
                if (!state.canConfirm || state.isSaving) return Unit

                // Setting isSaving before the launch makes a repeated press return at the guard
                // above while the save task is running.
                receiver.uiState.update { prev ->
                    prev.copy(isSaving = true)
                }

                // The task receives the state as read before isSaving was set, together with the
                // view model.
                receiver.viewModelScope.launch(block = CoroutineTask(state, receiver, null, 17))
                return@let
            }
            7 -> return (receiver as WorkDetailViewModel).reload()
            8 -> return (receiver as WorkDetailViewModel).let { receiver ->
                val existing = receiver.uiState.value as? WorkDetailContent ?: return Unit
                val newFocus = existing.work

                // Both the whole current content and its work value are passed to the sync task,
                // which receives no other input from here.
                receiver.viewModelScope.launch(block = WorkDetailSyncTask(existing, newFocus, receiver, null))
                return@let
            }
            9 -> return (receiver as ViewModelHost).let { receiver ->
                receiver.onEvent(PlaylistItem())
                return@let
            }
            10 -> return (receiver as EventDetailViewModel).retry()
            11 -> return (receiver as ComposerDetailViewModel).reload()
            12 -> return (receiver as ComposerDetailViewModel).let { receiver ->
                val state = receiver.uiState
                val current = state.value

                // While a favorite change is pending, further toggles are ignored, so at most one
                // update task runs per view model.
                if (current.isFavoriteUpdating) return Unit

                // The new value is computed from the state read before the update. For example,
                // isFavorite true gives newValue false.
                val newValue = !current.isFavorite

                // This is an optimistic update: the flipped value and the pending flag are set
                // together before any work runs.
                state.update { prev ->
                    prev.copy(isFavorite = newValue, isFavoriteUpdating = true)
                }

                // The task receives both the target value and the pre-toggle state snapshot.
                receiver.viewModelScope.launch(block = ProfileActionTask(newValue, current, receiver, null, 1))
                return@let
            }
            // Kind 13 returns a CaptureSessionCompat wrapping the view's capture session when one
            // exists, and null otherwise.
            13 -> return (receiver as View).let { view ->
                val sdk = Build.VERSION.SDK_INT
                // On API level 30 and above, importance 1 is set on the view through
                // ViewCaptureSettings before the session is looked up.
                if (sdk >= 30) {
                    ViewCaptureSettings.setImportance(view, 1)
                }

                // Below API level 29 the result is always null. From 29 on, it is null only when
                // ViewCaptureSession.get finds no session for the view.
                if (sdk >= 29) {
                    val session: ContentCaptureSession? = ViewCaptureSession.get(view)
                    if (session != null) {
                        return CaptureSessionCompat(session, view)
                    }
                }

                null
            }
            14 -> {
                val view = receiver as AndroidComposeView
                // Focus is cleared only when the view itself or one of its descendants holds it;
                // otherwise the call does nothing and returns Unit.
                if (view.isFocused || view.hasFocus()) {
                    view.clearFocus()
                }

                return Unit
            }
            15 -> return (receiver as AndroidComposeView).s()
            16 -> return (receiver as EventsViewModel).let { receiver ->
                receiver.uiState.update { prev ->
                    prev.copy(isLoading = true, error = null)
                }

                receiver.load()
                return@let
            }
            17 -> return (receiver as Model).let { model ->
                if (!model.query.isBlank()) {
                    // When no more results can be loaded, the call is a no-op.
                    if (!model.canLoadMoreResults) return Unit
                    // If the previous load-more job for this mode is still active, the call
                    // returns. A finished or cancelled job is replaced by a new one.
                    model.loadMoreResultsJob?.let { job ->
                        if (job.isActive) {
                            return Unit
                        }
                    }

                    // The new job is stored so that the next call can see it is active. The
                    // item-paging job is left untouched in this mode.
                    model.loadMoreResultsJob = model.viewModelScope.launch(block = ModelLoadTask(model, null, 2))
                    return@let
                }

                // The same guard and job check apply to item paging, using canLoadMoreItems and
                // loadMoreItemsJob.
                if (!model.canLoadMoreItems) return Unit
                model.loadMoreItemsJob?.let { job ->
                    if (job.isActive) {
                        return Unit
                    }
                }

                model.loadMoreItemsJob = model.viewModelScope.launch(block = ModelLoadTask(model, null, 3))
                return@let
            }
            18 -> return (receiver as PlaylistDetailViewModel).retry()
            19 -> return (receiver as PlaylistDetailViewModel).play(0)
            20 -> return (receiver as NowPlayingViewModel2).let { receiver ->
                val playbackListener = receiver.playerManager
                // Acts as a play/pause toggle. From PlayingState it pauses, from PausedState it
                // resumes, and any other playback state leaves the player alone.
                when (receiver.playbackState.value) {
                    is PlayingState -> {
                        // lastUserActionAt is stamped only on the pause path; the resume path does
                        // not stamp it here.
                        playbackListener.lastUserActionAt = System.currentTimeMillis()
                        playbackListener.controller().pause()
                    }
                    is PausedState -> playbackListener.resume()
                    else -> Unit
                }

                return@let
            }
            // Skips straight to the next item with no check and no timestamp, unlike kind 22.
            21 -> return (receiver as NowPlayingViewModel2).playerManager.skipToNext()
            22 -> return (receiver as NowPlayingViewModel2).let { receiver ->
                val manager = receiver.playerManager
                // The timestamp is recorded even when the controller cannot move back, so an
                // ignored tap still counts as a user action.
                manager.lastUserActionAt = System.currentTimeMillis()
                // The skip happens only when the controller reports that a previous item exists;
                // at the first item nothing moves.
                if (manager.controller().canSkipToPreviousItem()) {
                    manager.controller().skipToPreviousItem()
                }
                return@let
            }
            23 -> return (receiver as RecordingsViewModel).let { viewModel ->
                val state = viewModel.uiState
                // Works only from the SharePreview state. Any other state returns Unit.
                val loadState = state.value as? SharePreview ?: return Unit

                // The state switches to LoadedState, keeping the preview's shareInfo, before the
                // task is launched.
                state.value = LoadedState(loadState.shareInfo)

                val response = loadState.response
                // orderedTracks is used when it is non-null and tracks otherwise. The IDs keep the
                // response's order, not the order of the selection.
                val trackIds = (response.orderedTracks ?: response.tracks).map { track ->
                    track.id
                }
                // Example: tracks a, b, c with selected IDs {c, a} give validIds [a, c]. A
                // selected ID that is not in the response is dropped.
                val validIds = trackIds.filter { loadState.selectedTrackIds.contains(it) }

                viewModel.viewModelScope.launch(block = e0_2(viewModel, loadState, validIds, null, 19))

                return@let
            }
            24 -> return (receiver as RecordingsViewModel).let { viewModel ->
                val state = viewModel.uiState
                // Retrying works only from ErrorState. The state resets to InitialContext carrying
                // the same request, and the task is then given the error's recordingId and
                // request.
                val errState = state.value as? ErrorState ?: return Unit

                val request = errState.request
                state.value = InitialContext(request)

                val recordingId = errState.recordingId
                viewModel.viewModelScope.launch(block = e0_2(viewModel, recordingId, request, null, 18))
                return@let
            }
            // Clears only errorMessage and leaves the other paywall fields as they are.
            25 -> return (receiver as PaywallViewModel).uiState.update { it.copy(errorMessage = null) }
            26 -> return (receiver as PaywallViewModel).let { receiver ->
                val state = receiver.uiState.value
                // No paywall task is launched while a purchase or a restore is in progress.
                if (state.isPurchasing || state.isRestoring) return Unit

                receiver.viewModelScope.launch(block = PaywallTask(receiver, null, 6))
                return@let
            }
            // Kind 27 runs three passes over hash-set storage. Pass one adds to focusTargetNodes
            // the focus targets found from each attached properties node. Pass two notifies event
            // nodes and moves targets that pass one collected into changedFocusTargets. Pass three
            // refreshes the targets.
            27 -> return (receiver as FocusNavigation).let { nav ->
                val inactive = FocusState.Inactive
                val eventNodes = nav.focusEventNodes
                val changedTargets = nav.changedFocusTargets
                val targetNodes = nav.focusTargetNodes
                val propertiesNodes = nav.focusPropertiesNodes
                // Every metadata byte with its high bit clear marks an occupied slot.
                val highBits = -0x7f7f7f7f7f7f7f80L

                // Collect the focus targets reached from each invalidated properties node.
                val propertyElements = propertiesNodes.elements
                // Each metadata Long packs eight one-byte slot tags, and slot s of group g holds
                // elements[g * 8 + s].
                val propertyMetadata = propertiesNodes.metadata
                // Scanning runs from group 0 up to size - 2, so the final metadata word is never
                // visited. A metadata array of size 1 gives -1, and nothing is scanned.
                val propertyLast = propertyMetadata.size - 2
                if (propertyLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = propertyMetadata[group]
                        // A byte passes this test only when its high bit is set and its low bit is
                        // clear. The expression equals highBits only when all eight bytes pass,
                        // and then the whole group is skipped. For example, a group whose bytes
                        // are all 0x80 is skipped.
                        if (((slots.inv() shl 7) and slots and highBits) != highBits) {
                            // count is 8 for every group before the last and 7 for the last. For
                            // example, with propertyLast 2, groups 0 and 1 give (negative).inv()
                            // ushr 31 = 0, while group 2 gives (0).inv() ushr 31 = 1.
                            val count = 8 - ((group - propertyLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                // The low byte holds the current slot's tag. After each slot the
                                // word shifts right by 8, bringing the next tag down.
                                if ((slots and 0xffL) < 0x80L) {
                                    val owner = propertyElements[(group shl 3) + slot] as FocusPropertiesNode as ModifierNode
                                    val start = owner.node
                                    // Only attached properties nodes are walked. Detached ones are
                                    // dropped by the clear() after the scan.
                                    if (start.isAttached) {
                                        // The first walk starts at the owner's own node. A
                                        // FocusTarget is recorded, and a delegating node with kind
                                        // bit 0x400 is expanded through its delegate chain.
                                        var node: ModifierNode? = start
                                        var stack: NodeVector? = null
                                        while (node != null) {
                                            if (node is FocusTarget) {
                                                targetNodes.add(node)
                                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingModifierNode) {
                                                // The delegate chain is followed through child
                                                // links. The first match continues the walk inline.
                                                // A second match pushes the pending node and that
                                                // delegate onto a lazily created stack, and every
                                                // later match is pushed too.
                                                var delegate: ModifierNode? = node.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        if (++matches == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (node != null) {
                                                                stack.add(node)
                                                                node = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                // With exactly one match the walk goes straight on
                                                // to that delegate. With none, or with several, the
                                                // next node comes from NodeTraversal.pop.
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            node = NodeTraversal.pop(stack)
                                        }

                                        // The second walk covers the descendants of the owner node
                                        // and requires it to still be attached.
                                        val self = owner.node
                                        if (!self.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        // branches is an explicit depth-first stack that starts
                                        // with room for 16 nodes.
                                        val branches = NodeVector(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = self.child
                                        // Without a direct child, NodeTraversal.addChildren seeds
                                        // the stack from the owner. Otherwise the descent starts
                                        // at that child.
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, self)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val top = branches.removeAt(branches.size - 1) as ModifierNode
                                            // When no node below top carries bit 0x400 in
                                            // aggregateChildKindSet, its chain holds no match, so
                                            // only its children are queued.
                                            if ((top.aggregateChildKindSet and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, top)
                                                continue
                                            }
                                            // The walk goes down the child chain to the first node
                                            // with bit 0x400, runs the same delegate walk from it,
                                            // and then breaks, so nodes below that match in this
                                            // chain are not visited.
                                            var branch: ModifierNode? = top
                                            while (branch != null) {
                                                if ((branch.kindSet and 0x400) != 0) {
                                                    var branchStack: NodeVector? = null
                                                    while (branch != null) {
                                                        if (branch is FocusTarget) {
                                                            targetNodes.add(branch)
                                                        } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingModifierNode) {
                                                            var delegate: ModifierNode? = branch.delegate
                                                            var matches = 0
                                                            while (delegate != null) {
                                                                if ((delegate.kindSet and 0x400) != 0) {
                                                                    if (++matches == 1) {
                                                                        branch = delegate
                                                                    } else {
                                                                        if (branchStack == null) {
                                                                            branchStack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                                        }
                                                                        if (branch != null) {
                                                                            branchStack.add(branch)
                                                                            branch = null
                                                                        }
                                                                        branchStack.add(delegate)
                                                                    }
                                                                }
                                                                delegate = delegate.child
                                                            }
                                                            if (matches == 1) {
                                                                continue
                                                            }
                                                        }
                                                        branch = NodeTraversal.pop(branchStack)
                                                    }
                                                    break
                                                }
                                                // No match yet, so the walk moves one link down the
                                                // chain.
                                                branch = branch.child
                                            }
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            // count is below 8 only at the last group, so the scan ends there.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == propertyLast) {
                            break
                        }
                        group++
                    }
                }
                // The set is emptied even when it held only detached nodes; the final check below
                // relies on this.
                propertiesNodes.clear()

                // Notify each event node, marking the targets whose events were delivered.
                val eventElements = eventNodes.elements
                val eventMetadata = eventNodes.metadata
                val eventLast = eventMetadata.size - 2
                if (eventLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = eventMetadata[group]
                        if (((slots.inv() shl 7) and slots and highBits) != highBits) {
                            val count = 8 - ((group - eventLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 0x80L) {
                                    val eventNode = eventElements[(group shl 3) + slot] as FocusEventNode
                                    val owner = eventNode as ModifierNode
                                    val start = owner.node
                                    // A detached event node is told Inactive directly, without any
                                    // walk.
                                    if (!start.isAttached) {
                                        eventNode.onFocusEvent(inactive)
                                    } else {
                                        // The walks match pass one, but here they track the last
                                        // FocusTarget seen, whether more than one was seen, and
                                        // whether any of them was collected in pass one.
                                        var focusTarget: FocusTarget? = null
                                        var stack: NodeVector? = null
                                        var unchanged = true
                                        var multipleTargets = false
                                        var node: ModifierNode? = start
                                        while (node != null) {
                                            if (node is FocusTarget) {
                                                if (focusTarget != null) {
                                                    multipleTargets = true
                                                }
                                                // A target that pass one collected goes into
                                                // changedTargets. This event node is then not
                                                // notified in this pass; pass three calls
                                                // refreshFocusEvents for that target instead.
                                                if (targetNodes.contains(node)) {
                                                    changedTargets.add(node)
                                                    unchanged = false
                                                }
                                                focusTarget = node
                                            } else if ((node.kindSet and 0x400) != 0 && node is DelegatingModifierNode) {
                                                var delegate: ModifierNode? = node.delegate
                                                var matches = 0
                                                while (delegate != null) {
                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                        if (++matches == 1) {
                                                            node = delegate
                                                        } else {
                                                            if (stack == null) {
                                                                stack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                            }
                                                            if (node != null) {
                                                                stack.add(node)
                                                                node = null
                                                            }
                                                            stack.add(delegate)
                                                        }
                                                    }
                                                    delegate = delegate.child
                                                }
                                                if (matches == 1) {
                                                    continue
                                                }
                                            }
                                            node = NodeTraversal.pop(stack)
                                        }

                                        val self = owner.node
                                        if (!self.isAttached) {
                                            throw IllegalStateException("visitChildren called on an unattached node")
                                        }
                                        val branches = NodeVector(arrayOfNulls<ModifierNode>(16))
                                        val firstChild = self.child
                                        if (firstChild == null) {
                                            NodeTraversal.addChildren(branches, self)
                                        } else {
                                            branches.add(firstChild)
                                        }
                                        while (branches.isNotEmpty()) {
                                            val top = branches.removeAt(branches.size - 1) as ModifierNode
                                            if ((top.aggregateChildKindSet and 0x400) == 0) {
                                                NodeTraversal.addChildren(branches, top)
                                            } else {
                                                var branch: ModifierNode? = top
                                                while (branch != null) {
                                                    if ((branch.kindSet and 0x400) != 0) {
                                                        var branchStack: NodeVector? = null
                                                        while (branch != null) {
                                                            if (branch is FocusTarget) {
                                                                if (focusTarget != null) {
                                                                    multipleTargets = true
                                                                }
                                                                if (targetNodes.contains(branch)) {
                                                                    changedTargets.add(branch)
                                                                    unchanged = false
                                                                }
                                                                focusTarget = branch
                                                            } else if ((branch.kindSet and 0x400) != 0 && branch is DelegatingModifierNode) {
                                                                var delegate: ModifierNode? = branch.delegate
                                                                var matches = 0
                                                                while (delegate != null) {
                                                                    if ((delegate.kindSet and 0x400) != 0) {
                                                                        if (++matches == 1) {
                                                                            branch = delegate
                                                                        } else {
                                                                            if (branchStack == null) {
                                                                                branchStack = NodeVector(arrayOfNulls<ModifierNode>(16))
                                                                            }
                                                                            if (branch != null) {
                                                                                branchStack.add(branch)
                                                                                branch = null
                                                                            }
                                                                            branchStack.add(delegate)
                                                                        }
                                                                    }
                                                                    delegate = delegate.child
                                                                }
                                                                if (matches == 1) {
                                                                    continue
                                                                }
                                                            }
                                                            branch = NodeTraversal.pop(branchStack)
                                                        }
                                                        break
                                                    }
                                                    branch = branch.child
                                                }
                                            }
                                        }
                                        // The state sent is combinedFocusState when two or more
                                        // targets were found, the single target's own state when
                                        // there was one, and Inactive when there was none. For
                                        // example, an event node wrapping two focus targets gets
                                        // the combined state.
                                        if (unchanged) {
                                            eventNode.onFocusEvent(
                                                if (multipleTargets) {
                                                    FocusEvents.combinedFocusState(eventNode)
                                                } else if (focusTarget != null) {
                                                    focusTarget.currentFocusState()
                                                } else {
                                                    inactive
                                                }
                                            )
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == eventLast) {
                            break
                        }
                        group++
                    }
                }
                // Every event node has been handled, either notified or deferred through
                // changedTargets, before the set is emptied.
                eventNodes.clear()

                // Refresh the targets whose state changed or whose events were delivered above.
                val targetElements = targetNodes.elements
                val targetMetadata = targetNodes.metadata
                val targetLast = targetMetadata.size - 2
                if (targetLast >= 0) {
                    var group = 0
                    while (true) {
                        var slots = targetMetadata[group]
                        if (((slots.inv() shl 7) and slots and highBits) != highBits) {
                            val count = 8 - ((group - targetLast).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 0x80L) {
                                    val target = targetElements[(group shl 3) + slot] as FocusTarget
                                    // Detached targets are skipped, and the clear() below drops
                                    // them.
                                    if (target.isAttached) {
                                        // The state is read before invalidateFocus so that it can
                                        // be compared afterwards. For example, Inactive before and
                                        // after still triggers a refresh if the target is in
                                        // changedTargets.
                                        val previousState = target.currentFocusState()
                                        target.invalidateFocus()
                                        if (previousState != target.currentFocusState() || changedTargets.contains(target)) {
                                            FocusEvents.refreshFocusEvents(target)
                                        }
                                    }
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == targetLast) {
                            break
                        }
                        group++
                    }
                }
                // Both sets are emptied before onInvalidated runs, so the callback sees empty
                // bookkeeping.
                targetNodes.clear()
                changedTargets.clear()
                // The callback runs only after all three passes have finished.
                nav.onInvalidated.invoke()

                // These checks run after the callback, so a node that the callback adds to any of
                // the three sets raises an IllegalStateException with the matching message.
                if (!propertiesNodes.isEmpty()) {
                    UiHelper.throwIllegalState("Unprocessed FocusProperties nodes")
                }
                if (!eventNodes.isEmpty()) {
                    UiHelper.throwIllegalState("Unprocessed FocusEvent nodes")
                }
                if (!targetNodes.isEmpty()) {
                    UiHelper.throwIllegalState("Unprocessed FocusTarget nodes")
                }

                return@let
            }
            28 -> return (receiver as b_2).let { receiver ->
                if (receiver.f.currentFocusState() == FocusState.Inactive) {
                    receiver.c.invoke()
                }

                return@let
            }
            else -> return (receiver as PerformerDetailViewModel).reload()
        }
    }
}
