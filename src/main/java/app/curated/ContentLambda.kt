/*
 * Supplies the composable body for one of nine text layouts, picked by kind each time the content
 * is invoked with a scope, a Composer and a changed-flags number. Every branch casts its three
 * arguments to the types it expects, so a caller must pass a scope that matches the kind or the
 * cast throws ClassCastException. Eight of the ten branches test the changed flags and the
 * composer's skipping state before emitting anything, while kinds 0 and 2 emit their text on every
 * call. Kind 4 builds its own layout node by hand and places an image from
 * R.drawable.launch_brand, a spacer and a styled text inside it. Kinds 1, 5, 8 and the fallback
 * hand the text to shared section composables.
 */
package app.curated

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.compose.foundation.layout.d_2
import app.compose.Composer
import app.compose.ComposerEmpty
import app.compose.ComposerImpl
import app.compose.Updater
import app.compose.animation.AnimatedVisibilityScope
import app.compose.draw.ClipKt
import app.compose.font.FontFamilies
import app.compose.font.FontWeight2
import app.compose.layout.Arrangement
import app.compose.layout.BoxMeasurePolicy
import app.compose.layout.ButtonScope
import app.compose.layout.SpacerKt2
import app.compose.node.ComposeNodeLayout
import app.compose.scale.ContentScales
import app.compose.semantics.SemanticsModifier
import app.compose.shape.DpCompanion
import app.compose.style.TextMeasure
import app.compose.text.TextStyle2
import app.compose.ui.Alignment2
import app.compose.ui.ComposedModifier
import app.compose.ui.ModifierCompanion
import app.compose.unit.Constraints2
import app.composer.ListenerRunner
import app.event.ui.EventListSections
import app.functions.ComposeFunction1
import app.functions.ComposeFunction3
import app.graphics.ColorCompanion
import app.graphics.RectangleShapes
import app.launch.LaunchScreenKt
import app.menu.ListLayoutKt
import app.nowplaying.NowPlayingUi
import app.playback2.NowPlayingSheetsKt
import app.theme.AppTypography
import app.ui.coroutine.AppColorScheme
import app.ui.coroutine.AppColors
import app.ui.coroutine.LocalTextStyles
import app.ui.coroutine.MaterialTypography
import app.ui.coroutine.TextKt2
import app.ui.util.ComposeUiUtils
import app.ui3.UiComponentsKt
import app.workdetail.SupportUtils
import com.ixrolin.xiang.cn.R

