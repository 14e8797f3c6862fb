/*
 * Runs one of many suspend jobs from a single callable object. The integer kind chosen at
 * construction picks a branch in invoke, which casts the captured value to the type that branch
 * expects and then works on it. Some branches return a value read from a flow or a call. Others
 * return Unit after a side effect. Several collect a flow or loop forever, so they end only when
 * that flow completes or the calling coroutine is cancelled. The three constructor values are the
 * only state the object holds.
 */
package app.liveevent

import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.lifecycle.viewModelScope
import app.catalog.CatalogLoader
import app.combined.CombineTransform
import app.combined.CombinedViewModel
import app.consent.ConsentFlagReader
import app.consent.ConsentStateReader
import app.detail.DetailViewModel
import app.detail.ErrorState
import app.detail.LoadedState
import app.eventdetail.EventDetailViewModel
import app.eventdetail.LoadedEventDetail
import app.files.FileTrimmer
import app.flow.InteractionCollector
import app.flow.LaunchedBlock
import app.flow.SourceFlow
import app.flow.StateCollector
import app.frame.FrameCallback
import app.gesture.HandlerNode
import app.image.PainterStateCollector
import app.interaction.InteractionRefCollector
import app.item.ItemViewModel
import app.library.LibraryStateObserver
import app.library.LibraryViewModel
import app.library.PainterLoadBlock
import app.media.MediaBlock
import app.media.MediaController
import app.motion.MotionNode
import app.node.FrameNode
import app.node.FrameRequest
import app.node.InteractionNode
import app.node.StateNode
import app.paging.LoadMoreBlock
import app.paging.PagedListViewModel
import app.refresh.RefreshViewModel
import app.scope.ScopedWorker
import app.session.ScopedBlock
import app.session.SessionController
import app.session.SessionViewModel
import app.session.ViewOptions
import app.storage.SavedListStore
import app.storage.dataStore
import app.sync.SyncTask
import app.ui.InteractionStateHolder
import app.util.awaitIdle
import app.work.PendingWork
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.core.liveevent.LiveEventBootReceiver
import coil.compose.AsyncImagePainter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * Suspend block shared by several launches; [kind] selects the work done on [captured].
 * [label] is the line count kept for kind 13 and the visible item index for the paging check.
 */
