/*
 * Supplies the per-item content lambdas for several lazy lists and one navigation host, with kind
 * choosing the body. Each list body receives the item scope, an index into the list held in first,
 * the composer and the changed flags. It skips when the caller reports nothing changed; otherwise
 * it looks up the item and draws it with a screen-specific composable. Click callbacks are
 * remembered in the composition and rebuilt only when their captured inputs change. Kind 1 instead
 * receives a navigation back stack entry and provides that entry's owners to the nested entry
 * content.
 */
package app.event2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import app.async.ResultHandler
import app.common.ItemContent
import app.events3.EventComposables
import app.events3.EventViewModel
import app.events3.ReadyScreenState
import app.layout.EntryContent
import app.likes.LikerClickHandler
import app.music.playback.QueuedItem
import app.playback2.NowPlayingSheetsKt
import app.playback2.RecordingShareScreenKt
import app.playback2.TitleCallback
import app.playback2.TrackTitleCallback
import app.preview.PreviewSheetComposables
import app.geometry.ops.AppScreens
import app.social.BlockListUiState
import app.social.SocialListViewModel
import app.social.SocialUiComponents
import app.ui.hero.HeroUiUtils
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BlockListEntryDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.LikerSummaryDto
import com.ixrolin.xiang.data.dto.RecordingSharePreviewTrack
import com.ixrolin.xiang.data.dto.WorkInfoDto
import kotlin.jvm.internal.Lambda

/**
 * Composable content lambdas sharing one class; [kind] selects which body runs
 * and [first], [second] and [third] hold the captured values.
 */
