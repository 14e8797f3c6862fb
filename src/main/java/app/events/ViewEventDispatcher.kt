/*
 * Runs one of many single-argument actions against a bound receiver, picking the action by the
 * integer functionId given at construction. Each branch casts both the argument and the stored
 * receiver to the types it expects, so an id paired with the wrong receiver or argument type fails
 * with a ClassCastException. State held in flows is changed with compare-and-set retry loops, and
 * longer work is handed to coroutines launched in the receiver's viewModelScope. Most branches
 * return Unit, while the key and focus branches return a Boolean.
 */
package app.events

import android.graphics.Rect
import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent

import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.viewModelScope

import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.HeroWorkDto
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.SingleWorkCardDto

import app.curated.PlayRecordingAction
import app.curated.WorkDetailViewModel

import app.event.EventDetailViewModel
import app.event.EventsViewModel2
import app.event.PlaylistItem

import app.async.PlaylistDetailViewModel
import app.async.PlaylistReadyState
import app.async.PlaylistsViewModel
import app.async.PlaylistsReadyState
import app.playback2.RecordingsViewModel

import app.playback2.Loaded
import app.playback2.NowPlayingViewModel2
import app.playback2.SharePreviewViewModel

import app.textinput.KeyInputHandler
import app.textinput.KeyInputState
import app.textselection.KeyInputRepeat
import app.textediting.TextInputEvent
import app.nowplaying.KeyEventWrapper
import app.keyinput.keyEventType
import app.focus.FocusDirectionEvent
import app.focus.requestFocusInView
import app.focus.toAndroidFocusDirection
import app.graphics.toAndroidRect

import app.callbacks.CoroutineBlocks
import app.navigation.CoroutineTask
import app.events3.EventDetailLambda

import app.home.DiscoverViewModel
import app.home.ReadyState

import app.auth.CityPickerViewModel
import app.event.ui.PlaylistSelection

import app.music.playback.MusicTrack

import allrecordings.AllRecordingsViewModel
import allrecordings.RecordingQueueAction

import app.composer.SuspendLambdaTask

import app.repository.AlbumSortOrder
import app.repository.SortOrder

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

/**
 * Bound function reference; [functionId] selects which member of the bound receiver is invoked.
 */