// Renders [text] in one of several layouts selected by [kind].
class ContentLambda(
    val text: String,
    val kind: Int,
) : ComposeFunction3 {
    /**
     * Every branch returns Unit. The useful work is the composition done through the composer as a
     * side effect, and the return value only satisfies ComposeFunction3.
     */
    override fun invoke(
        any1: Any,
        any2: Any,
        any3: Any,
    ): Any =
        when (kind) {
            // Kind 0 reads any3 but never tests it, so it cannot skip and emits the text on every
            // invocation. The first cast only checks that any1 is an AnimatedVisibilityScope.
            0 -> {
                val stateScope = any1 as AnimatedVisibilityScope
                val composer = any2 as Composer
                (any3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                // Style and color are read from the LocalTextStyles and AppColors composition
                // locals at composition time, so a theme provided higher up changes both without
                // any change to this class.
                val style = (composerImpl.consume(LocalTextStyles.local) as MaterialTypography).bodyMedium
                val color = (composerImpl.consume(AppColors.local) as AppColorScheme).mutedContent
                val modifier = a_2.n(ModifierCompanion.INSTANCE, 40f, 0f, 2)
                TextKt2.text(
                    text, modifier, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                    composer, 48, 0, 65528,
                )
                Unit
            }

            1 -> {
                val listScope = any1 as androidx.compose.foundation.lazy.a_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                // Skips only when bit 0 of changed is clear, bit 4 is set and the composer reports
                // it is skipping. For example, changed=16 gives 16 and 0x11 = 16, so a skipping
                // composer jumps to the group end, while changed=17 gives 17 and always renders.
                // Kinds 3, 5, 6, 7, 8 and the fallback repeat this same test.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The label goes to EventListSections.sectionLabel unchanged, with changed
                    // flags 0.
                    EventListSections.sectionLabel(text, composer, 0)
                }
                Unit
            }

            // Like kind 0, kind 2 ignores its changed flags and re-emits the text on every call.
            2 -> {
                val stateScope = any1 as AnimatedVisibilityScope
                val composer = any2 as Composer
                (any3 as Number).toInt()
                val l1 = NowPlayingUi.intToUnitLong(15)
                val color = ColorCompanion.white
                val d = DpCompanion.roundedCorner(10)
                // The clip to the 10-unit rounded corner is applied to the bare modifier first,
                // before the 0.85-alpha black and the rectangle shape are added. Because the clip
                // sits first in the chain, it bounds everything added later in that chain.
                val modifier =
                    a_2.m(
                        androidx.compose.foundation.a_2.b(
                            ClipKt.clip(ModifierCompanion.INSTANCE, d),
                            ColorCompanion.copyWithAlpha(ColorCompanion.black, 0.85f),
                            RectangleShapes.rectangle,
                        ),
                        20f,
                        12f,
                    )
                TextKt2.text(
                    text, modifier, color, l1, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    composer, 3456, 0, 131056,
                )
                Unit
            }

            3 -> {
                val listScope = any1 as androidx.compose.foundation.lazy.a_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Color and horizontal inset are shared values on ListenerRunner, so changing
                    // them there also moves and recolors this header.
                    val color = ListenerRunner.titleColor
                    val l1 = NowPlayingUi.intToUnitLong(16)
                    val fontWeight = FontWeight2.semiBold
                    val d = ListenerRunner.horizontalInset
                    val modifier = a_2.m(ModifierCompanion.INSTANCE, d, 4f)
                    TextKt2.text(
                        text, modifier, color, l1, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 200112, 0, 131024,
                    )
                }
                Unit
            }

            4 -> {
                val boxScopeImpl = any1 as c_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                // Marks the scope as changed or unchanged unless the caller already did.
                val dirty =
                    if ((changed and 6) == 0) {
                        // Bits 1 and 2 of changed are both clear only when the caller left the
                        // scope's state open. In that case the composer is asked, and the code
                        // adds 4 for a different box scope or 2 for the same one. Any
                        // caller-supplied answer in those bits is kept as it is.
                        changed or (if ((composer as ComposerImpl).changed(boxScopeImpl)) 4 else 2)
                    } else {
                        changed
                    }
                // The branch skips when dirty and 0x13 equals 18. For example, changed=16 with an
                // unchanged scope gives dirty=18 and may skip. A changed scope gives dirty=20, and
                // 20 and 0x13 is 16, so the box is rebuilt.
                if ((dirty and 0x13) == 18 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val l = boxScopeImpl.a
                    val n = boxScopeImpl.b
                    // The max height is passed through toDp only when
                    // Constraints2.hasBoundedHeight is true. Without a bound the value is positive
                    // infinity, and extraTop below becomes infinite too.
                    val coerceIn =
                        if (Constraints2.hasBoundedHeight(n)) {
                            l.toDp(Constraints2.maxHeight(n))
                        } else {
                            Float.POSITIVE_INFINITY
                        }
                    // A bounded max height of 800 dp gives extraTop = 800 × 0.26 = 208 dp. That
                    // value is passed to a_2.p as its third argument.
                    val extraTop = coerceIn * 0.26f
                    val fillMax = d_2.d(ModifierCompanion.INSTANCE, 1f)
                    val modifier = a_2.p(fillMax, 0f, extraTop, 0f, 0f, 13)
                    val alignment = Alignment2.centerHorizontally
                    val mediumStripes = BoxMeasurePolicy.measurePolicy(Arrangement.center, alignment, composer, 48)
                    val composerImpl = composer as ComposerImpl
                    // The compound key hash and the composition-local map are captured before the
                    // node starts. They are then written onto the node together with the
                    // materialized modifier.
                    val compositeKeyHashCode = composerImpl.compoundKeyHash
                    val modifier2 = composerImpl.currentCompositionLocalMap()
                    val modifier3 = ComposedModifier.materialize(modifier, composer)
                    val mediumEntries = ComposeNodeLayout.nodeFactory
                    // A new node is created from nodeFactory only while the composer is inserting;
                    // otherwise the existing node is reused. The image, spacer and text emitted
                    // before end(true) become this node's children.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(mediumEntries)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(ComposeNodeLayout.setMeasurePolicy, mediumStripes, composer)
                    Updater.set(ComposeNodeLayout.setCompositionLocalMap, modifier2, composer)
                    val compose = ComposeNodeLayout.setCompositeKeyHash
                    // The key hash is written on first insertion, or when the remembered value
                    // differs from the current hash. On other recompositions this update is
                    // skipped.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHashCode) {
                        SupportUtils.updateCompositeKeyHash(compositeKeyHashCode, composerImpl, compositeKeyHashCode, compose)
                    }
                    Updater.set(ComposeNodeLayout.setModifier, modifier3, composer)
                    val a = ComposeUiUtils.painterResource(R.drawable.launch_brand, composer, 0)
                    val m = d_2.m(ModifierCompanion.INSTANCE, 132f)
                    val c = DpCompanion.circle
                    val wordmarkGhost = LaunchScreenKt.wordmarkGhost
                    val modifier4 = io.sentry.config.a_2.p0(m, 18f, c, wordmarkGhost, wordmarkGhost, 4)
                    val fillMaxWidth = ClipKt.clip(modifier4, c)
                    // This replace group remembers the semantics block. Function1Impl(23) is built
                    // only while the slot still holds ComposerEmpty.EMPTY, and the same instance
                    // is returned afterward, so SemanticsModifier.semantics receives a stable
                    // block. end(false) closes this group, not the layout node.
                    composerImpl.startReplaceGroup(-1926804076)
                    var function1 = composerImpl.rememberedValue()
                    if (function1 == ComposerEmpty.EMPTY) {
                        function1 = Function1Impl(23)
                        composerImpl.updateRememberedValue(function1)
                    }
                    val semanticsBlock = function1 as ComposeFunction1
                    composerImpl.end(false)
                    val function2 = SemanticsModifier.semantics(fillMaxWidth, false, semanticsBlock)
                    UiComponentsKt.image(a, null, function2, null, ContentScales.standard, 0f, composer, 24624, 104)
                    SpacerKt2.spacer(d_2.e(ModifierCompanion.INSTANCE, 32f), composer)
                    val a1 = AppTypography.brandFontFamily
                    val f1 = FontWeight2.medium
                    val unitLong = NowPlayingUi.intToUnitLong(42)
                    val combine = NowPlayingUi.withAlpha(8589934592L, 0.14f)
                    val g = LaunchScreenKt.wordmarkColor
                    val textStyle = TextStyle2(g, unitLong, f1, a1, combine, 0, 0L, null, null, 16777048)
                    val fillMax2 = d_2.d(ModifierCompanion.INSTANCE, 1f)
                    val i = TextMeasure(3)
                    TextKt2.text(
                        text, fillMax2, 0L, 0L, null, null, null, 0L, null, i, 0L, 0, false, 0, 0, textStyle,
                        composer, 48, 0, 65020,
                    )
                    // Closes the node opened by startReusableNode. Each start needs this matching
                    // end, or the composer's groups are left unbalanced.
                    composerImpl.end(true)
                }
                Unit
            }

            5 -> {
                val listScope = any1 as androidx.compose.foundation.lazy.a_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 5 hands the text straight to NowPlayingSheetsKt.sectionTitle.
                    NowPlayingSheetsKt.sectionTitle(text, composer, 0)
                }
                Unit
            }

            6 -> {
                // Kind 6 expects a ButtonScope and passes no modifier to the text, only a
                // semi-bold weight and the value derived from 15.
                val rowScopeImpl = any1 as ButtonScope
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val action = NowPlayingUi.intToUnitLong(15)
                    val weight = FontWeight2.semiBold
                    TextKt2.text(
                        text, null, 0L, action, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 199680, 0, 131030,
                    )
                }
                Unit
            }

            7 -> {
                val listScope = any1 as androidx.compose.foundation.lazy.a_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Kotlin's uppercase() follows locale-invariant rules, so "mix" becomes "MIX"
                    // whatever the device locale is.
                    val uppercase = text.uppercase()
                    val medium = NowPlayingUi.intToUnitLong(28)
                    val bold = FontWeight2.bold
                    // The uppercased heading uses FontFamilies.heading with bold weight.
                    TextKt2.text(
                        uppercase, a_2.n(ModifierCompanion.INSTANCE, 4f, 0f, 2), 0L, medium, null, bold,
                        FontFamilies.heading, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 199728, 0, 130964,
                    )
                }
                Unit
            }

            8 -> {
                val listScope = any1 as androidx.compose.foundation.lazy.a_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 8 renders ListLayoutKt.sectionHeader.
                    ListLayoutKt.sectionHeader(text, composer, 0)
                }
                Unit
            }

            else -> {
                // Any kind outside 0 through 8, negative values included, renders the same section
                // header as kind 8.
                val listScope = any1 as androidx.compose.foundation.lazy.a_2
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ListLayoutKt.sectionHeader(text, composer, 0)
                }
                Unit
            }
        }
}
