/*
 * Renders one row of a lazy list by index, choosing the row composable from the kind code fixed at
 * construction. invoke receives four untyped arguments: an item scope, the row index, the composer
 * and a change mask. It folds checks on the scope and index into a dirty mask and may skip the row
 * entirely. Otherwise it casts items[index] to the type that kind expects and draws it. Most
 * branches first read a stored click lambda wrapping onAction and the item, and build and store a
 * new one when either input is reported changed.
 */
package app.async

import app.composer.DeleteAction
import app.event.ui.EventCard as EventCardWithStatus
import app.event2.StringItemLambda
import app.event3.PodcastEpisodeHeader
import app.events2.EventLambda
import app.explore.AlbumResult
import app.explore.LibraryAlbum
import app.explore.LibraryPlaylist
import app.search.ui.composerCard
import app.search.ui.historyRow
import app.search.ui.performerCard
import app.ui.common.PlaylistRow
import app.ui.event2.EventCard
import app.ui.event2.EventItem
import app.ui.event2.WorkSuggestionCard
import app.ui.hero.NetworkImage
import app.ui3.AlbumItem
import app.favorites.ui.FavoritePerformerCard
import app.workdetail.EventReportItem
import com.ixrolin.xiang.data.dto.CuratedComposerDto
import com.ixrolin.xiang.data.dto.CuratedPerformerDto
import com.ixrolin.xiang.data.dto.EventDto
import com.ixrolin.xiang.data.dto.EventReportDto
import com.ixrolin.xiang.data.dto.FavoritePerformerDto
import com.ixrolin.xiang.data.dto.RecentAlbumRecord
import com.ixrolin.xiang.data.dto.WorkSuggestionDto
import layoutsupport.LayoutGroupSupport
import support.ComposerSupport
import app.ui.coroutine.g1_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.l8_2
import app.ui.coroutine.m8_2
import y0.f1_2
import y0.g2
import y0.i2_2

/**
 * All three fields are fixed for the instance and kind is read on every call, so one instance
 * always draws the same kind of row. onAction is the single callback every branch forwards, either
 * wrapped in a stored lambda or passed as is.
 */
