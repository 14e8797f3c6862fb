/*
 * Builds one lazy-list row from a list and an index, in one of four layouts chosen by mode: a
 * recording card, an event post followed by u3_2.g, a share-preview track row, or a tone artwork
 * row. The two secondary constructors fix modes 0 and 2 and map their named arguments onto the
 * generic payload and selection fields, while modes 1 and 3 go through the primary constructor.
 * Each call folds in change bits for the scope and the index and may return early through K.
 * Otherwise it casts items[index], payload and selection to the mode's types and builds that row's
 * callbacks.
 */
package app.event

import androidx.compose.foundation.lazy.LazyItemScope
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.RecordingSharePreviewResponse
import com.ixrolin.xiang.data.dto.RecordingSharePreviewTrack
import events.DividerColor
import events.EventClickAction
import events.EventPostCard
import events.EventTab
import events.EventViewModelAction
import app.events2.EventsViewModel
import models.ToneArtwork
import recordings.RecordingCard
import sharing.ArtworkAction
import sharing.RecordingSharePreviewTrackRow
import sharing.ToneArtworkRow
import sharing.TrackClickAction
import app.ui.coroutine.u3_2

/**
 * payload and selection are untyped and mean different things in each mode, e.g. a text state and
 * a position in mode 0, or a played-id set and the preview response in mode 2. The casts in invoke
 * throw ClassCastException if they don't match.
 */