class LazyItemContent : Lambda<Any?>, Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Chooses the body in invoke: 0 preview sections, 1 navigation entries, 2 share-preview
     * tracks, 3 queue rows, 4 hidden events, 5 work cards, 6 block-list entries, and any other
     * value liker rows.
     */
    @JvmField
    val kind: Int

    /**
     * The captured values take their expected types from kind. Only the casts in invoke check
     * those types, so a mismatch fails during composition rather than at construction. For every
     * list kind, first is the item list that the lazy index reads.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, kind: Int) : super(4) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Builds kind 6. The view model goes into second and the state into third, which is the order
     * the kind 6 body reads them in, not the parameter order.
     */
    constructor(list: List<*>, state: State<*>, viewModel: SocialListViewModel) : super(4) {
        kind = 6
        first = list
        third = state
        second = viewModel
    }

    /**
     * Only the list bodies inspect p4's changed bits; kind 1 casts p4 but does not use it.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                // When the caller's changed value leaves the item-scope bits (mask 6) unset,
                // composer.changed fills them in: 4 if the scope changed, 2 if it did not.
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Skip when neither the item scope nor the index changed.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    // Worked case: with changed 128 and an unchanged scope and index, dirty
                    // becomes 2 or 16 or 128 = 146, and 146 and 0x93 is 146, so a skipping
                    // composer jumps past the item. With changed 0 the value is 18, which never
                    // matches, so the item is always composed.
                    composer.skipToGroupEnd()
                } else {
                    // The index goes straight into first, so an index outside the list throws.
                    val section = (first as List<*>)[index] as PreviewSection
                    composer.startReplaceGroup(-1751513660)
                    // A section is selected when its position in second, found through
                    // PreviewSection's field-by-field equals, matches the state's current number.
                    // For example, with second [a, b], state 1 and section b, the section is
                    // selected. Equal duplicates all resolve to the first position, and a section
                    // missing from second gets -1.
                    PreviewSheetComposables.previewSectionItem(
                        section,
                        (second as List<*>).indexOf(section) == ((third as State<*>).value as Number).toInt(),
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }
            }
            1 -> {
                val scope = p1 as AnimatedContentScope
                var entry = p2 as NavBackStackEntry?
                val composer = p3 as Composer
                (p4 as Number).toInt()
                // When the flag in second is false, the target entry is shown only if the list in
                // third still holds an equal entry. The search runs from the end, so the last
                // equal entry is used. When the flag is true, the target entry is shown unchanged.
                if (!((second as MutableState<*>).value as Boolean)) {
                    // Use the last visible entry equal to the target one, or none.
                    val entries = (third as State<*>).value as List<*>
                    val iterator = entries.listIterator(entries.size)
                    var match: NavBackStackEntry? = null
                    while (iterator.hasPrevious()) {
                        val candidate = iterator.previous() as NavBackStackEntry?
                        if (entry == candidate) {
                            match = candidate
                            break
                        }
                    }
                    // Becomes null when no equal entry is found, and the check below then renders
                    // nothing for this target.
                    entry = match
                }
                if (entry != null) {
                    // first must hold the SaveableStateHolder; the entry content is wrapped with
                    // rememberComposableLambda under a fixed key and receives both the entry and
                    // the animated scope.
                    LocalOwnersProvider(
                        entry,
                        first as SaveableStateHolder,
                        rememberComposableLambda(-1263531443, true, EntryContent(12, entry, scope), composer),
                        composer,
                        384
                    )
                }
            }
            2 -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val onSelect = third as Function1<*, *>
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val track = (first as ArrayList<*>)[index] as RecordingSharePreviewTrack
                    composer.startReplaceGroup(-726668316)
                    // A track is selected when the set in second contains its trackId.
                    val selected = (second as Set<*>).contains(track.trackId)
                    composer.startReplaceGroup(530755022)
                    // changed compares by equality, so an equal but newly created track keeps the
                    // callback built for the earlier instance.
                    val invalid = composer.changed(onSelect) or composer.changed(track)
                    var onClick = composer.rememberedValue()
                    // Composer.Empty means nothing has been remembered yet, which is the case on
                    // first composition.
                    if (invalid || onClick === Composer.Empty) {
                        onClick = TrackTitleCallback(onSelect, track, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    val callback = onClick as Function0<*>
                    composer.endReplaceGroup()
                    RecordingShareScreenKt.previewTrackItem(track, selected, false, callback, composer, 384)
                    composer.endReplaceGroup()
                }
            }
            3 -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val onSelect = third as Function1<*, *>
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val queuedItem = (first as List<*>)[index] as QueuedItem
                    composer.startReplaceGroup(-2105099580)
                    // The map in second is keyed by track id; a missing id gives a null title.
                    val title = (second as Map<*, *>)[queuedItem.track.id] as String?
                    composer.startReplaceGroup(1179025763)
                    val invalid = composer.changed(onSelect) or composer.changed(queuedItem)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = TitleCallback(onSelect, queuedItem, 2)
                        composer.updateRememberedValue(onClick)
                    }
                    val callback = onClick as Function0<*>
                    composer.endReplaceGroup()
                    NowPlayingSheetsKt.queueItemRow(queuedItem, title, false, callback, composer, 384)
                    composer.endReplaceGroup()
                }
            }
            4 -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val viewModel = third as EventViewModel
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val eventDto = (first as List<*>)[index] as EventDto
                    composer.startReplaceGroup(506576908)
                    // The card shows its unhiding state while the event's id is in the state's
                    // pendingUnhide collection.
                    val unhiding = (second as ReadyScreenState).pendingUnhide.contains(eventDto.eventId)
                    val stringRes = AppScreens.getStringRes(composer, R.string.profile_hidden_events_unhide)
                    composer.startReplaceGroup(570540245)
                    // changedInstance compares by instance, so a new view model or event object
                    // rebuilds the callback even when it is equal to the old one.
                    val invalid = composer.changedInstance(viewModel) or composer.changedInstance(eventDto)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ResultHandler(4, viewModel, eventDto)
                        composer.updateRememberedValue(onClick)
                    }
                    val callback = onClick as Function0<*>
                    composer.endReplaceGroup()
                    EventComposables.showEventCard(eventDto, unhiding, stringRes, callback, composer, 0)
                    composer.endReplaceGroup()
                }
            }
            5 -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    // Here, as in kind 2, first is cast to ArrayList rather than List, so any
                    // other list implementation fails the cast.
                    val workInfoDto = (first as ArrayList<*>)[index] as WorkInfoDto
                    composer.startReplaceGroup(-1333014064)
                    // second and third are passed as the work card's two function arguments, in
                    // that order.
                    HeroUiUtils.showWorkCardInternal(
                        workInfoDto,
                        second as Function1<*, *>,
                        third as Function1<*, *>,
                        null,
                        composer,
                        0
                    )
                    composer.endReplaceGroup()
                }
            }
            6 -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val uiState = third as State<*>
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val blockListEntryDto = (first as List<*>)[index] as BlockListEntryDto
                    composer.startReplaceGroup(-1960493856)
                    // An entry stays visible until its userId shows up in removedUserIds. Because
                    // visibility comes from the state and not from first, a removed user keeps its
                    // index while the shrink-and-fade exit runs. Entry into view uses a plain
                    // fade.
                    val visible = !(uiState.value as BlockListUiState).removedUserIds.contains(blockListEntryDto.userId)
                    val exit = shrinkVertically() + fadeOut()
                    AnimatedVisibility(
                        visible,
                        null,
                        fadeIn(),
                        exit,
                        null,
                        rememberComposableLambda(
                            -867954555,
                            true,
                            ItemContent(blockListEntryDto, second as SocialListViewModel, uiState, 17),
                            composer
                        ),
                        composer,
                        200064,
                        18
                    )
                    composer.endReplaceGroup()
                }
            }
            else -> {
                val itemScope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changed = (p4 as Number).toInt()
                val onDone = third as Function0<*>
                val onSelect = second as Function1<*, *>
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146
                    && composer.skipping
                ) {
                    composer.skipToGroupEnd()
                } else {
                    val likerSummaryDto = (first as List<*>)[index] as LikerSummaryDto
                    composer.startReplaceGroup(-615206557)
                    composer.startReplaceGroup(949988928)
                    // The callback is rebuilt when onSelect, the liker or onDone changes by
                    // equality, and it captures all three.
                    val invalid = composer.changed(onSelect) or composer.changed(likerSummaryDto) or composer.changed(onDone)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = LikerClickHandler(onSelect, likerSummaryDto, onDone)
                        composer.updateRememberedValue(onClick)
                    }
                    val callback = onClick as Function0<*>
                    composer.endReplaceGroup()
                    SocialUiComponents.likerRow(likerSummaryDto, callback, composer, 0)
                    composer.endReplaceGroup()
                }
            }
        }
        return Unit
    }
}
