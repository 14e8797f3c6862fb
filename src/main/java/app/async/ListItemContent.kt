/*
 * Draws one item of a list: kind picks the row type, p2 is the index into items, p3 is the
 * composer and p4 carries change flags. Each branch first merges the flags into dirty. When the
 * flags show no change and composer.x() returns true, it takes the skip path. Otherwise it casts
 * items[position] to the branch's type and emits that row. Click handlers are created, stored with
 * composer.b0 and read back with composer.G, and are rebuilt only when the item or a handler
 * reports a change. Each composer.R call is paired with a later composer.p(false), and that
 * nesting must stay balanced when branches are edited.
 */
package app.async

import allrecordings.CandidateCallback
import app.actions.StringFactoryLambda
import app.timeline.MediaEntry
import app.timeline.Playlist
import app.timeline.PodcastEpisode
import app.ui.ClickableTitleCard
import app.ui.browse.RelatedArtistRows
import app.ui2.MediaEntryRow
import app.ui2.RecordingCandidateRow
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.RecordingCandidateDto
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto
import kotlin.jvm.internal.Lambda

class ListItemContent(
    @JvmField val kind: Int,
    @JvmField val onClick: Function1<*, *>,
    @JvmField val onAction: Function1<*, *>,
    @JvmField val items: List<*>,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ) {

        when (kind) {

            // ---------------------------
            // CARD ITEM (LibraryItem)
            // ---------------------------
            0 -> {
                val scope = p1 as e0.m
                val position = (p2 as Number).toInt()
                val composer = p3 as y0.r_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                // With changed = 128 and both checks false, dirty becomes 128 | 2 | 16 = 146,
                // which passes the 0x93 mask test below; if changed has bit 1 set, the masked
                // value can never equal 146, so the row is always emitted.
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.f(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(position)) 32 else 16)
                }
                // skip when neither the scope nor the position changed
                if ((dirty and 0x93) == 146 && composer.x()) {
                    // On this path items is never read, so position is not checked against the
                    // list size.
                    composer.K()
                } else {
                    // A position outside items throws IndexOutOfBoundsException, and an element
                    // that is not a LibraryItem throws ClassCastException.
                    val item = items[position] as LibraryItem

                    composer.R(869592042)
                    composer.R(997885204)
                    // Boolean or does not short-circuit, so composer.f runs for all three values
                    // on every pass, even when the first already reports a change.
                    val invalid = composer.f(item) or composer.f(onClick) or composer.f(onAction)
                    var callbacks = composer.G()
                    // A new ResultHandler replaces the stored value when any input changed or the
                    // stored value is the same object as y0.n_2.a; otherwise the earlier handler
                    // is reused.
                    if (invalid || callbacks === y0.n_2.a) {
                        callbacks = ResultHandler(item, onClick, onAction)
                        composer.b0(callbacks)
                    }
                    // This closes the inner group from R(997885204); the p(false) after
                    // ClickableTitleCard closes the outer R(869592042).
                    composer.p(false)

                    ClickableTitleCard(item, callbacks as Function0<*>, composer, 0)
                    composer.p(false)
                }
            }

            // ---------------------------
            // RELATED ARTIST ROW
            // ---------------------------
            1 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val position = (p2 as Number).toInt()
                val composer = p3 as y0.r_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.f(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(position)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.x()) {
                    composer.K()
                } else {
                    // This branch creates no callbacks of its own: onClick and onAction go to
                    // RelatedArtistRow unchanged.
                    val artist = items[position] as RelatedArtistChipDto

                    composer.R(639118533)
                    val modifier = androidx.compose.foundation.layout.d_2.d(k1.n_2.a, 1.0f)
                    RelatedArtistRows.RelatedArtistRow(
                        artist,
                        onClick,
                        onAction,
                        modifier,
                        composer,
                        3072,
                    )
                    composer.p(false)
                }
            }

            // ---------------------------
            // RECORDING CANDIDATE
            // ---------------------------
            2 -> {
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val position = (p2 as Number).toInt()
                val composer = p3 as y0.r_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.f(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(position)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.x()) {
                    composer.K()
                } else {
                    val recording = items[position] as RecordingCandidateDto

                    composer.R(2060516289)
                    composer.R(-1319002646)
                    // Both handlers use the same CandidateCallback type, with 6 for onClick and 7
                    // for onAction, and each sits in its own group so it is rebuilt independently
                    // of the other.
                    val clickInvalid = composer.f(onClick) or composer.h(recording)
                    var callback = composer.G()
                    val empty = y0.n_2.a
                    if (clickInvalid || callback === empty) {
                        callback = CandidateCallback(onClick, recording, 6)
                        composer.b0(callback)
                    }
                    composer.p(false)

                    composer.R(-1319000919)
                    val actionInvalid = composer.f(onAction) or composer.h(recording)
                    var callback1 = composer.G()
                    if (actionInvalid || callback1 === empty) {
                        callback1 = CandidateCallback(onAction, recording, 7)
                        composer.b0(callback1)
                    }
                    composer.p(false)

                    RecordingCandidateRow(
                        recording,
                        callback as Function0<*>,
                        callback1 as Function0<*>,
                        composer,
                        0,
                    )
                    // Closes the outer R(2060516289) group after both inner callback groups have
                    // closed.
                    composer.p(false)
                }
            }

            // ---------------------------
            // MEDIA ENTRY
            // ---------------------------
            else -> {
                // Any kind other than 0, 1 or 2, including negative values, reaches this branch.
                val scope = p1 as androidx.compose.foundation.lazy.a_2
                val position = (p2 as Number).toInt()
                val composer = p3 as y0.r_2
                val changed = (p4 as Number).toInt()
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = dirty or (if (composer.f(scope)) 4 else 2)
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.d(position)) 32 else 16)
                }
                if ((dirty and 0x93) == 146 && composer.x()) {
                    composer.K()
                } else {
                    val item = items[position] as MediaEntry

                    // This outer group is closed at the end of both the playlist path and the
                    // podcast path.
                    composer.R(-684258920)
                    val empty = y0.n_2.a

                    // ---------------------------
                    // PLAYLIST ITEM
                    // ---------------------------
                    if (item is Playlist) {
                        composer.R(-576260510)
                        // A playlist row gets its artwork URL and no drawable, and it passes 1
                        // where the podcast row passes 2.
                        val playlist = item.playlist
                        val title = playlist.name
                        val curator = playlist.curatorName
                        val artwork = playlist.artworkUrl

                        composer.R(-576250830)
                        val clickChanged = composer.f(onClick)
                        val invalid = composer.h(item) or clickChanged
                        var callback = composer.G()
                        if (invalid || callback === empty) {
                            // Playlist taps go to onClick through kind 9, while podcast taps below
                            // go to onAction through kind 10.
                            callback = StringFactoryLambda(9, onClick, item)
                            composer.b0(callback)
                        }
                        composer.p(false)

                        MediaEntryRow(
                            title,
                            curator,
                            artwork,
                            null,
                            1,
                            callback as Function0<*>,
                            composer,
                            27648,
                        )
                        composer.p(false)
                    } else {
                        // neither a playlist nor a podcast episode
                        if (item !is PodcastEpisode) {
                            composer.R(-576262197)
                            // Any MediaEntry that is neither a Playlist nor a PodcastEpisode ends
                            // with NoWhenBranchMatchedException once this group is closed.
                            composer.p(false)
                            throw NoWhenBranchMatchedException()
                        }

                        // ---------------------------
                        // PODCAST ITEM
                        // ---------------------------
                        composer.R(-576246715)
                        val title = item.title
                        // Channel names are matched by exact string equality, and any unlisted
                        // name gets podcast_echo_xiang, the same drawable one of the listed
                        // channels uses.
                        val channel = item.channelName

                        // local artwork by channel name
                        val image = when (channel) {
                            "\u4e39\u8c03" -> R.drawable.podcast_dandiao
                            "\u57f9\u517b\u76bf" -> R.drawable.podcast_peiyangmin
                            "\u54cd\u58f0\u64ad\u5ba2" -> R.drawable.podcast_echo_xiang
                            "Sticky Notes\uff08\u82f1\u6587\uff09" -> R.drawable.podcast_sticky_notes
                            else -> R.drawable.podcast_echo_xiang
                        }

                        composer.R(-576236632)
                        val actionChanged = composer.f(onAction)
                        val invalid = composer.h(item) or actionChanged
                        var callback = composer.G()
                        if (invalid || callback === empty) {
                            callback = StringFactoryLambda(10, onAction, item)
                            composer.b0(callback)
                        }
                        composer.p(false)

                        MediaEntryRow(
                            title,
                            channel,
                            null,
                            image,
                            2,
                            callback as Function0<*>,
                            composer,
                            24960,
                        )
                        composer.p(false)
                    }
                    // Closes the outer R(-684258920) group for both media entry types.
                    composer.p(false)
                }
            }
        }
    }
}
