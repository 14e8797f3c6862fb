/*
 * Builds Compose UI for one of three screens, chosen by kind, when invoked with a composer and a
 * changed-flags value. Kind 0 passes its six captured values, cast to concrete types, to
 * CityPickerKt.CityPickerContent. Kind 1, built through the secondary constructor, lays out the
 * now-playing queue sheet: a column holding a header row with a title and actions, a toggle row, a
 * divider, the queue list and an empty-queue message. Any other kind shows ProfileHeader.header
 * for a performer. Each branch stores its callbacks in remembered slots, so they are rebuilt only
 * when the values they capture change.
 */
package app.event

import app.navigation.DeferredAction
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.liveevent.DispatchLambda
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.PerformerProfileDto
import font.FontWeight
import kotlin.reflect.KFunction
import layout.Arrangements
import layout.BoxLayout
import layout.BoxMeasurePolicy
import layout.RowDefaults
import app.ui.coroutine.AppColors
import app.ui.coroutine.IconColors
import material.LocalColors
import app.ui.coroutine.LocalTextStyles
import app.ui.coroutine.MaterialTypography
import app.ui.coroutine.TextKt2
import node.ComposeNodeLayout
import nowplaying.NowPlayingLambdas
import nowplaying.NowPlayingViewModel
import nowplaying.QueueItemHandler
import nowplaying.QueueSheet
import nowplaying.StateCallback
import app.ui.PerformerUiState
import performer.PerformerViewModel
import profile.ProfileHeader
import app.music.playback.QueueState
import resources.Strings
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.Composers
import androidx.compose.runtime.MutableState
import runtime.State
import runtime.Updater
import support.ComposeSupport
import text.TextStyle
import ui.Alignments
import ui.ComposedModifier
import ui.ModifierCompanion

/**
 * The six untyped fields mean different things for each kind and are cast only inside the matching
 * branch, so a caller must pass values in the order that branch expects or the cast throws
 * ClassCastException.
 */
