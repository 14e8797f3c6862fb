/*
 * Renders one of 24 fixed pieces of Compose content for the event screens, chosen by the integer
 * passed when the object is built. The companion holds one shared instance per index. Callers call
 * invoke with a receiver scope, the Composer and a change mask. invoke first checks that the
 * receiver is the kind that index expects, then returns early when recomposition can be skipped,
 * and otherwise draws a text label, a section header or a spacer.
 */
package app.event

import android.support.v4.media.session.h_2
import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.lazy.LazyItemScope
import app.ui.coroutine.AppColors
import app.ui.coroutine.LocalAppColors
import app.ui.coroutine.Text
import com.ixrolin.xiang.cn.R
import functions.ComposeFunction3
import layout.ButtonScope
import layout.Spacer
import resources.getStringRes
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared content lambdas for buttons and list items; [name] selects which one is drawn.
class EventScreenContent(@JvmField val name: Int) : ComposeFunction3 {

    /**
     * Each field is a shared instance whose name selects one branch of invoke. The indices 0
     * through 23 are all distinct, but several of them draw identical output.
     */
    companion object {
        @JvmField
        val cancelTextButton = EventScreenContent(0)

        /**
         * Index 1 is the only branch that takes its text color from LocalAppColors instead of
         * relying on Text's defaults.
         */
        @JvmField
        val citiesEmptyItem = EventScreenContent(1)

        @JvmField
        val mainlandSectionHeader = EventScreenContent(2)

        @JvmField
        val greaterChinaSectionHeader = EventScreenContent(3)

        @JvmField
        val resetFilterTextButton = EventScreenContent(4)

        @JvmField
        val confirmFilterButton = EventScreenContent(5)

        /**
         * confirmFilterTextButton (6) draws the same calendar_filter_confirm label as
         * confirmFilterButton (5).
         */
        @JvmField
        val confirmFilterTextButton = EventScreenContent(6)

        /**
         * discardTextButton (7) shows common_cancel, the same label as indices 0, 9 and 16.
         */
        @JvmField
        val discardTextButton = EventScreenContent(7)

        @JvmField
        val hideEventTextButton = EventScreenContent(8)

        @JvmField
        val dismissTextButton = EventScreenContent(9)

        @JvmField
        val spacerItem = EventScreenContent(10)

        @JvmField
        val notesSectionHeader = EventScreenContent(11)

        @JvmField
        val spacerMedium = EventScreenContent(12)

        @JvmField
        val spacerLarge = EventScreenContent(13)

        /**
         * largeSpacerItem is sized by the literal 40f rather than by a SectionAction constant.
         */
        @JvmField
        val largeSpacerItem = EventScreenContent(14)

        @JvmField
        val reportConfirmTextButton = EventScreenContent(15)

        @JvmField
        val cancelDialogTextButton = EventScreenContent(16)

        @JvmField
        val retryTextButton = EventScreenContent(17)

        @JvmField
        val smallSpacerItem = EventScreenContent(18)

        /**
         * smallSpacerItemB draws exactly what smallSpacerItem draws, a spacer built with 4f.
         */
        @JvmField
        val smallSpacerItemB = EventScreenContent(19)

        @JvmField
        val spacerSmall = EventScreenContent(20)

        @JvmField
        val listenSectionHeader = EventScreenContent(21)

        @JvmField
        val spacerLargeItem = EventScreenContent(22)

        /**
         * No when branch lists 23, so programSectionHeader is drawn by the else branch.
         */
        @JvmField
        val programSectionHeader = EventScreenContent(23)
    }

