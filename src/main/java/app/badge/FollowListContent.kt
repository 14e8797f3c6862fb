/*
 * Renders one row of a lazy list for one of two item kinds, chosen by the kind field. Kind 0 reads
 * a BadgeDto at the given index, works out whether it is selected and clickable, and hands it to
 * BadgeKt.BadgeItem with two cached lambdas. Any other kind reads a FollowListEntryDto, passes an
 * effect built from the ProfileViewModel to y0.e_2.f, and builds a row with a circular avatar and
 * a name column, adding click handlers only when a username exists. Both paths store each lambda
 * through composer.b0 and reuse the stored one while its inputs report no change.
 */
package app.badge

import androidx.compose.foundation.lazy.LazyItemScope
import app.composer.DeleteAction
import app.effects.ScreenEffectLambda
import app.event2.StringItemLambda
import app.scaffold.ScreenScaffoldKt
import app.social.ProfileViewModel
import c0.q1_2
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.BadgeDto
import com.ixrolin.xiang.data.dto.FollowListEntryDto
import kotlin.jvm.internal.Lambda
import app.ui.hero.x0_2
import app.ui.coroutine.e1_2
import app.ui.coroutine.g1_2
import app.ui.coroutine.g8_2
import app.ui.coroutine.m3_2
import y0.i2_2
import y0.v0_2

/**
 * The meaning of state and owner depends on kind. For kind 0, state is cast to a Set and owner to
 * a one-argument function. Otherwise, state is cast to ProfileViewModel and owner to v0_2. A
 * mismatched pairing fails with ClassCastException when the row is invoked.
 */