class PlayerSheetContent(
    val data: Any?,
    val selection: Any?,
    val visibility: Any?,
    val callbacks: Any?,
    val flow: Any?,
    val action: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Maps viewModel to data, queueState to selection, toggleState to visibility,
     * toggleTargetState to callbacks, itemStatusState to flow and onDismiss to action, and fixes
     * kind at 1. Branch 1 reads three of these states only as State.
     */
    constructor(
        viewModel: NowPlayingViewModel,
        onDismiss: () -> Unit,
        queueState: MutableState<*>,
        toggleState: MutableState<*>,
        toggleTargetState: MutableState<*>,
        itemStatusState: MutableState<*>,
    ) : this(data = viewModel, selection = queueState, visibility = toggleState, callbacks = toggleTargetState, flow = itemStatusState, action = onDismiss, kind = 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                val innerComposer = p2 as Composer
                val innerFlags = (p3 as Number).toInt()
                // When the flags masked with 0x11 equal 16 and the composer reports it is
                // skipping, the whole body is skipped and no city picker content is emitted.
                if ((innerFlags and 0x11) == 16 && (innerComposer as ComposerImpl).isSkipping()) {
                    (innerComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    // Order matters: data is the list, selection and visibility are sets,
                    // callbacks is the config, flow is the item callback and action is the
                    // no-argument callback.
                    CityPickerKt.CityPickerContent(
                        data as List<*>,
                        selection as Set<*>,
                        visibility as Set<*>,
                        callbacks as CityPickerConfig,
                        flow as (Any?) -> Unit,
                        action as () -> Unit,
                        innerComposer,
                        0,
                    )
                }

                return Unit
            }
            1 -> {
                val innerComposer = p2 as Composer
                val innerFlags = (p3 as Number).toInt()
                if ((innerFlags and 0x11) == 16 && (innerComposer as ComposerImpl).isSkipping()) {
                    (innerComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    val fillMaxSize: FillElement = d_2.c
                    val modifier2 = a_2.p(fillMaxSize, 0.0f, 0.0f, 0.0f, 24f, 7)
                    // These casts run only on the non-skipping path, so a wrong field type fails
                    // only when the sheet actually composes.
                    val viewModel = data as NowPlayingViewModel
                    val onDismiss = action as () -> Unit
                    val queueState = selection as State<*>
                    val toggleState = visibility as State<*>
                    val toggleTargetState = callbacks as MutableState<*>
                    val itemStatusState = flow as State<*>

                    // Outer column
                    val columnMeasurePolicy = BoxMeasurePolicy.measurePolicy(Arrangements.top, Alignments.start, innerComposer, 0)
                    // Every node below follows the same sequence: read the compound key hash and
                    // local map, materialize the modifier, start a reusable node, create or reuse
                    // it, then set the measure policy, locals, key hash and modifier through the
                    // same four setters.
                    val composerImpl = innerComposer as ComposerImpl
                    val columnHash = composerImpl.compoundKeyHash
                    val columnLocals = composerImpl.currentCompositionLocalMap()
                    val columnModifier = ComposedModifier.materialize(modifier2, innerComposer)
                    val factory = ComposeNodeLayout.nodeFactory
                    // While inserting, a fresh node is created from factory; otherwise the
                    // existing node at this position is reused. The matching end(true) for this
                    // column is the last call in the branch.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setter1 = ComposeNodeLayout.setMeasurePolicy
                    Updater.set(setter1, columnMeasurePolicy, innerComposer)
                    val setter2 = ComposeNodeLayout.setLocalMap
                    Updater.set(setter2, columnLocals, innerComposer)
                    val setter3 = ComposeNodeLayout.setCompositeKeyHash
                    // The key hash is written only on insert or when the remembered value differs
                    // from the current hash, which avoids rewriting it on every recomposition.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnHash) {
                        ComposeSupport.applyCompositeKeyHash(columnHash, composerImpl, columnHash, setter3)
                    }
                    val setter4 = ComposeNodeLayout.setModifier
                    Updater.set(setter4, columnModifier, innerComposer)

                    // Header row
                    val companion = ModifierCompanion.instance
                    val headerModifier = a_2.m(d_2.d(companion, 1.0f), 20f, 8f)
                    val headerArrangement = Arrangements.spaceBetween
                    val centerVertically = Alignments.centerVertically
                    val rowMeasurePolicy = RowDefaults.measurePolicy(headerArrangement, centerVertically, innerComposer, 54)
                    val headerHash = composerImpl.compoundKeyHash
                    val headerLocals = composerImpl.currentCompositionLocalMap()
                    val headerMaterialized = ComposedModifier.materialize(headerModifier, innerComposer)
                    // The header row opens inside the column and stays open until its end(true),
                    // after the actions row has closed.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(setter1, rowMeasurePolicy, innerComposer)
                    Updater.set(setter2, headerLocals, innerComposer)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != headerHash) {
                        ComposeSupport.applyCompositeKeyHash(headerHash, composerImpl, headerHash, setter3)
                    }
                    Updater.set(setter4, headerMaterialized, innerComposer)
                    // The title style is titleLarge from the consumed typography, copied with a
                    // bold weight.
                    val text = Strings.stringResource(innerComposer, R.string.nowplaying_queue_title)
                    val textStylesLocal = LocalTextStyles.local
                    TextKt2.Text(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        TextStyle.copy((composerImpl.consume(textStylesLocal) as MaterialTypography).titleLarge, 0L, 0L, FontWeight.bold, null, 0L, 0L, null, null, 16777211),
                        innerComposer,
                        0,
                        0,
                        65534,
                    )

                    // Header actions
                    val rowMeasurePolicy_2 = RowDefaults.measurePolicy(Arrangements.start, centerVertically, innerComposer, 48)
                    // The actions row is nested inside the header row, so its node must close
                    // before the header row closes.
                    val actionsHash = composerImpl.compoundKeyHash
                    val actionsLocals = composerImpl.currentCompositionLocalMap()
                    val actionsModifier = ComposedModifier.materialize(companion, innerComposer)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(setter1, rowMeasurePolicy_2, innerComposer)
                    Updater.set(setter2, actionsLocals, innerComposer)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != actionsHash) {
                        ComposeSupport.applyCompositeKeyHash(actionsHash, composerImpl, actionsHash, setter3)
                    }
                    Updater.set(setter4, actionsModifier, innerComposer)
                    // This replace group wraps the optional up-next button so the slot table keeps
                    // the same shape whether or not the button appears; it is closed by the
                    // end(false) just before the dismiss button.
                    composerImpl.startReplaceGroup(-1185214686)
                    val queue = queueState.value as QueueState
                    val upNext = queue.upNext
                    // The up-next action appears only when queued plus upNext has at least one
                    // item. For example, queued empty and upNext holding one track gives a list of
                    // size 1, so the button is shown.
                    val queueEmpty = (queue.queued + upNext).isEmpty()
                    val empty = Composers.empty
                    if (!queueEmpty) {
                        composerImpl.startReplaceGroup(-1185212350)
                        // The DispatchLambda is rebuilt only when a different viewModel instance
                        // arrives or the slot is still empty, so recompositions keep the same
                        // callback object.
                        val changed = composerImpl.changedInstance(viewModel)
                        var slot = composerImpl.rememberedValue()
                        if (changed || slot === empty) {
                            slot = DispatchLambda(viewModel, 11)
                            composerImpl.updateRememberedValue(slot)
                        }
                        val dispatchLambda = slot as () -> Unit
                        composerImpl.end(false)
                        IconColors.textButton(dispatchLambda, null, false, null, null, null, NowPlayingLambdas.upNextActionContent, innerComposer, 805306368, 510)
                    }
                    composerImpl.end(false)
                    // The dismiss button is emitted on every composition, whether the queue is
                    // empty or not.
                    IconColors.iconButton(onDismiss, null, false, null, NowPlayingLambdas.dismissButtonContent, innerComposer, 196608, 30)
                    // These two ends close the actions row and then the header row, in that order.
                    composerImpl.end(true)
                    composerImpl.end(true)

                    // The toggle row reads its current value from toggleState, but its callback
                    // captures toggleTargetState, the one MutableState this branch treats as
                    // writable.
                    val showBoolean = toggleState.value as Boolean
                    composerImpl.startReplaceGroup(-383516227)
                    val changed = composerImpl.changedInstance(viewModel)
                    var toggleLambda = composerImpl.rememberedValue()
                    // Keyed only on the viewModel instance; toggleTargetState is captured at
                    // creation and does not trigger a rebuild by itself.
                    if (changed || toggleLambda === empty) {
                        toggleLambda = DeferredAction(9, viewModel, toggleTargetState)
                        composerImpl.updateRememberedValue(toggleLambda)
                    }
                    val onToggle = toggleLambda as (Any?) -> Unit
                    composerImpl.end(false)
                    QueueSheet.toggleRow(showBoolean, onToggle, innerComposer, 0)
                    val colorsLocal = LocalColors.local
                    IconColors.divider(null, 0.0f, (composerImpl.consume(colorsLocal) as AppColors).dividerColor, innerComposer, 0, 3)

                    // The queue state is read again rather than reusing queue, so the list sees
                    // the state's value at this point in composition.
                    val currentQueue = queueState.value as QueueState
                    val itemStatuses = itemStatusState.value as Map<*, *>
                    composerImpl.startReplaceGroup(-383500697)
                    val changed2 = composerImpl.changedInstance(viewModel)
                    var firstHandler = composerImpl.rememberedValue()
                    // Each handler gets its own replace group and remembered slot.
                    // QueueItemHandler receives 0 for the first callback and 1 for the second, and
                    // QueueSheet.queueList gets them in that order.
                    if (changed2 || firstHandler === empty) {
                        firstHandler = QueueItemHandler(viewModel, 0)
                        composerImpl.updateRememberedValue(firstHandler)
                    }
                    val onFirstItemEvent = firstHandler as (Any?) -> Unit
                    composerImpl.end(false)
                    composerImpl.startReplaceGroup(-383499001)
                    val changed3 = composerImpl.changedInstance(viewModel)
                    var secondHandler = composerImpl.rememberedValue()
                    if (changed3 || secondHandler === empty) {
                        secondHandler = QueueItemHandler(viewModel, 1)
                        composerImpl.updateRememberedValue(secondHandler)
                    }
                    val onSecondItemEvent = secondHandler as (Any?) -> Unit
                    composerImpl.end(false)
                    QueueSheet.queueList(currentQueue, itemStatuses, onFirstItemEvent, onSecondItemEvent, innerComposer, 0)

                    // Empty-queue message
                    composerImpl.startReplaceGroup(-383496960)
                    // The message needs both conditions: no current item, and queued plus upNext
                    // empty. A queue with no current item but one upNext entry shows nothing here.
                    if ((queueState.value as QueueState).current == null) {
                        val latestQueue = queueState.value as QueueState
                        val latestUpNext = latestQueue.upNext
                        if ((latestQueue.queued + latestUpNext).isEmpty()) {
                            // The message box uses the same fillMaxSize value as the outer column,
                            // passed through a_2.n.
                            val emptyModifier = a_2.n(fillMaxSize, 0.0f, 40f, 1)
                            val boxMeasurePolicy = BoxLayout.measurePolicy(Alignments.center, false)
                            val boxHash = composerImpl.compoundKeyHash
                            val boxLocals = composerImpl.currentCompositionLocalMap()
                            val boxModifier = ComposedModifier.materialize(emptyModifier, innerComposer)
                            composerImpl.startReusableNode()
                            if (composerImpl.inserting) {
                                composerImpl.createNode(factory)
                            } else {
                                composerImpl.useNode()
                            }
                            Updater.set(setter1, boxMeasurePolicy, innerComposer)
                            Updater.set(setter2, boxLocals, innerComposer)
                            if (composerImpl.inserting || composerImpl.rememberedValue() != boxHash) {
                                ComposeSupport.applyCompositeKeyHash(boxHash, composerImpl, boxHash, setter3)
                            }
                            Updater.set(setter4, boxModifier, innerComposer)
                            val text_2 = Strings.stringResource(innerComposer, R.string.nowplaying_upnext_empty)
                            val bodyMedium = (composerImpl.consume(textStylesLocal) as MaterialTypography).bodyMedium
                            // The message uses bodyMedium with the theme's secondaryTextColor,
                            // both read from composition locals.
                            TextKt2.Text(
                                text_2,
                                null,
                                (composerImpl.consume(colorsLocal) as AppColors).secondaryTextColor,
                                0L,
                                null,
                                null,
                                null,
                                0L,
                                null,
                                null,
                                0L,
                                0,
                                false,
                                0,
                                0,
                                bodyMedium,
                                innerComposer,
                                0,
                                0,
                                65530,
                            )
                            // Closes the message box node; it runs only inside both if blocks,
                            // matching its startReusableNode.
                            composerImpl.end(true)
                        }
                    }
                    // Closes the empty-message replace group on every path, so it must stay
                    // outside the two if blocks.
                    composerImpl.end(false)
                    // Closes the outer column node opened before the header row.
                    composerImpl.end(true)
                }

                return Unit
            }
            else -> {
                // Covers every kind other than 0 and 1.
                val innerComposer = p2 as Composer
                val innerFlags = (p3 as Number).toInt()
                // Unlike the other branches, these casts run before the skip check, so a field of
                // the wrong type throws even when composition would skip.
                val secondaryActionState = flow as MutableState<*>
                val primaryActionState = visibility as MutableState<*>
                val uiState: State<*> = action as MutableState<*>
                if ((innerFlags and 0x11) == 16 && (innerComposer as ComposerImpl).isSkipping()) {
                    (innerComposer as ComposerImpl).skipToGroupEnd()
                } else {
                    val profile = data as PerformerProfileDto
                    // Each property read goes through uiState.value again rather than caching the
                    // PerformerUiState once.
                    val isFavorite = (uiState.value as PerformerUiState).isFavorite
                    val isLoading = (uiState.value as PerformerUiState).isLoading
                    // selection must be the String key, and hasEntry is true only when findEntry
                    // returns non-null for it.
                    val hasEntry = (data as PerformerProfileDto).findEntry(selection as String) != null
                    val hasItems = !(uiState.value as PerformerUiState).items.isEmpty()
                    val entries = (uiState.value as PerformerUiState).entries
                    val composerImpl = innerComposer as ComposerImpl
                    composerImpl.startReplaceGroup(1650810792)
                    // Uses changed rather than changedInstance, so the StateCallback is rebuilt
                    // when the state argument compares unequal to the remembered one.
                    val primaryChanged = composerImpl.changed(primaryActionState)
                    var primarySlot = composerImpl.rememberedValue()
                    val empty = Composers.empty
                    if (primaryChanged || primarySlot === empty) {
                        primarySlot = StateCallback(10, primaryActionState)
                        composerImpl.updateRememberedValue(primarySlot)
                    }
                    val onPrimaryAction = primarySlot as () -> Unit
                    composerImpl.end(false)
                    val viewModel = callbacks as PerformerViewModel
                    composerImpl.startReplaceGroup(1650812970)
                    val viewModelChanged = composerImpl.changedInstance(viewModel)
                    var favoriteSlot = composerImpl.rememberedValue()
                    if (viewModelChanged || favoriteSlot === empty) {
                        // A bound reference to toggleFavorite on the current viewModel, remembered
                        // until a different viewModel instance arrives. It is then cast to a
                        // no-argument function for the header.
                        favoriteSlot = viewModel::toggleFavorite
                        composerImpl.updateRememberedValue(favoriteSlot)
                    }
                    val toggleFavorite = favoriteSlot as KFunction<*>
                    composerImpl.end(false)
                    val onToggleFavorite = toggleFavorite as () -> Unit
                    composerImpl.startReplaceGroup(1650815306)
                    val secondaryChanged = composerImpl.changed(secondaryActionState)
                    var secondarySlot = composerImpl.rememberedValue()
                    if (secondaryChanged || secondarySlot === empty) {
                        secondarySlot = StateCallback(11, secondaryActionState)
                        composerImpl.updateRememberedValue(secondarySlot)
                    }
                    val onSecondaryAction = secondarySlot as () -> Unit
                    composerImpl.end(false)
                    // The trailing null leaves that header parameter unset; the composer and 0 are
                    // the usual last arguments.
                    ProfileHeader.header(profile, isFavorite, isLoading, hasEntry, hasItems, entries, onPrimaryAction, onToggleFavorite, onSecondaryAction, null, composerImpl, 0)
                }

                return Unit
            }
        }
    }
}
