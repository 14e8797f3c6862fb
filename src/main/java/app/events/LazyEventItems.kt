/*
 * Renders one lazy-list item for four different lists, picking the branch by kind. Each public
 * constructor fixes kind (0 to 3) and maps its own arguments onto the shared state, onAction and
 * onToggle fields. invoke receives the item scope, the index, the composer and change flags, and
 * fills in any unknown change bits. It skips the item when nothing changed; otherwise it casts
 * items[index] to that kind's row type. It remembers click actions so they are rebuilt only when
 * their captured callback, index or item changes, and ends by calling one card composable inside a
 * replace group it opens and closes itself.
 */
package app.events

import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto
import com.ixrolin.xiang.data.dto.EventWorkDto
import com.ixrolin.xiang.data.dto.PersonDto
import com.ixrolin.xiang.data.dto.UserProfileEventCardDto

import functions.Action
import functions.ComposeFunction2
import functions.ComposeFunction4
import kotlin.jvm.functions.Function1

import runtime.ComposeStateHelper
import runtime.ComposerCompanion
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState

import graphics.ColorCompanion

import material.EventCardEffect
import app.ui.coroutine.IconColors

import app.social.ProfileEventsUi
import app.social.UserEventsViewModel

import app.repository.AlbumDetailTrack
import text.TextMatching
import androidx.compose.ui.Modifier

import app.ui3.CollectionsHelper
import app.ui3.EmptyList
import app.ui3.ListLookup
import app.event2.EventWorkListKt
import app.event2.ItemWidth
import app.composer.DeleteAction
import app.person.ui.PersonClickAction
import app.ui2.SocialScreenComposables
import app.workdetail.SupportUtils

import kotlin.jvm.internal.Lambda