class FollowListContent(
    private val items: List<*>,
    private val state: Any?,
    private val expanded: Boolean,
    private val onClick: ((Any?) -> Any?)?,
    private val owner: Any?,
    private val kind: Int
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The four arguments are the item scope, the list index, the composer and an Int of change
     * bits. Every path returns Unit.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val itemScope = p0 as e0.m
                val index = (p1 as Number).toInt()
                val composer = p2 as y0.r_2
                val changed = (p3 as Number).toInt()
                val onBadgeAction = owner as (Any?) -> Any?
                var dirty = if (changed and 6 == 0) {
                    (if (composer.f(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Bits 0x30 describe the index. They are filled from composer.d(index) only when
                // the caller left them zero, adding 32 or 16.
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                // Mask 0x93 keeps bits 1, 2, 16 and 128, so the body is skipped only when bits
                // 128, 16 and 2 are set, bit 1 is clear and composer.x() is true. For example,
                // changed = 128 with both checks false gives 128|2|16 = 146. A true scope check
                // adds 4 instead of 2, which the mask drops, giving 144, so the body runs.
                if (dirty and 0x93 == 146 && composer.x()) {
                    composer.K()
                } else {
                    // An index outside 0 until items.size throws IndexOutOfBoundsException. An
                    // element that is not a BadgeDto throws ClassCastException.
                    val badge = items[index] as BadgeDto
                    composer.R(1007794502)

                    // Selection is only membership of badge.id in the set. With state {3, 7}, the
                    // badge with id 7 is selected and id 5 is not.
                    val selected = (state as Set<*>).contains(badge.id)

                    // onClick can still be null here and is passed into BadgeClickAction
                    // regardless. Only the clickable flag reflects its absence.
                    val clickable = expanded && onClick != null

                    composer.R(1140896115)
                    // The infix or does not short-circuit, so both composer.f and composer.h run
                    // on every pass even when the first already reports a change.
                    val clickChanged = composer.f(onClick) or composer.h(badge)
                    var clickAction = composer.G()
                    // A stored value identical to y0.n_2.a forces a new lambda in the same way as
                    // a reported change.
                    val empty = y0.n_2.a

                    if (clickChanged || clickAction === empty) {
                        // Mode 0 binds the possibly null onClick together with this badge.
                        clickAction = BadgeClickAction(onClick, badge, 0)
                        composer.b0(clickAction)
                    }

                    val onBadgeClick = clickAction as () -> Any?
                    val actionChanged = ScreenScaffoldKt.nextGroupChanged(
                        composer,
                        false,
                        1140898914,
                        onBadgeAction
                    ) or composer.h(badge)

                    // Each composer.G() result is paired with the lambda built right after it.
                    // Swapping the two blocks would hand each check the other lambda's stored
                    // value.
                    var badgeAction = composer.G()

                    if (actionChanged || badgeAction === empty) {
                        // Mode 1 binds the owner function and the badge, so it is rebuilt when
                        // either changes.
                        badgeAction = BadgeClickAction(onBadgeAction, badge, 1)
                        composer.b0(badgeAction)
                    }

                    val onBadgeActionClick = badgeAction as () -> Any?
                    composer.p(false)
                    BadgeKt.BadgeItem(
                        badge,
                        selected,
                        clickable,
                        onBadgeClick,
                        onBadgeActionClick,
                        composer,
                        0
                    )
                    composer.p(false)
                }
            }
            else -> {
                // Follow-list entries. Here p0 must be a LazyItemScope rather than e0.m.
                val itemScope = p0 as LazyItemScope
                val index = (p1 as Number).toInt()
                val composer = p2 as y0.r_2
                val changed = (p3 as Number).toInt()
                val viewModel = state as ProfileViewModel
                var dirty = if (changed and 6 == 0) {
                    (if (composer.f(itemScope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (changed and 0x30 == 0) {
                    dirty = dirty or (if (composer.d(index)) 32 else 16)
                }
                if (dirty and 0x93 == 146 && composer.x()) {
                    composer.K()
                } else {
                    // An element that is not a FollowListEntryDto throws ClassCastException. The
                    // same index bounds apply as in the badge branch.
                    val entry = items[index] as FollowListEntryDto
                    composer.R(1807969200)
                    composer.R(58318564)
                    val viewModelChanged = composer.h(viewModel)
                    // The index part reads bits 0x30 and 0x40. Index bit 32 alone gives (32 xor
                    // 48) = 16, so the second test (dirty and 0x30) == 32 makes it true. Bit 16
                    // alone gives 32, which is not above 32, so only viewModelChanged decides. Any
                    // value with bit 0x40 gives at least 64 and then asks composer.d(index).
                    val effectChanged = ((dirty and 0x70 xor 0x30) > 32 && composer.d(index)
                            || dirty and 0x30 == 32) or viewModelChanged
                    var effect = composer.G()
                    val empty = y0.n_2.a

                    if (effectChanged || effect === empty) {
                        // The effect binds the view model and index, with null and 29 passed as
                        // its other arguments.
                        effect = ScreenEffectLambda(viewModel, index, null, 29)
                        composer.b0(effect)
                    }

                    val onEntryShown = effect as (Any?, Any?) -> Any?

                    composer.p(false)
                    // The effect and the index go together to y0.e_2.f, so a changed index
                    // produces a new effect lambda as well.
                    y0.e_2.f(onEntryShown, index, composer)
                    val username = entry.username
                    val avatarUrl = entry.avatarUrl
                    composer.R(58326982)

                    val modifierCompanion = k1.n_2.a
                    // Click handling is layered onto this modifier below. Padding is applied
                    // afterwards, outside the click modifiers.
                    var modifier = androidx.compose.foundation.layout.d_2.d(modifierCompanion, 1.0f)

                    // A null username adds no click modifier, so the row has no handlers at all,
                    // whatever expanded is.
                    if (username == null) {
                        composer.R(1858370478)
                        composer.p(false)
                    } else {
                        val onEntryClick = onClick
                        // Expanded rows get two handlers. Collapsed rows get one.
                        if (expanded) {
                            composer.R(1858480776)
                            composer.R(1445430495)
                            val usernameChanged = composer.f(username)
                            var clickAction = composer.G()

                            if (usernameChanged || clickAction === empty) {
                                // owner is cast to v0_2 only on this path, so collapsed rows never
                                // touch owner.
                                clickAction = DeleteAction(13, username, owner as v0_2)
                                composer.b0(clickAction)
                            }

                            val onItemClick = clickAction as () -> Any?
                            val longClickChanged = ScreenScaffoldKt.nextGroupChanged(
                                composer,
                                false,
                                1445427862,
                                onEntryClick
                            ) or composer.f(username)
                            var longClickAction = composer.G()
                            if (longClickChanged || longClickAction === empty) {
                                // Mode 3 binds the username and onClick. onClick is not
                                // null-checked here.
                                longClickAction = StringItemLambda(3, username, onEntryClick)
                                composer.b0(longClickAction)
                            }

                            val onItemLongClick = longClickAction as () -> Any?
                            composer.p(false)
                            // a_2.g receives the DeleteAction lambda first and the mode 3
                            // StringItemLambda second.
                            modifier = androidx.compose.foundation.a_2.g(
                                modifier,
                                onItemClick,
                                onItemLongClick
                            )
                            composer.p(false)
                        } else {
                            val clickChanged = ScreenScaffoldKt.startGroupsChanged(
                                composer,
                                1858792109,
                                1445436086,
                                onEntryClick
                            ) or composer.f(username)
                            var clickAction = composer.G()
                            if (clickChanged || clickAction === empty) {
                                // Mode 4 binds the same username and onClick as mode 3 does on the
                                // expanded path.
                                clickAction = StringItemLambda(4, username, onEntryClick)
                                composer.b0(clickAction)
                            }
                            val onItemClick = clickAction as () -> Any?

                            composer.p(false)
                            // Only onItemClick is passed as a handler. The other slots get false
                            // and null.
                            modifier = androidx.compose.foundation.a_2.e(
                                modifier,
                                false,
                                null,
                                null,
                                onItemClick,
                                7
                            )
                            composer.p(false)
                        }
                    }

                    composer.p(false)
                    // The same 12f is passed both as the second padding value and to c0.j_2.g for
                    // the row's arrangement.
                    val spacing = 12f
                    val paddedModifier = androidx.compose.foundation.layout.a_2.m(modifier, 16f, spacing)
                    val centerVertically = k1.b_2.k
                    val rowPolicy = q1_2.b(c0.j_2.g(spacing), centerVertically, composer, 54)

                    // Row node
                    val rowKeyHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = k1.a_2.c(paddedModifier, composer)
                    val nodeFactory = j2.j_2.b
                    composer.V()
                    // Every layout node below repeats one sequence. Branch on composer.O to call
                    // composer.l or composer.e0, then set the measure policy, locals, key hash and
                    // modifier in that order through the j2.j_2 setters.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }

                    val setMeasurePolicy = j2.j_2.f
                    i2_2.a(setMeasurePolicy, rowPolicy, composer)
                    val setLocals = j2.j_2.e
                    i2_2.a(setLocals, rowLocals, composer)
                    val setKeyHash = j2.j_2.g
                    // The key hash setter runs only when composer.O is true or the value from
                    // composer.G() differs from the hash read from composer.P.
                    if (composer.O || composer.G() != rowKeyHash) {
                        ScreenScaffoldKt.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }

                    val setModifier = j2.j_2.d
                    i2_2.a(setModifier, rowModifier, composer)
                    val avatarSize = 40f
                    val sizedModifier = androidx.compose.foundation.layout.d_2.m(modifierCompanion, avatarSize)
                    val circle = j0.e_2.a
                    // avatarModifier is built once but passed only to the outer box. The image and
                    // the placeholder each build their own 40f modifier with the same circle.
                    val avatarModifier = f8.k0_2.p(sizedModifier, circle)
                    if (avatarUrl != null) {
                        avatarUrl.isBlank()
                    }

                    // Avatar box node
                    val center = k1.b_2.e
                    val boxPolicy = c0.q_2.e(center, false)
                    val boxKeyHash = composer.P
                    val boxLocals = composer.m()
                    val boxModifier = k1.a_2.c(avatarModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }

                    i2_2.a(setMeasurePolicy, boxPolicy, composer)
                    i2_2.a(setLocals, boxLocals, composer)
                    if (composer.O || composer.G() != boxKeyHash) {
                        ScreenScaffoldKt.updateCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    i2_2.a(setModifier, boxModifier, composer)

                    // The image is used only for a non-null, non-blank URL, so an empty or
                    // whitespace-only URL shows the placeholder.
                    if (avatarUrl != null && !avatarUrl.isBlank()) {
                        composer.R(-408816425)
                        // entry.displayName is passed as the second argument even when it is null.
                        x0_2.g(
                            entry.avatarUrl,
                            entry.displayName,
                            f8.k0_2.p(
                                androidx.compose.foundation.layout.d_2.m(modifierCompanion, avatarSize),
                                circle
                            ),
                            null,
                            composer,
                            0,
                            8
                        )
                        composer.p(false)
                    } else {
                        composer.R(-408434815)
                        val placeholderModifier = f8.k0_2.p(
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, avatarSize),
                            circle
                        )
                        val placeholderPolicy = c0.q_2.e(center, false)
                        val placeholderKeyHash = composer.P
                        val placeholderLocals = composer.m()
                        val placeholderNodeModifier = k1.a_2.c(placeholderModifier, composer)
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }

                        i2_2.a(setMeasurePolicy, placeholderPolicy, composer)
                        i2_2.a(setLocals, placeholderLocals, composer)
                        if (composer.O || composer.G() != placeholderKeyHash) {
                            ScreenScaffoldKt.updateCompositeKeyHash(
                                placeholderKeyHash,
                                composer,
                                placeholderKeyHash,
                                setKeyHash
                            )
                        }
                        i2_2.a(setModifier, placeholderNodeModifier, composer)
                        // The placeholder draws a 20f icon from re.e_2.q inside its own 40f box.
                        val placeholderIcon = re.e_2.q()
                        val tint = r1.n0_2.d(4288258479L)
                        m3_2.b(
                            placeholderIcon,
                            null,
                            androidx.compose.foundation.layout.d_2.m(modifierCompanion, 20f),
                            tint,
                            composer,
                            3504,
                            0
                        )
                        composer.p(true)
                        composer.p(false)
                    }

                    composer.p(true)

                    // Name column node
                    val columnModifier = androidx.compose.foundation.layout.a_2.p(
                        modifierCompanion,
                        4f,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    )
                    // The column uses c0.j_2.c and k1.b_2.m, and its modifier carries 4f as the
                    // first value to a_2.p.
                    val columnPolicy = c0.x_2.a(c0.j_2.c, k1.b_2.m, composer, 0)
                    val columnKeyHash = composer.P
                    val columnLocals = composer.m()
                    val columnNodeModifier = k1.a_2.c(columnModifier, composer)
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }

                    i2_2.a(setMeasurePolicy, columnPolicy, composer)
                    i2_2.a(setLocals, columnLocals, composer)
                    if (composer.O || composer.G() != columnKeyHash) {
                        ScreenScaffoldKt.updateCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                    }
                    i2_2.a(setModifier, columnNodeModifier, composer)

                    // Title falls back from displayName to "@username". For example, displayName
                    // null and username "ann" give "@ann", which then also appears on the second
                    // line below.
                    var title = entry.displayName
                    if (title == null) {
                        title = if (username != null) {
                            "@$username"
                        } else {
                            null
                        }
                    }
                    composer.R(1787971527)

                    val text = if (title == null) {
                        // The string resource is used only when both displayName and username are
                        // null.
                        de.a_2.X(composer, R.string.social_follow_list_unknown_user)
                    } else {
                        title
                    }
                    composer.p(false)
                    g8_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        x2.r_2.g,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        196608,
                        0,
                        131038
                    )
                    composer.R(1787979676)
                    // The second line exists only with a username, styled from the g1_2.a value
                    // read through composer.k.
                    if (username != null) {
                        g8_2.b(
                            "@$username",
                            null,
                            (composer.k(g1_2.a) as e1_2).s,
                            b2.c_2.O(12),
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
                            null,
                            composer,
                            3072,
                            0,
                            131058
                        )
                    }

                    composer.p(false)
                    composer.p(true)
                    composer.p(true)
                    composer.p(false)
                }
            }
        }
        // Both branches fall through to Unit, including the skipped case.
        return Unit
    }
}