class ResumableTask(private val kind: Int, private val captured: Any?, private val label: Int = 0) :
    suspend (CoroutineScope) -> Any? {

    /**
     * The unchecked-cast suppression covers the cast to a Long-taking function in kind 28, and the
     * opt-in covers mapLatest in kind 19.
     */
    @Suppress("UNCHECKED_CAST")
    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // A captured value of the wrong type for the kind throws ClassCastException at the cast,
        // before any work starts; every kind outside 0 to 28 falls through to the paging check.
        return when (kind) {
            // Suspends until the consent flow emits once and returns that first value.
            0 -> (captured as LiveEventBootReceiver).consent.consentState.first()
            1 -> {
                (captured as RefreshHolder).refresher.refresh()
                Unit
            }
            2 -> {
                val viewModel = captured as SessionViewModel
                // Suspends while the flow is collected, so this branch ends only when the flow
                // completes or the coroutine is cancelled; kinds 3 and 12 behave the same way.
                viewModel.store.primaryState.collect(StateCollector(viewModel, 2))
            }
            3 -> {
                val controller = captured as SessionController
                controller.store.primaryState.collect(StateCollector(controller, 3))
            }
            4 -> {
                val viewModel = captured as DetailViewModel
                val context = viewModel.context
                val repository = viewModel.repository
                val uiState = viewModel.uiState
                // A token from the arguments is used unless it is blank; a null or blank one falls
                // back to a fetch from the token source.
                val token = viewModel.arguments.token?.takeUnless { it.isBlank() }
                    ?: repository.tokenSource.fetchToken()
                // The fetched token may itself be null or blank, in which case the error state is
                // shown and the repository load is never attempted.
                if (token == null || token.isBlank()) {
                    uiState.value = ErrorState(context.getString(R.string.common_load_failed))
                    return Unit
                }
                val content = repository.load(viewModel.key, token)
                // A null result from the repository shows the same error message as a missing
                // token.
                if (content == null) {
                    uiState.value = ErrorState(context.getString(R.string.common_load_failed))
                } else {
                    uiState.value = LoadedState(content, ViewOptions.DEFAULT, false)
                    // The loaded state is set before this launch, and the follow-up block runs in
                    // the view model's own scope, so it is cancelled together with the view model
                    // rather than with this block.
                    viewModel.viewModelScope.launch(block = LaunchedBlock(viewModel, content, null, 7))
                }
                Unit
            }
            5 -> {
                val node = captured as HandlerNode
                node.handler.invoke(node)
                Unit
            }
            6 -> {
                (captured as RefreshViewModel).load()
                Unit
            }
            7 -> {
                val viewModel = captured as EventDetailViewModel
                // Refreshes the displayed items once a minute.
                while (true) {
                    // The delay comes first, so the first refresh happens a minute after start,
                    // not immediately.
                    delay(60000L)
                    viewModel.uiState.update { current ->
                        val loaded = current as? LoadedEventDetail ?: LoadedEventDetail(viewModel.event.id)
                        loaded.copy(displayItems = viewModel.refreshItems(loaded.items))
                    }
                }
            }
            8 -> {
                val viewModel = captured as CombinedViewModel
                val store = viewModel.store
                // combine emits only once both mapped flows have produced a value, and each
                // distinctUntilChanged drops a repeat on its side, so the collector is not re-run
                // for an unchanged pair.
                combine(
                    MappedFlow(store.primaryState, 6).distinctUntilChanged(),
                    MappedFlow(store.secondaryState, 7).distinctUntilChanged(),
                    CombineTransform(3, 0, null),
                ).collect(StateCollector(viewModel, 4))
                Unit
            }
            9 -> {
                // coroutineScope returns only after every child launched inside the block has
                // finished.
                coroutineScope(ScopedBlock(captured as ScopedWorker, null, 8))
                Unit
            }
            10 -> (captured as CatalogLoader).source.api.fetch()
            11 -> {
                (captured as LibraryViewModel).syncer.sync()
                Unit
            }
            12 -> {
                val observer = captured as LibraryStateObserver
                observer.store.secondaryState.collect(StateCollector(observer, 13))
            }
            13 -> {
                val trimmer = captured as FileTrimmer
                val file = trimmer.file
                // Keeps only the first [label] lines of the file.
                val lines = BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192).use { reader ->
                    reader.lineSequence().take(label).toList()
                }
                // The file is rewritten in full after the reader is closed, and each kept line
                // ends with a newline. For example, with a label of 3 on a five-line file, the
                // first three lines remain. A label of 0 leaves the file empty.
                trimmer.file.writeText(lines.joinToString("\n", postfix = if (lines.isEmpty()) "" else "\n"))
                Unit
            }
            14 -> {
                val store = captured as SavedListStore
                val preferences = store.context.dataStore.data.first()
                val json = preferences[SavedListStore.KEY]
                // A missing key gives an empty list, so stale items are not kept.
                store.items.value = json?.let { SavedListStore.decode(it) } ?: emptyList()
                Unit
            }
            // Reads the first emission of the settings flow only; kind 16 does the same for the
            // other value.
            15 -> (captured as ConsentFlagReader).source.settings.first().secondaryValue
            16 -> (captured as ConsentStateReader).source.settings.first().primaryValue
            17 -> (captured as SyncTask).client.service.execute()
            18 -> {
                (captured as SourceFlow).collect()
                Unit
            }
            19 -> {
                val painter = captured as AsyncImagePainter
                // snapshotFlow re-reads the painter value whenever snapshot state it read changes,
                // and mapLatest cancels a load still running for an older value once a newer one
                // arrives.
                snapshotFlow(ValueProvider(painter, 16))
                    .mapLatest(PainterLoadBlock(painter, null, 25))
                    .collect(PainterStateCollector(painter))
                Unit
            }
            20 -> {
                val holder = captured as InteractionStateHolder
                // The ref cell is shared with the collector so that a value can carry over from
                // one emission to the next; kind 24 passes three such cells.
                val lastInteraction = Ref.ObjectRef<Any?>()
                holder.interactionSource.interactions.collect(InteractionCollector(22, lastInteraction, holder))
                Unit
            }
            21 -> {
                val viewModel = captured as ItemViewModel
                viewModel.repository.dao.findById(viewModel.item.id)
            }
            22 -> {
                coroutineScope(MediaBlock(captured as MediaController, null, 0))
                Unit
            }
            23 -> {
                (captured as MotionNode).runAnimation()
                Unit
            }
            24 -> {
                val node = captured as InteractionNode
                val firstInteraction = Ref.ObjectRef<Any?>()
                val secondInteraction = Ref.ObjectRef<Any?>()
                val thirdInteraction = Ref.ObjectRef<Any?>()
                node.interactionSource.interactions.collect(
                    InteractionRefCollector(firstInteraction, secondInteraction, thirdInteraction, node, 3),
                )
                Unit
            }
            25 -> {
                awaitIdle(captured as StateNode, null)
                Unit
            }
            26 -> {
                val node = captured as FrameNode
                // Waits for a signal, then runs the frame listener on the next frame.
                node.signals?.receive()
                while (true) {
                    // The listener is checked on each pass because it can be set or cleared while
                    // the loop runs.
                    if (node.frameListener != null) {
                        withFrameNanos(FrameCallback(3, FrameRequest.DEFAULT))
                        node.frameListener?.onFrame()
                    }
                    // The channel is re-read each pass. With a channel present, each listener call
                    // waits for a new signal, giving at most one call per signal received.
                    val signals = node.signals
                    if (signals != null) {
                        signals.receive()
                    } else if (node.frameListener == null) {
                        // Without a signal channel, waits a frame before checking the listener again.
                        withFrameNanos { }
                    }
                }
            }
            27 -> {
                (captured as PendingWork).start()
                Unit
            }
            28 -> {
                // Waits 16 ms, then passes the current monotonic time in nanoseconds to the
                // captured function and returns its result.
                delay(16L)
                (captured as (Long) -> Any?).invoke(System.nanoTime())
            }
            else -> {
                val viewModel = captured as PagedListViewModel
                // The state is read once, and that same snapshot is handed to the load block.
                val state = viewModel.uiState.value
                // Loads the next page once the index is within five items of the end.
                if (!state.isLoading && state.hasMore && label >= state.items.size - 5) {
                    viewModel.viewModelScope.launch(block = LoadMoreBlock(viewModel, state, null, 4))
                }
                Unit
            }
        }
    }
}