    /**
     * recv is the scope the content runs in, and composerArg must be a Composer. changedArg must
     * be a Number, or the cast fails before anything is drawn. The result is always Unit.
     */
    override fun invoke(recv: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed: Int = (changedArg as Number).toInt()
        // This when only checks the receiver's type. Indices 0, 4–9 and 15–17 need a ButtonScope
        // and all others need a LazyItemScope. A wrong receiver throws ClassCastException even in
        // a pass that would have been skipped, because these casts run before the skip test.
        when (name) {
            0 -> recv as ButtonScope
            1 -> recv as LazyItemScope
            2 -> recv as LazyItemScope
            3 -> recv as LazyItemScope
            4 -> recv as ButtonScope
            5 -> recv as ButtonScope
            6 -> recv as ButtonScope
            7 -> recv as ButtonScope
            8 -> recv as ButtonScope
            9 -> recv as ButtonScope
            10 -> recv as LazyItemScope
            11 -> recv as LazyItemScope
            12 -> recv as LazyItemScope
            13 -> recv as LazyItemScope
            14 -> recv as LazyItemScope
            15 -> recv as ButtonScope
            16 -> recv as ButtonScope
            17 -> recv as ButtonScope
            18 -> recv as LazyItemScope
            19 -> recv as LazyItemScope
            20 -> recv as LazyItemScope
            21 -> recv as LazyItemScope
            22 -> recv as LazyItemScope
            else -> recv as LazyItemScope
        }
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((changed and 0x11) == 16 && composer.skipping) {
            // As a worked example, changed = 16 gives 16 and 17 = 16, so the group is skipped if
            // the composer allows it. changed = 17 gives 17, so the content is drawn again.
            composer.skipToGroupEnd()
            return Unit
        }
        when (name) {
            0 -> {
                // Button labels pass only the string and take Text's default modifier and color,
                // with both change masks set to 0.
                Text(getStringRes(composer, R.string.common_cancel), composer = composer, changed = 0, changed1 = 0)
            }
            1 -> {
                // The current AppColors is read from the composition and its mutedTextColor is
                // passed to Text, with changed set to 48 for this call.
                Text(
                    getStringRes(composer, R.string.calendar_cities_search_empty),
                    a_2.l(
                        d_2.d(
                            Modifier,
                            1f
                        ), 24f
                    ),
                    (composer.consume(LocalAppColors) as AppColors).mutedTextColor,
                    composer = composer,
                    changed = 48,
                    changed1 = 0
                )
            }
            2 -> {
                // The two city section headers go through SectionTitle and differ only in their
                // string resource.
                SectionTitle(getStringRes(composer, R.string.calendar_cities_section_mainland), composer, 0)
            }
            3 -> {
                SectionTitle(getStringRes(composer, R.string.calendar_cities_section_greater_china), composer, 0)
            }
            4 -> {
                Text(getStringRes(composer, R.string.calendar_filter_reset), composer = composer, changed = 0, changed1 = 0)
            }
            5 -> {
                Text(getStringRes(composer, R.string.calendar_filter_confirm), composer = composer, changed = 0, changed1 = 0)
            }
            6 -> {
                // This branch repeats branch 5 exactly, so any change to the confirm label should
                // be made in both.
                Text(getStringRes(composer, R.string.calendar_filter_confirm), composer = composer, changed = 0, changed1 = 0)
            }
            7 -> {
                Text(getStringRes(composer, R.string.common_cancel), composer = composer, changed = 0, changed1 = 0)
            }
            8 -> {
                Text(getStringRes(composer, R.string.event_hide_confirm_action), composer = composer, changed = 0, changed1 = 0)
            }
            9 -> {
                Text(getStringRes(composer, R.string.common_cancel), composer = composer, changed = 0, changed1 = 0)
            }
            10 -> {
                // The spacers at indices 10, 12, 13, 20 and 22 take their size from SectionAction
                // constants, and 13 and 22 use the same SPACER_LARGE value.
                Spacer(
                    d_2.e(
                        Modifier,
                        SectionAction.SPACER_ITEM
                    ),
                    composer
                )
            }
            11 -> {
                // Branch 11, branch 21 and the else branch build the same modifier chain and pass
                // 48. Only the string resource differs, so editing the header layout means
                // changing all three.
                h_2.i(
                    getStringRes(composer, R.string.event_section_notes),
                    a_2.p(
                        a_2.n(
                            Modifier,
                            20f, 0f, 2
                        ), 0f, 0f, 0f, 8f, 7
                    ),
                    composer,
                    48
                )
            }
            12 -> {
                Spacer(
                    d_2.e(
                        Modifier,
                        SectionAction.SPACER_MEDIUM
                    ),
                    composer
                )
            }
            13 -> {
                Spacer(
                    d_2.e(
                        Modifier,
                        SectionAction.SPACER_LARGE
                    ),
                    composer
                )
            }
            14 -> {
                // This is the only spacer with a 40f argument.
                Spacer(
                    d_2.e(
                        Modifier,
                        40f
                    ),
                    composer
                )
            }
            15 -> {
                Text(getStringRes(composer, R.string.event_report_confirm_action), composer = composer, changed = 0, changed1 = 0)
            }
            16 -> {
                Text(getStringRes(composer, R.string.common_cancel), composer = composer, changed = 0, changed1 = 0)
            }
            17 -> {
                Text(getStringRes(composer, R.string.common_retry), composer = composer, changed = 0, changed1 = 0)
            }
            18 -> {
                // Branches 18 and 19 are identical, so changing the size of one leaves the other
                // as it was.
                Spacer(
                    d_2.e(
                        Modifier,
                        4f
                    ),
                    composer
                )
            }
            19 -> {
                Spacer(
                    d_2.e(
                        Modifier,
                        4f
                    ),
                    composer
                )
            }
            20 -> {
                // The small spacer at index 20 uses SectionAction.ACTION_MEASURE rather than a
                // spacer-named constant.
                Spacer(
                    d_2.e(
                        Modifier,
                        SectionAction.ACTION_MEASURE
                    ),
                    composer
                )
            }
            21 -> {
                h_2.i(
                    getStringRes(composer, R.string.event_nav_listen),
                    a_2.p(
                        a_2.n(
                            Modifier,
                            20f, 0f, 2
                        ), 0f, 0f, 0f, 8f, 7
                    ),
                    composer,
                    48
                )
            }
            22 -> {
                // This branch is identical to branch 13, so spacerLarge and spacerLargeItem render
                // the same gap.
                Spacer(
                    d_2.e(
                        Modifier,
                        SectionAction.SPACER_LARGE
                    ),
                    composer
                )
            }
            else -> {
                // The else branch handles 23 and any other value outside 0–22, so an unknown name
                // still draws the program section header instead of failing.
                h_2.i(
                    getStringRes(composer, R.string.event_section_program),
                    a_2.p(
                        a_2.n(
                            Modifier,
                            20f, 0f, 2
                        ), 0f, 0f, 0f, 8f, 7
                    ),
                    composer,
                    48
                )
            }
        }
        // The return value carries no data. Callers only need invoke to have emitted its content
        // into the composer.
        return Unit
    }
}