class ViewEventDispatcher(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val functionId: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * The id is fixed for the life of the object, so one instance always performs the same action.
     * Ids 17 and 19 return a Boolean that tells the caller whether the key or focus event was
     * consumed, and every other id returns Unit. Any id outside 0..28, including a negative one,
     * falls into the final branch and is treated as the option toggle on SharePreviewViewModel.
     */
    override fun invoke(obj: Any?): Any? {
        when (functionId) {
            0 -> {
                // The argument is accepted as any Number and truncated with toInt, so a Long or
                // Double index also works; the other integer branches read their argument the same
                // way.
                val trackIndex = (obj as Number).toInt()
                (this.receiver as AlbumDetailViewModel).playTrackAt(trackIndex, "album_detail_track_tap")
            }
            1 -> {
                val trackIndex = (obj as Number).toInt()
                val receiver = this.receiver as AlbumDetailViewModel
                // Ids 1 and 2 differ only in the source tag and in the final Boolean given to
                // enqueue: true here, false for play-later.
                receiver.enqueue(listOf(trackIndex), "album_detail_track_play_next", true)
            }
            2 -> {
                val trackIndex = (obj as Number).toInt()
                val receiver = this.receiver as AlbumDetailViewModel
                receiver.enqueue(listOf(trackIndex), "album_detail_track_play_later", false)
            }
            3 -> {
                val candidate = obj as RecordingCandidateDto
                val receiver = this.receiver as AllRecordingsViewModel
                // The coroutine is launched and the call returns at once without waiting for it.
                // Ids 3 and 4 differ only in the trailing integer argument.
                receiver.viewModelScope.launch(block = RecordingQueueAction(receiver, candidate, null, 0))
            }
            4 -> {
                val candidate = obj as RecordingCandidateDto
                val receiver = this.receiver as AllRecordingsViewModel
                receiver.viewModelScope.launch(block = RecordingQueueAction(receiver, candidate, null, 1))
            }
            5 -> {
                val currentCity = obj as PlaylistSelection
                val receiver = this.receiver as CityPickerViewModel
                val stateFlow = receiver._state
                // The loop retries until compareAndSet succeeds, so an update made by another
                // writer between the read and the write is not lost. The copy is rebuilt from the
                // fresh value on each attempt.
                do {
                    // Choosing a new selection always empties selectedCityIds and resets isSaving,
                    // whatever was picked before.
                    val prevValue = stateFlow.value
                } while (!stateFlow.compareAndSet(
                        prevValue,
                        prevValue.copy(selection = currentCity, selectedCityIds = emptySet(), isSaving = false)
                    )
                )
            }
            6 -> {
                val cityId = (obj as Number).toInt()
                val stateFlow = (this.receiver as CityPickerViewModel)._state
                do {
                    val prevValue = stateFlow.value
                    // The id is toggled. For example, selected {3, 5} with cityId 5 becomes {3},
                    // and with cityId 7 it becomes {3, 5, 7}; isSaving is reset either way.
                    val selected = prevValue.selectedCityIds
                } while (!stateFlow.compareAndSet(
                        prevValue,
                        prevValue.copy(
                            selectedCityIds = if (selected.contains(cityId)) selected - cityId else selected + cityId,
                            isSaving = false
                        )
                    )
                )
            }
            7 -> {
                val item = obj as RecordingCandidateDto
                val receiver = this.receiver as WorkDetailViewModel
                // Launched in the same way as ids 3 and 4, with ids 7 and 8 differing only in the
                // trailing integer argument.
                receiver.viewModelScope.launch(block = PlayRecordingAction(receiver, item, null, 0))
            }
            8 -> {
                val item = obj as RecordingCandidateDto
                val receiver = this.receiver as WorkDetailViewModel
                receiver.viewModelScope.launch(block = PlayRecordingAction(receiver, item, null, 1))
            }
            9 -> {
                val item2 = obj as PlaylistItem
                (this.receiver as EventsViewModel2).onItemSelected(item2)
            }
            10 -> {
                val eventId = obj as String
                val receiver = this.receiver as EventDetailViewModel
                // The event id is passed to a launched coroutine and the call returns without
                // waiting for it.
                receiver.viewModelScope.launch(block = CoroutineTask(receiver, eventId, null, 26))
            }
            11 -> {
                val eventId = obj as String
                val receiver = this.receiver as EventDetailViewModel
                val selectedIndexByWork = receiver._selectedIndexByWork
                // When there is no candidate list for this id, nothing changes, and a single
                // candidate also leaves the selection as it is.
                val list = receiver.candidatesByWork.value[eventId]
                if (list != null) {
                    val size = list.size
                    // Cycles to the next candidate when there is more than one
                    if (size > 1) {
                        val current = selectedIndexByWork.value[eventId]
                        // A missing entry counts as 0, so the first tap selects index 1. With size
                        // 3 and current 2, (2 + 1) % 3 = 0, which wraps back to the first
                        // candidate.
                        val next = ((current ?: 0) + 1) % size
                        // The map is copied and a new one is assigned, so the previously published
                        // map is never mutated for code that still holds it.
                        val mutable = selectedIndexByWork.value.toMutableMap()
                        mutable[eventId] = next
                        selectedIndexByWork.value = mutable
                    }
                }
            }
            12 -> {
                val isFavorite = obj as Boolean
                val receiver = this.receiver as EventDetailViewModel
                // The Boolean is passed into the launched coroutine unchanged.
                receiver.viewModelScope.launch(block = EventDetailLambda(receiver, isFavorite, null, 2))
            }
            13 -> {
                val groupId = (obj as Number).toInt()
                val uiStateFlow = (this.receiver as DiscoverViewModel).uiStateFlow
                do {
                    val prevValue = uiStateFlow.value
                    var buildResult = prevValue
                    // Only a ReadyState is updated. In any other state compareAndSet writes the
                    // same value back, so the group id is dropped.
                    if (buildResult is ReadyState) {
                        buildResult = buildResult.copy(selectedGroupId = groupId)
                    }
                } while (!uiStateFlow.compareAndSet(prevValue, buildResult))
            }
            14 -> {
                val hero = obj as HeroWorkDto
                val receiver = this.receiver as DiscoverViewModel
                // A hero with no featured recording, or with one that has no track ids, is ignored
                // and nothing starts.
                if ((hero.featuredRecording?.trackIds ?: emptyList()).isEmpty()) {
                    return Unit
                }
                val readyState = receiver.uiStateFlow.value as? ReadyState
                val cards = readyState?.heroWorks ?: emptyList()
                // If the hero is not among the ready cards, index falls back to 0. For cards A, B,
                // C and an absent hero, the following list then starts at B, so the first card is
                // skipped.
                val index = cards.indexOfFirst { it.id == hero.id }.takeIf { it >= 0 } ?: 0
                // Works after the tapped one that have playable tracks
                val following = if (!cards.isEmpty()) {
                    // Filtering runs before take, so queueLimit counts only works that have
                    // playable tracks.
                    cards.drop(index + 1)
                        .filter { !(it.featuredRecording?.trackIds ?: emptyList()).isEmpty() }
                        .take(receiver.queueLimit)
                } else {
                    emptyList()
                }
                // The hero is placed before the following works. For cards A, B, C, D with B
                // tapped and queueLimit 2, the order is B, C, D.
                val works = listOf(hero) + following
                // Produces one MusicTrack per track id, ordered by work and then by track id. A
                // hero with 2 ids followed by a work with 3 ids gives 5 tracks.
                val tracksToStart = works.flatMap { work ->
                    val trackIds = work.featuredRecording?.trackIds ?: emptyList()
                    trackIds.map { trackId ->
                        val recording = work.featuredRecording
                        // artistName is filled with the composer name, as is the fifth positional
                        // argument.
                        MusicTrack(
                            trackId,
                            recording?.recordingId,
                            work.id,
                            work.title,
                            work.composerName,
                            work.imageUrl,
                            era = work.era,
                            ensembleName = recording?.ensembleName,
                            artistName = work.composerName,
                            performerName = recording?.performerName,
                            albumTitle = recording?.albumTitle,
                            artworkUrl = recording?.artworkUrl,
                            source = null
                        )
                    }
                }
                if (tracksToStart.isEmpty()) {
                    return Unit
                }
                // The track list, the tapped hero and the list of works are all handed to the
                // launched coroutine.
                receiver.viewModelScope.launch(
                    block = androidx.lifecycle.e0_2(receiver, tracksToStart, hero, works, null, 12)
                )
            }
            15 -> {
                val workDto = obj as SingleWorkCardDto
                val receiver = this.receiver as DiscoverViewModel
                val recording = workDto.recording
                val trackIds = recording?.trackIds ?: emptyList()
                // A card without a recording, or with no track ids, does nothing.
                if (!trackIds.isEmpty()) {
                    // Unlike id 14, catalogNumber is passed here as the seventh argument.
                    val tracks = trackIds.map { trackId ->
                        MusicTrack(
                            trackId,
                            recording?.recordingId,
                            workDto.id,
                            workDto.title,
                            workDto.composerName,
                            workDto.imageUrl,
                            workDto.catalogNumber,
                            workDto.era,
                            recording?.ensembleName,
                            workDto.composerName,
                            recording?.performerName,
                            recording?.albumTitle,
                            recording?.artworkUrl,
                            null
                        )
                    }
                    receiver.viewModelScope.launch(block = CoroutineBlocks(receiver, tracks, workDto, null, 18))
                }
            }
            16 -> {
                val programDto = obj as EventProgramCardDto
                val receiver = this.receiver as DiscoverViewModel
                // The program card is handed to a launched coroutine and the call returns
                // immediately.
                receiver.viewModelScope.launch(block = SuspendLambdaTask(receiver, programDto, null, 6))
            }
            17 -> {
                val nativeEvent = (obj as KeyEventWrapper).nativeKeyEvent
                val receiver = this.receiver as KeyInputState
                val selectionState = receiver.preparedSelectionState
                val editable = receiver.editable
                val textEvent: TextInputEvent? =
                    if (nativeEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeEvent.unicodeChar)) {
                        val translator = receiver.deadKeyTranslator
                        val unicodeChar = nativeEvent.unicodeChar
                        // A combining accent is remembered and merged with the next character
                        val codePoint: Int? = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            // The accent is stored with the combining flag masked off, and no text
                            // is produced, so a dead key pressed alone inserts nothing.
                            translator.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                            null
                        } else {
                            val deadKeyChar = translator.pendingDeadChar
                            if (deadKeyChar != null) {
                                // The pending accent is cleared before it is combined, so it
                                // applies to exactly one following character.
                                translator.pendingDeadChar = null
                                val combined = KeyCharacterMap.getDeadChar(deadKeyChar, unicodeChar)
                                // getDeadChar returns 0 when the accent and the character have no
                                // combination. In that case the plain character is typed and the
                                // accent is dropped.
                                if (combined != 0) combined else unicodeChar
                            } else {
                                unicodeChar
                            }
                        }
                        if (codePoint != null) {
                            // appendCodePoint writes a supplementary code point as two UTF-16
                            // chars, so characters outside the basic plane are inserted whole.
                            TextInputEvent(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                // handled starts as true, and each path that does not act on the event sets it to
                // false.
                var handled = true
                if (textEvent != null) {
                    if (editable) {
                        receiver.applyCommands(listOf(textEvent))
                        selectionState.cachedX = null
                    } else {
                        // A non-editable field reports the typed character as unhandled so the
                        // event can go elsewhere.
                        handled = false
                    }
                } else if (keyEventType(nativeEvent) == 2) {
                    // 2 is the key-down event type
                    val editKeyAction = receiver.keyMapping.map(nativeEvent)
                    // A mapping result of 0 means the key has no action, and the event is reported
                    // as unhandled.
                    if (editKeyAction != 0) {
                        val editsText = when (editKeyAction) {
                            in 1..17, in 26..43 -> false
                            in 18..25, in 44..48 -> true
                            else -> throw NullPointerException()
                        }
                        // Actions classed as editing text run only when the field is editable,
                        // while the other actions run either way.
                        if (!editsText || editable) {
                            // The BooleanRef lets KeyInputHandler report back whether it consumed
                            // the event. It starts as true, so the event counts as handled unless
                            // the handler clears it.
                            val localBoolean = Ref.BooleanRef()
                            localBoolean.element = true
                            val action3 = KeyInputHandler(editKeyAction, receiver, localBoolean)
                            val contentField = receiver.value
                            // The working state is built from the current value, offset mapping,
                            // layout and selection state, so the action can compute new text and a
                            // new selection without touching the field directly.
                            val keyInputRepeat = KeyInputRepeat(
                                contentField,
                                receiver.offsetMapping,
                                receiver.textLayoutState.layoutResult(),
                                selectionState
                            )
                            action3.invoke(keyInputRepeat)
                            val selectionUnchanged = keyInputRepeat.selection == contentField.selection
                            val newText = keyInputRepeat.text
                            // onValueChange is called only when the text or the selection actually
                            // differs, which avoids redundant value updates.
                            if (!selectionUnchanged || newText != contentField.text) {
                                receiver.onValueChange.invoke(
                                    contentField.copy(text = newText, selection = keyInputRepeat.selection)
                                )
                            }
                            val screenState = receiver.undoState
                            if (screenState != null) {
                                // forceNextSnapshot is set after every executed key action, even
                                // one that changed nothing.
                                screenState.forceNextSnapshot = true
                            }
                            handled = localBoolean.element
                        } else {
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                return handled
            }
            18 -> {
                @Suppress("UNCHECKED_CAST")
                val event = obj as () -> Unit
                val listeners = (this.receiver as AndroidComposeView).B0
                // The same function instance is added at most once, so registering it again has no
                // effect.
                if (!listeners.contains(event)) {
                    listeners.add(event)
                }
            }
            19 -> {
                val dir = (obj as FocusDirectionEvent).value
                val receiver = this.receiver as AndroidComposeView
                var isFocused = false
                var rect: Rect? = null
                // Directions 7 and 8 are not searched through the view hierarchy
                if (dir != 7 && dir != 8) {
                    // A direction with no Android equivalent throws instead of returning false.
                    val androidDirection = toAndroidFocusDirection(dir)
                        ?: throw IllegalStateException("Invalid focus direction")
                    val focusedRect = receiver.s()
                    if (focusedRect != null) {
                        rect = toAndroidRect(focusedRect)
                    }
                    val focusFinder = FocusFinder.getInstance()
                    // Without a rectangle, the search starts from the view that currently has
                    // focus, found with findFocus. With a rectangle, the search starts from those
                    // bounds.
                    val nextView = if (rect == null) {
                        focusFinder.findNextFocus(receiver, receiver.findFocus(), androidDirection)
                    } else {
                        focusFinder.findNextFocusFromRect(receiver, rect, androidDirection)
                    }
                    if (nextView != null) {
                        // isFocused stays false unless a next view is found and actually accepts
                        // focus.
                        isFocused = requestFocusInView(nextView, androidDirection, rect)
                    }
                }
                // The result is false for directions 7 and 8, when no next view exists, and when
                // the focus request fails.
                return isFocused
            }
            20 -> {
                val sortOrder = obj as SortOrder
                val receiver = this.receiver as RecordingsViewModel
                // Choosing the current sort order again does nothing, so no reload is triggered.
                if (sortOrder != receiver.sortOrder) {
                    receiver.sortOrder = sortOrder
                    receiver.load(true)
                }
            }
            21 -> {
                val query = obj as String
                val receiver = this.receiver as RecordingsViewModel
                // Repeating the same query is ignored, so the running search is not cancelled and
                // restarted.
                if (query != receiver.query) {
                    receiver.query = query
                    // Any earlier search is cancelled first, so only the search for the newest
                    // query keeps running.
                    receiver.searchJob?.cancel(null)
                    // A blank query resets paging (page 0, end not reached) and reloads the full
                    // list instead of searching.
                    if (query.isBlank()) {
                        receiver.loadedRecordings.clear()
                        receiver.currentPage = 0
                        receiver.hasReachedEnd = false
                        receiver.reload()
                    } else {
                        val query2 = query.trim().toString()
                        // Shows matches from the cached recordings while the remote search runs
                        val filtered3 = if (query2.length != 0) {
                            // Matching ignores case on the title or the performer, and a null
                            // performer matches nothing. For example, " Bach " is trimmed to
                            // "Bach", which matches a title such as "bach cantatas".
                            receiver.cachedRecordings.filter { element ->
                                element.title.contains(query2, true) ||
                                    (element.performer ?: "").contains(query2, true)
                            }
                        } else {
                            receiver.cachedRecordings
                        }
                        receiver.showRecordings(filtered3, true)
                        // The launched search receives the untrimmed query, and its job is kept so
                        // that the next query can cancel it.
                        receiver.searchJob = receiver.viewModelScope.launch(
                            block = CoroutineBlocks(receiver, query, null, 27)
                        )
                    }
                }
            }
            22 -> {
                val index = (obj as Number).toInt()
                (this.receiver as PlaylistDetailViewModel).playTrack(index)
            }
            23 -> {
                val query3 = obj as String
                val receiver = this.receiver as PlaylistDetailViewModel
                // filterQuery is stored before the state check, so it is kept even when uiState is
                // not ready.
                receiver.filterQuery = query3
                val uiState = receiver.uiState
                do {
                    val prevValue = uiState.value
                    var buildResult = prevValue
                    if (buildResult is PlaylistReadyState) {
                        val readyState = buildResult
                        val allTracks = readyState.allTracks
                        val filteredTracks = PlaylistDetailViewModel.filterTracks(query3, allTracks)
                        // The filter always runs over allTracks rather than the previous filtered
                        // list, so widening a query brings back tracks that an earlier, narrower
                        // query hid.
                        buildResult = PlaylistReadyState(readyState.playlist, allTracks, filteredTracks, query3)
                    }
                } while (!uiState.compareAndSet(prevValue, buildResult))
            }
            24 -> {
                val sortOrder2 = obj as AlbumSortOrder
                val receiver = this.receiver as PlaylistsViewModel
                // As with id 20, the same order is ignored and a new one reloads with load(true).
                if (sortOrder2 != receiver.sortOrder) {
                    receiver.sortOrder = sortOrder2
                    receiver.load(true)
                }
            }
            25 -> {
                val name = obj as String
                val receiver = this.receiver as PlaylistsViewModel
                // The query is saved on the view model whether or not the state is ready, and the
                // filtered list is rebuilt from the full playlists.
                receiver.query = name
                val uiState = receiver.uiState
                do {
                    val prevValue = uiState.value
                    var buildResult = prevValue
                    if (buildResult is PlaylistsReadyState) {
                        val readyState = buildResult
                        buildResult = readyState.copy(
                            filteredPlaylists = PlaylistsViewModel.filterPlaylists(name, readyState.playlists),
                            query = name
                        )
                    }
                } while (!uiState.compareAndSet(prevValue, buildResult))
            }
            26 -> {
                // The position is widened with toLong before seeking, so an Int argument is
                // accepted.
                val position = (obj as Number).toLong()
                (this.receiver as NowPlayingViewModel2).player.seekTo(position)
            }
            27 -> {
                val trackId = obj as String
                val uiState = (this.receiver as SharePreviewViewModel).uiState
                do {
                    val prevValue = uiState.value
                    var buildResult = prevValue
                    if (buildResult is Loaded) {
                        val loaded = buildResult
                        val defaultTrackId = loaded.response.defaultTrackId
                        val currentSelection = loaded.selectedTrackIds.toMutableSet()
                        // add returns false when the id is already present, which turns the call
                        // into a toggle.
                        if (!currentSelection.add(trackId)) {
                            currentSelection.remove(trackId)
                        }
                        // The default track always stays selected
                        if (!currentSelection.contains(defaultTrackId)) {
                            currentSelection.add(defaultTrackId)
                        }
                        buildResult = loaded.copy(selectedTrackIds = currentSelection)
                    }
                } while (!uiState.compareAndSet(prevValue, buildResult))
            }
            28 -> {
                val value = obj as Boolean
                val uiState = (this.receiver as SharePreviewViewModel).uiState
                do {
                    val prevValue = uiState.value
                    var buildResult = prevValue
                    if (buildResult is Loaded) {
                        val loaded = buildResult
                        val response = loaded.response
                        // Selects or clears every track in the response and keeps any selected id
                        // that is not among those tracks. For tracks {a, b}, selection {a, x} and
                        // value false, the result is {x} plus the default.
                        val trackIds = response.tracks.map { it.id }.toSet()
                        var newSelection = loaded.selectedTrackIds - trackIds
                        if (value) {
                            newSelection = newSelection + trackIds
                        }
                        // The default track id is added after the update, so it stays selected
                        // even when everything else is cleared.
                        buildResult = loaded.copy(selectedTrackIds = newSelection + response.defaultTrackId)
                    }
                } while (!uiState.compareAndSet(prevValue, buildResult))
            }
            else -> {
                val value2 = obj as Boolean
                val uiState = (this.receiver as SharePreviewViewModel).uiState
                do {
                    val prevValue = uiState.value
                    var buildResult = prevValue
                    if (buildResult is Loaded) {
                        // Only a Loaded state takes the flag. Otherwise the same value is written
                        // back and the change is dropped.
                        buildResult = buildResult.copy(optionEnabled = value2)
                    }
                } while (!uiState.compareAndSet(prevValue, buildResult))
            }
        }
        // Every branch except ids 17 and 19, which return early with a Boolean, reaches this line.
        return Unit
    }
}