class LazyItemRenderer(
    @JvmField val items: List<*>,
    @JvmField val onAction: (Any?) -> Unit,
    @JvmField val kind: Int
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Every argument is cast on entry, so a non-Number index or mask, or a composer of another
     * type, throws ClassCastException before anything is drawn; the method always returns Unit.
     */
    override fun invoke(lazyItemScope: Any?, num: Any?, composer: Any?, num2: Any?): Any? {
        val index = (num as Number).toInt()
        val composer2 = composer as y0.r_2
        val changed = (num2 as Number).toInt()
        var dirty = changed
        // When neither bit of 6 is set in changed, f(lazyItemScope) decides the scope bits: 4 if
        // it returns true, 2 otherwise; if either bit is set, the caller's bits are kept.
        if ((changed and 6) == 0) {
            dirty = (if (composer2.f(lazyItemScope)) 4 else 2) or changed
        }
        // The index follows the same rule in bits 0x30, with d(index) giving 32 or 16.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer2.d(index)) 32 else 16)
        }
        // Nothing to recompose when neither the scope nor the index changed
        if ((dirty and 0x93) == 146 && composer2.x()) {
            composer2.K()
            return Unit
        }
        // kind picks both the element type and the row; any value outside 0 to 13, negatives
        // included, falls to the else branch. The cast throws ClassCastException if the list holds
        // another type, and an index outside the list throws IndexOutOfBoundsException.
        when (kind) {
            0 -> {
                val item2 = items[index] as LibraryAlbum
                composer2.R(-2018535565)
                composer2.R(-1589127504)
                // The album is checked through h rather than f, as are the EventReportDto and
                // EventDto items in later branches; either check returning true forces a new
                // lambda.
                val invalid = composer2.h(item2) or composer2.f(onAction)
                // Remembered click handler, rebuilt only when its inputs change
                var action2 = composer2.G()
                // A new lambda is built when the inputs changed or when G returns exactly the
                // y0.n_2.a object, compared by identity, and it is stored with b0 so later passes
                // read it back through G.
                if (invalid || action2 === y0.n_2.a) {
                    action2 = DeleteAction(item2, false, onAction, 2)
                    composer2.b0(action2)
                }
                composer2.p(false)
                PodcastEpisodeHeader(item2, action2 as () -> Unit, composer2, 0)
                composer2.p(false)
            }
            1 -> {
                val item3 = items[index] as LibraryPlaylist
                // startGroupsAndCheck receives both group keys and onAction, and its result is
                // OR-ed with the item check, so a change in either one rebuilds the handler.
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, 1906951600, -631220761, onAction) or composer2.f(item3)
                var action3 = composer2.G()
                if (invalid || action3 === y0.n_2.a) {
                    // The leading integer given to DeleteAction differs per branch (3, 5, 6, 7, 8
                    // and 11), so one class serves several row types.
                    action3 = DeleteAction(3, onAction, item3)
                    composer2.b0(action3)
                }
                composer2.p(false)
                PlaylistRow(item3, action3 as () -> Unit, composer2, 0)
                composer2.p(false)
            }
            2 -> {
                val item4 = items[index] as EventReportDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, -744822672, 945806942, onAction) or composer2.h(item4)
                var action4 = composer2.G()
                if (invalid || action4 === y0.n_2.a) {
                    action4 = DeleteAction(5, onAction, item4)
                    composer2.b0(action4)
                }
                composer2.p(false)
                EventReportItem(item4, action4 as () -> Unit, composer2, 0)
                composer2.p(false)
            }
            3 -> {
                val item5 = items[index] as CuratedComposerDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, -178820434, -1945428218, onAction) or composer2.f(item5)
                var action5 = composer2.G()
                if (invalid || action5 === y0.n_2.a) {
                    action5 = DeleteAction(6, onAction, item5)
                    composer2.b0(action5)
                }
                composer2.p(false)
                composerCard(item5, action5 as () -> Unit, composer2, 0)
                composer2.p(false)
            }
            4 -> {
                val item6 = items[index] as CuratedPerformerDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, 1592822815, -1056994350, onAction) or composer2.f(item6)
                var action6 = composer2.G()
                if (invalid || action6 === y0.n_2.a) {
                    action6 = DeleteAction(7, onAction, item6)
                    composer2.b0(action6)
                }
                composer2.p(false)
                performerCard(item6, action6 as () -> Unit, composer2, 0)
                composer2.p(false)
            }
            5 -> {
                val item7 = items[index] as EventDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, -107995232, 273612248, onAction) or composer2.h(item7)
                var action7 = composer2.G()
                if (invalid || action7 === y0.n_2.a) {
                    // Kinds 5, 9 and 10 all show EventDto items, and each passes its own last
                    // argument (1, 2 or 3) to EventLambda.
                    action7 = EventLambda(onAction, item7, 1)
                    composer2.b0(action7)
                }
                composer2.p(false)
                // The third parameter of EventCard is passed as null here, as it is for
                // WorkSuggestionCard in kind 6.
                EventCard(item7, action7 as () -> Unit, null, composer2, 0)
                composer2.p(false)
            }
            6 -> {
                val item8 = items[index] as WorkSuggestionDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, -1856583899, 1325584726, onAction) or composer2.f(item8)
                var action8 = composer2.G()
                if (invalid || action8 === y0.n_2.a) {
                    action8 = DeleteAction(8, onAction, item8)
                    composer2.b0(action8)
                }
                composer2.p(false)
                WorkSuggestionCard(item8, action8 as () -> Unit, null, composer2, 0)
                composer2.p(false)
            }
            7 -> {
                val item9 = items[index] as String
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, 1608622479, 467534221, onAction) or composer2.f(item9)
                var action9 = composer2.G()
                if (invalid || action9 === y0.n_2.a) {
                    action9 = StringItemLambda(2, item9, onAction)
                    composer2.b0(action9)
                }
                composer2.p(false)
                historyRow(item9, action9 as () -> Unit, composer2, 0)
                composer2.p(false)
            }
            8 -> {
                // Album results get no wrapper lambda: onAction itself goes to AlbumItem, so only
                // the single group opened by R is closed afterwards.
                val item10 = items[index] as AlbumResult
                composer2.R(-151205151)
                AlbumItem(item10, null, onAction, composer2, 0)
                composer2.p(false)
            }
            9 -> {
                val item11 = items[index] as EventDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, 866632497, -941873610, onAction) or composer2.h(item11)
                var action10 = composer2.G()
                if (invalid || action10 === y0.n_2.a) {
                    action10 = EventLambda(onAction, item11, 2)
                    composer2.b0(action10)
                }
                composer2.p(false)
                // Kinds 9 and 10 draw the same card and differ only in this boolean, true here and
                // false below; the trailing 48 is passed through as it stands.
                EventCardWithStatus(item11, true, action10 as () -> Unit, composer2, 48)
                composer2.p(false)
            }
            10 -> {
                val item12 = items[index] as EventDto
                val invalid = ComposerSupport.startGroupsAndCheck(composer2, 867124560, -941857706, onAction) or composer2.h(item12)
                var action11 = composer2.G()
                if (invalid || action11 === y0.n_2.a) {
                    action11 = EventLambda(onAction, item12, 3)
                    composer2.b0(action11)
                }
                composer2.p(false)
                EventCardWithStatus(item12, false, action11 as () -> Unit, composer2, 48)
                composer2.p(false)
            }
            11 -> {
                val record = items[index] as RecentAlbumRecord
                composer2.R(1506753996)
                // The 138f size is applied twice: through d_2.q to the clickable column and
                // through d_2.m to the image inside it.
                val size = 138f
                val modifier = k1.n_2.a
                val sized = androidx.compose.foundation.layout.d_2.q(modifier, size)
                composer2.R(-505581955)
                // The OR is written in the reverse order of the other branches, but both checks
                // still run and either one rebuilds the handler.
                val invalid = composer2.f(onAction) or composer2.f(record)
                var action12 = composer2.G()
                if (invalid || action12 === y0.n_2.a) {
                    action12 = DeleteAction(11, onAction, record)
                    composer2.b0(action12)
                }
                composer2.p(false)
                // The click handler is attached on top of the sized modifier, so the whole 138f
                // column responds to the tap.
                val modifierE = androidx.compose.foundation.a_2.e(sized, false, null, null, action12 as () -> Unit, 7)
                val measurePolicy = c0.x_2.a(c0.j_2.g(6), k1.b_2.m, composer2, 6)
                // The key hash is read from P before V is called and is later compared with the
                // value from G to decide whether it is applied again.
                val keyHash = composer2.P
                val localMap: f1_2 = composer2.m()
                val materialized = k1.a_2.c(modifierE, composer2)
                val factory = j2.j_2.b
                // Emit the column layout node
                composer2.V()
                // O selects between l with the factory and e0; all setup calls after this branch
                // run in both cases.
                if (composer2.O) {
                    composer2.l(factory)
                } else {
                    composer2.e0()
                }
                // Measure policy, local map and materialized modifier each go to i2_2.a under
                // their own j2.j_2 key, in the same order the else branch uses.
                i2_2.a(j2.j_2.f, measurePolicy, composer2)
                i2_2.a(j2.j_2.e, localMap, composer2)
                val setKeyHash = j2.j_2.g
                // The key hash is applied when O is true or when the value from G no longer equals
                // the captured hash.
                if (composer2.O || composer2.G() != keyHash) {
                    ComposerSupport.applyCompositeKeyHash(keyHash, composer2, keyHash, setKeyHash)
                }
                i2_2.a(j2.j_2.d, materialized, composer2)
                // record.d is the image source, drawn with the same 138f size as the column.
                NetworkImage(record.d, null, f8.k0_2.p(androidx.compose.foundation.layout.d_2.m(modifier, size), j0.e_2.b(8)), h2.i_2.a, composer2, 3120, 0)
                val str = record.b
                val styles: g2 = m8_2.a
                // record.b is the title; its style is built by s2.k0_2.a from field n of the l8_2
                // value read through k(styles), with x2.r_2.g as an extra argument.
                g8_2.b(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, s2.k0_2.a((composer2.k(styles) as l8_2).n, 0L, 0L, x2.r_2.g, null, 0L, 0L, null, null, 16777211), composer2, 0, 3120, 55294)
                val str2 = record.c
                var subtitle: String? = null
                // Null and blank values both leave subtitle null, so a subtitle of "  " is not
                // drawn at all.
                if (str2 != null && !str2.isBlank()) {
                    subtitle = str2
                }
                // The optional subtitle sits in its own group, so the structure stays the same
                // whether or not it is drawn.
                composer2.R(1476638833)
                if (subtitle != null) {
                    val subtitleStyle = s2.k0_2.a((composer2.k(styles) as l8_2).o, 0L, 0L, x2.r_2.f, null, 0L, 0L, null, null, 16777211)
                    // The subtitle color comes from the s field of the value read through g1_2.a,
                    // and its style starts from field o instead of n.
                    g8_2.b(subtitle, null, (composer2.k(g1_2.a) as u0.e1_2).s, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, subtitleStyle, composer2, 0, 3120, 55290)
                }
                // This branch has no p calls; endGroups with false, true, false is the only
                // closing step after the subtitle group, the column node and the R(1506753996)
                // group.
                LayoutGroupSupport.endGroups(composer2, false, true, false)
            }
            12 -> {
                val item13 = items[index] as EventDto
                composer2.R(549724979)
                // Kinds 12 and 13 differ only in their group key; onAction is passed to EventItem
                // directly, with 12 as its final argument.
                EventItem(item13, onAction, null, null, composer2, 0, 12)
                composer2.p(false)
            }
            13 -> {
                val item14 = items[index] as EventDto
                composer2.R(549349011)
                EventItem(item14, onAction, null, null, composer2, 0, 12)
                composer2.p(false)
            }
            else -> {
                // Every kind not matched above ends here, so an unexpected kind casts the item to
                // FavoritePerformerDto.
                val item15 = items[index] as FavoritePerformerDto
                composer2.R(-444896638)
                // The box modifier is built from k1.n_2.a with 1.0f and wraps the card in a single
                // child layout.
                val modifier = androidx.compose.foundation.layout.d_2.d(k1.n_2.a, 1.0f)
                val measurePolicy = c0.q_2.e(k1.b_2.e, false)
                val keyHash = composer2.P
                val localMap: f1_2 = composer2.m()
                val materialized = k1.a_2.c(modifier, composer2)
                val factory = j2.j_2.b
                // Emit the box layout node
                composer2.V()
                if (composer2.O) {
                    composer2.l(factory)
                } else {
                    composer2.e0()
                }
                i2_2.a(j2.j_2.f, measurePolicy, composer2)
                i2_2.a(j2.j_2.e, localMap, composer2)
                val setKeyHash = j2.j_2.g
                if (composer2.O || composer2.G() != keyHash) {
                    ComposerSupport.applyCompositeKeyHash(keyHash, composer2, keyHash, setKeyHash)
                }
                i2_2.a(j2.j_2.d, materialized, composer2)
                FavoritePerformerCard(item15, onAction, 56, composer2, 384, 0)
                // p(true) and then p(false) close what V and R(-444896638) opened, in reverse
                // order.
                composer2.p(true)
                composer2.p(false)
            }
        }
        // Every path, the skip included, returns Unit.
        return Unit
    }
}