public class ListItemLambda(
    public val items: List<*>,
    public val payload: Any?,
    public val onItemClick: (Any?) -> Unit,
    public val selection: Any?,
    public val mode: Int,
) : kotlin.jvm.internal.Lambda<Unit>(4), (Any?, Any?, Any?, Any?) -> Unit {

    /**
     * Mode 0: textState becomes payload and position becomes selection.
     */
    public constructor(
        items: ArrayList<*>,
        onItemClick: (Any?) -> Unit,
        textState: y0.v0_2<*>,
        position: y0.f2_2<*>,
    ) : this(items, textState, onItemClick, position, 0)

    /**
     * Mode 2: playedIds becomes payload and response becomes selection.
     */
    public constructor(
        items: List<*>,
        playedIds: Set<*>,
        response: RecordingSharePreviewResponse,
        onItemClick: (Any?) -> Unit,
    ) : this(items, playedIds, onItemClick, response, 2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val scope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as y0.o_2
        val changed = (p4 as Number).toInt()

        // Compose dirty flags for the item scope and the index.
        var dirty = changed
        // Each bit is filled in only when the caller left it unset: the scope bit is 4 when
        // f(scope) is true and 2 otherwise, and the index bit is 32 when d(index) is true and 16
        // otherwise.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as y0.r_2).f(scope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as y0.r_2).d(index)) 32 else 16)
        }

        // Mask 0x93 checks bits 1, 2, 16 and 128. Example: changed 128 with f and d both false
        // gives 146, which matches, so K may run. If d(index) is true, dirty becomes 162, 162 and
        // 0x93 is 130, and the row is built.
        if ((dirty and 0x93) == 146 && (composer as y0.r_2).x()) {
            composer.K()
        } else {
            composer as y0.r_2
            // In every branch each R call is matched by a later p(false), and the outermost one
            // closes after the row; keep them paired when editing.
            when (this.mode) {
                0 -> {
                    val textState = payload as y0.v0_2<*>
                    // items[index] throws if the index is outside the list or the element is not
                    // an EventDto.
                    val recording = items[index] as EventDto

                    composer.R(-685771131)
                    // selection's value is read as a Number and widened to Long.
                    val currentPosition = ((selection as y0.f2_2<*>).value as Number).toLong()
                    composer.R(-576305543)
                    val stateChanged = composer.f(textState)
                    var onPositionChange = composer.G()
                    if (stateChanged || onPositionChange === y0.n_2.a) {
                        // StateUpdateCallback with mode 0 writes the String it receives into
                        // textState.
                        onPositionChange = StateUpdateCallback(textState, 0)
                        composer.b0(onPositionChange)
                    }
                    composer.p(false)
                    RecordingCard(
                        recording,
                        onItemClick,
                        null,
                        onPositionChange as (Any?) -> Unit,
                        false,
                        true,
                        false,
                        currentPosition,
                        composer,
                        221184,
                    )
                    composer.p(false)
                }
                1 -> {
                    val viewModel = selection as EventsViewModel
                    val post = items[index] as EventDto

                    composer.R(1294610849)
                    // drawerMode is true only for the Visited tab.
                    val drawerMode = (payload as EventTab) == EventTab.Visited

                    composer.R(1981429794)
                    // Boolean or does not short-circuit, so both f and h run on every pass; the
                    // same holds for the key checks below.
                    val likeChanged = composer.f(onItemClick) or composer.h(post)
                    var onLike = composer.G()
                    if (likeChanged || onLike === y0.n_2.a) {
                        onLike = EventClickAction(onItemClick, post, 0)
                        composer.b0(onLike)
                    }
                    composer.p(false)

                    composer.R(1981431851)
                    val quoteChanged = composer.h(viewModel) or composer.h(post)
                    var onQuote = composer.G()
                    if (quoteChanged || onQuote === y0.n_2.a) {
                        // EventViewModelAction mode 0 backs onQuote and mode 1 backs onReply, and
                        // both are keyed on viewModel and post.
                        onQuote = EventViewModelAction(viewModel, post, 0)
                        composer.b0(onQuote)
                    }
                    composer.p(false)

                    composer.R(1981434353)
                    val replyChanged = composer.h(viewModel) or composer.h(post)
                    var onReply = composer.G()
                    if (replyChanged || onReply === y0.n_2.a) {
                        onReply = EventViewModelAction(viewModel, post, 1)
                        composer.b0(onReply)
                    }
                    composer.p(false)

                    EventPostCard(
                        post,
                        drawerMode,
                        onLike as () -> Unit,
                        onQuote as () -> Unit,
                        onReply as () -> Unit,
                        composer,
                        0,
                    )
                    // u3_2.g follows every post card and is given DividerColor combined with 0.5f
                    // by r1.w_2.b.
                    u3_2.g(null, 0.0f, r1.w_2.b(DividerColor, 0.5f), composer, 384, 3)
                    composer.p(false)
                }
                2 -> {
                    val track = items[index] as RecordingSharePreviewTrack

                    composer.R(-727445145)
                    // hasPlayed tests track.id against payload's set, and isCurrent is true when
                    // track.id equals the response's currentTrackId.
                    val hasPlayed = (payload as Set<Any?>).contains(track.id)
                    val isCurrent = track.id == (selection as RecordingSharePreviewResponse).currentTrackId

                    composer.R(530730126)
                    val clickChanged = composer.f(onItemClick) or composer.f(track)
                    var onClick = composer.G()
                    if (clickChanged || onClick === y0.n_2.a) {
                        onClick = TrackClickAction(onItemClick, track, 0)
                        composer.b0(onClick)
                    }
                    composer.p(false)
                    RecordingSharePreviewTrackRow(
                        track,
                        hasPlayed,
                        isCurrent,
                        onClick as () -> Unit,
                        composer,
                        0,
                    )
                    composer.p(false)
                }
                else -> {
                    // Reached for mode 3 and any other unmatched mode; selection is the name
                    // callback and payload is a Map.
                    val nameCallback = selection as (Any?) -> Unit
                    val artwork = items[index] as ToneArtwork

                    composer.R(-2105565045)
                    // This is null when the map has no entry for artwork.tone.id.
                    val playingArtworkId = (payload as Map<Any?, Any?>)[artwork.tone.id] as String?

                    composer.R(1179009635)
                    val clickChanged = composer.f(onItemClick) or composer.f(artwork)
                    var onClick = composer.G()
                    if (clickChanged || onClick === y0.n_2.a) {
                        // ArtworkAction mode 0 wraps onItemClick and mode 1 wraps the name
                        // callback, each bound to this artwork.
                        onClick = ArtworkAction(onItemClick, artwork, 0)
                        composer.b0(onClick)
                    }
                    composer.p(false)

                    composer.R(1179011461)
                    val nameClickChanged = composer.f(nameCallback) or composer.f(artwork)
                    var onNameClick = composer.G()
                    if (nameClickChanged || onNameClick === y0.n_2.a) {
                        onNameClick = ArtworkAction(nameCallback, artwork, 1)
                        composer.b0(onNameClick)
                    }
                    composer.p(false)

                    ToneArtworkRow(
                        artwork,
                        playingArtworkId,
                        onClick as () -> Unit,
                        onNameClick as () -> Unit,
                        composer,
                        0,
                    )
                    composer.p(false)
                }
            }
        }
    }
}