class LazyEventItems : Lambda<Any?>, ComposeFunction4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Person list: kind 2, with the Set of followed ids as state.
     */
    constructor(
        items: List<Any?>, onSelect: Function1<Any?, Unit>?, onAction: Function1<Any?, Unit>?,
        state: Set<Any?>, onToggle: Function1<Any?, Unit>?
    ) : this(2, items, state, onSelect, onAction, onToggle)
    /**
     * Profile events: kind 3; the view model travels in onAction and the Boolean state in
     * onToggle, and both are cast back in the last branch.
     */
    constructor(
        items: List<Any?>,
        state: List<Any?>,
        viewModel: UserEventsViewModel,
        toggle: MutableState<Boolean>,
        onSelect: Function1<Any?, Unit>?
    ) : this(3, items, state, onSelect, viewModel, toggle)
    /**
     * Track list: kind 0, with the ReadyState supplying the colour scheme for each row.
     */
    constructor(
        items: List<Any?>, state: ReadyState, onSelect: Function1<Any?, Unit>?, onAction: Function1<Any?, Unit>?, onToggle: Function1<Any?, Unit>?
    ) : this(0, items, state, onSelect, onAction, onToggle)
    /**
     * Work list: kind 1; state maps work ids to candidate lists, and positions, stored in
     * onToggle, maps work ids to the selected candidate index.
     */
    constructor(
        items: List<Any?>, state: Map<Any?, Any?>, positions: Map<Any?, Any?>, onSelect: Function1<Any?, Unit>?, onAction: Function1<Any?, Unit>?
    ) : this(1, items, state, onSelect, onAction, positions)

    /**
     * Only the private constructor sets it, and the public constructors pass 0 to 3; any value
     * other than 0, 1 or 2 runs the profile-event branch.
     */
    @JvmField val kind: Int
    @JvmField val items: List<Any?>
    /**
     * Typed Any? because its type depends on kind; invoke casts it back to the type that the
     * matching public constructor accepted.
     */
    @JvmField val state: Any?
    @JvmField val onSelect: Function1<Any?, Unit>?
    @JvmField val onAction: Any?
    @JvmField val onToggle: Any?

    private constructor(i: Int, items: List<Any?>, state: Any?, onSelect: Function1<Any?, Unit>?, onAction: Any?, onToggle: Any?) : super(4) {
        this.kind = i
        this.items = items
        this.state = state
        this.onSelect = onSelect
        this.onAction = onAction
        this.onToggle = onToggle
    }

    /**
     * In every branch p1 to p4 are the item scope, index, composer and flags, and the scope is
     * used only for change detection.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val result = Unit
        // Sentinel returned by rememberedValue for a slot never written; each branch compares
        // against it so that an action is built only once.
        val empty = ComposerCompanion.Empty
        // The low bits of the flags record whether the item scope (0..2) and the index (3..5) changed.
        when (kind) {
            0 -> {
                val s = p1 as androidx.compose.foundation.lazy.a_2
                val i = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                var flags = (p4 as Number).toInt()
                val onToggle = this.onToggle as Function1<Any?, Unit>?
                val onAction = this.onAction as Function1<Any?, Unit>?
                if (flags and 6 == 0) flags = flags or (if (composer.changed(s)) 4 else 2)
                // The index slot gets 32 when changedInt reports a new index and 16 otherwise,
                // unless the caller already set bits 4 and 5.
                if (flags and 48 == 0) flags = flags or (if (composer.changedInt(i)) 32 else 16)
                // Only when the masked flags equal 146, which includes the unchanged marks 2 and
                // 16, and the composer allows skipping, is the row's group skipped and Unit
                // returned.
                if (flags and 147 == 146 && composer.isSkipping()) { composer.skipToGroupEnd(); return result }
                // Throws if i lies outside items or the element is not a track, so the index must
                // come from this same list.
                val dto = items[i] as AlbumDetailTrack
                composer.startReplaceGroup(636776634)
                val w = state as ReadyState
                val c = w.colorScheme
                composer.startReplaceGroup(-672190689)
                // True when onSelect differs or the index counts as changed, either from the
                // caller's bits (32) or from changedInt; an item moving from index 3 to 4
                // therefore gets a new IndexCallback(4, 0, onSelect) rather than keeping one that
                // captured 3.
                val selectChanged = composer.changed(onSelect) or ((flags and 112 xor 48 > 32 && composer.changedInt(i)) || flags and 48 == 32)
                val onPlay = composer.rememberedValue().let { if (selectChanged || it == empty) IndexCallback(i, 0, onSelect).also { composer.updateRememberedValue(it) } else it } as Action
                // The same pattern repeats for onAction and onToggle, each in its own group and
                // built with tags 1 and 2.
                val actionChanged = SupportUtils.nextGroupChanged(composer, false, -672188925, onAction) or ((flags and 112 xor 48 > 32 && composer.changedInt(i)) || flags and 48 == 32)
                val onAdd = composer.rememberedValue().let { if (actionChanged || it == empty) IndexCallback(i, 1, onAction).also { composer.updateRememberedValue(it) } else it } as Action
                val toggleChanged = SupportUtils.nextGroupChanged(composer, false, -672187004, onToggle) or ((flags and 112 xor 48 > 32 && composer.changedInt(i)) || flags and 48 == 32)
                val onOpen = composer.rememberedValue().let { if (toggleChanged || it == empty) IndexCallback(i, 2, onToggle).also { composer.updateRememberedValue(it) } else it } as Action
                composer.end(false)
                // Bits 4 and 5 of the index slot move down to bits 1 and 2 for TrackRow's first
                // parameter: 32 (changed) becomes 4 and 16 (unchanged) becomes 2.
                AlbumDetailKt.TrackRow(i, dto, c, onPlay, onAdd, onOpen, composer, (flags and 126).shr(3).and(14))
                composer.end(false)
                return result
            }
            1 -> {
                val s = p1 as androidx.compose.foundation.lazy.a_2
                val i = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                var flags = (p4 as Number).toInt()
                val onAction = this.onAction as Function1<Any?, Unit>?
                if (flags and 6 == 0) flags = flags or (if (composer.changed(s)) 4 else 2)
                if (flags and 48 == 0) flags = flags or (if (composer.changedInt(i)) 32 else 16)
                if (flags and 147 == 146 && composer.isSkipping()) { composer.skipToGroupEnd(); return result }
                val dto = items[i] as EventWorkDto
                composer.startReplaceGroup(917301032)
                val wmbid = dto.workMbid
                // Items without a work id render nothing, but the group opened above is still
                // closed so that the composition stays balanced.
                if (wmbid == null) { composer.end(false); return result }
                val map = state as Map<Any?, Any?>
                val cands = map[wmbid] as List<Any?>?
                val candList: List<Any?> = cands ?: EmptyList.INSTANCE
                val map2 = onToggle as Map<Any?, Any?>
                val pos = map2[wmbid] as Int?
                val p = pos ?: 0
                // lastIndex is -1 for an empty list, so 0 is passed as the upper bound instead;
                // with three candidates and a stored position of 1, the values passed are 1, 0 and
                // 2.
                val maxIdx = CollectionsHelper.lastIndex(candList)
                val idx = android.support.v4.media.session.h_2.q(p, 0, if (maxIdx < 0) 0 else maxIdx)
                // A null result, as with an empty candidate list, ends the item without a card
                // after closing its group.
                val rc = ListLookup.elementOrNull(idx, candList) as EventRecordingCandidateDto?
                if (rc == null) { composer.end(false); return result }
                // Tells the card only whether more than one candidate exists.
                val hasMore = candList.size > 1
                composer.startReplaceGroup(-801677901)
                // Keyed on the work id rather than the index, so both actions stay tied to the
                // work when items reorder.
                val cycleChanged = composer.changed(onSelect) or composer.changed(wmbid)
                val onCycle = composer.rememberedValue().let { if (cycleChanged || it == empty) ItemWidth(0, wmbid, onSelect).also { composer.updateRememberedValue(it) } else it } as Action
                val playChanged = SupportUtils.nextGroupChanged(composer, false, -801676269, onAction) or composer.changed(wmbid)
                val onPlay = composer.rememberedValue().let { if (playChanged || it == empty) ItemWidth(1, wmbid, onAction).also { composer.updateRememberedValue(it) } else it } as Action
                composer.end(false)
                EventWorkListKt.RecordingWorkCard(dto, rc, hasMore, onCycle, onPlay, composer, 0)
                composer.end(false)
                return result
            }
            2 -> {
                val s = p1 as androidx.compose.foundation.lazy.a_2
                val i = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                var flags = (p4 as Number).toInt()
                val onToggle = this.onToggle as Function1<Any?, Unit>?
                val onAction = this.onAction as Function1<Any?, Unit>?
                if (flags and 6 == 0) flags = flags or (if (composer.changed(s)) 4 else 2)
                if (flags and 48 == 0) flags = flags or (if (composer.changedInt(i)) 32 else 16)
                if (flags and 147 == 146 && composer.isSkipping()) { composer.skipToGroupEnd(); return result }
                val dto = items[i] as PersonDto
                composer.startReplaceGroup(1016348401)
                val role = dto.role
                // Composers, matched on role, get onSelect as their click action and a follow
                // toggle; non-composers marked as stars get onAction; everyone else gets no click
                // action.
                val isComposer = role != null && TextMatching.matches(role, "composer", true)
                val onClick: Action? = if (isComposer) {
                    val clickChanged = SupportUtils.nestedGroupChanged(composer, 1016494472, 1972452794, onSelect) or composer.changed(dto)
                    val r = composer.rememberedValue().let { if (clickChanged || it == empty) PersonClickAction(onSelect, dto, 1).also { composer.updateRememberedValue(it) } else it } as Action
                    composer.end(false)
                    composer.end(false)
                    r
                } else {
                    val isStar = dto.isStar == true
                    if (isStar) {
                        val clickChanged = SupportUtils.nestedGroupChanged(composer, 1016709767, 1972459739, onAction) or composer.changed(dto)
                        val r = composer.rememberedValue().let { if (clickChanged || it == empty) PersonClickAction(onAction, dto, 2).also { composer.updateRememberedValue(it) } else it } as Action
                        composer.end(false)
                        composer.end(false)
                        r
                    } else {
                        // This empty group keeps the group structure of this path parallel to the
                        // other two branches, even though nothing is remembered here.
                        composer.startReplaceGroup(1016770402); composer.end(false); null
                    }
                }
                // Follow status is only computed for composers: true when state holds the person's
                // id, and null for everyone else.
                val followed: Boolean? = if (isComposer) {
                    val set = state as Set<Any?>
                    set.contains(dto.id)
                } else null
                composer.startReplaceGroup(1972470042)
                // The follow action is remembered in an inner group only for composers, while the
                // outer group is opened on every pass.
                val onFollow: Action? = if (isComposer) {
                    composer.startReplaceGroup(1972470651)
                    val followChanged = composer.changed(onToggle) or composer.changed(dto)
                    val r = composer.rememberedValue().let { if (followChanged || it == empty) PersonClickAction(onToggle, dto, 0).also { composer.updateRememberedValue(it) } else it } as Action
                    composer.end(false)
                    r
                } else null
                composer.end(false)
                SocialScreenComposables.PersonCard(dto, onClick, null, followed, onFollow, composer, 0)
                composer.end(false)
                return result
            }
            else -> {
                val s = p1 as androidx.compose.foundation.lazy.a_2
                val i = (p2 as Number).toInt()
                val composer = p3 as ComposerImpl
                var flags = (p4 as Number).toInt()
                val vm = this.onAction as UserEventsViewModel
                // Its current value becomes one of the effect's keys below.
                val expandedKeys = this.onToggle as MutableState<Boolean>
                if (flags and 6 == 0) flags = flags or (if (composer.changed(s)) 4 else 2)
                if (flags and 48 == 0) flags = flags or (if (composer.changedInt(i)) 32 else 16)
                if (flags and 147 == 146 && composer.isSkipping()) { composer.skipToGroupEnd(); return result }
                val dto = items[i] as UserProfileEventCardDto
                composer.startReplaceGroup(388506026)
                val idx = i
                // Size of the list held in state, passed with the index; for example, index 9 in a
                // list of 10 passes 9 and 10.
                val total = (state as List<*>).size
                val def = ProfileEventsUi.defaultIndex
                val exp = expandedKeys.value
                composer.startReplaceGroup(705271152)
                // changedInstance checks the view model instance; the effect body is rebuilt when
                // the view model, the state object or the index changes.
                val effectChanged = composer.changedInstance(vm) or composer.changed(expandedKeys) or ((flags and 112 xor 48 > 32 && composer.changedInt(i)) || flags and 48 == 32)
                val body = composer.rememberedValue().let { if (effectChanged || it == empty) EventCardEffect(vm, i, expandedKeys, null).also { composer.updateRememberedValue(it) } else it } as ComposeFunction2<Any?, Any?, Unit>
                composer.end(false)
                // The index, total and expanded value are passed together with the body, so a
                // change in any of them reaches launchedEffect.
                ComposeStateHelper.launchedEffect(idx, total, exp, body, composer)
                composer.startReplaceGroup(705276915)
                val openChanged = composer.changed(onSelect) or composer.changed(dto)
                // Built with tag 14 around onSelect and this item, and rebuilt when either of them
                // changes.
                val onAction = composer.rememberedValue().let { if (openChanged || it == empty) DeleteAction(14, onSelect, dto).also { composer.updateRememberedValue(it) } else it } as Action
                composer.end(false)
                ProfileEventsUi.eventCard(dto, onAction, composer, 0)
                // A divider follows every card, including the last one, drawn with a fixed colour
                // constant and a modifier built with 24 as its first value.
                IconColors.divider(androidx.compose.foundation.layout.a_2.p(Modifier.INSTANCE, 24.0f, 0.0f, 0.0f, 0.0f, 14), 0.0f, ColorCompanion.color(4293914607L), composer, 390, 2)
                composer.end(false)
                return result
            }
        }
    }
}
