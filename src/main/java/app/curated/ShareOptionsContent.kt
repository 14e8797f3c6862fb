/*
 * Supplies two composable bodies that each lay out two labeled entries, with firstAction wired to
 * the first entry and secondAction to the second. Kind 0 runs in a DropdownMenuScope and emits a
 * node holding the ShareTargets.wechatChat and ShareTargets.wechatMoments entries, followed by a
 * spacer. Every other kind runs as a LazyItemScope item and emits the albums and playlists
 * shortcuts. Both branches build their layout node by hand in the same order: measure policy,
 * composition locals, key hash and modifier, then the children, then end(true).
 */
package app.curated

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.compose.Composer
import app.compose.ComposerImpl
import app.compose.Updater
import app.compose.lazy.LazyItemScope
import app.compose.layout.Arrangement
import app.compose.layout.BoxMeasurePolicy
import app.compose.layout.DropdownMenuScope
import app.compose.layout.SpacerKt2
import app.compose.node.ComposeNodeLayout
import app.compose.ui.Alignment2
import app.compose.ui.ComposedModifier
import app.compose.ui.ModifierCompanion
import app.functions.Action
import app.functions.ComposeFunction3
import app.geometry.ops.AppScreens
import app.media.ContentSources
import app.shortcuts.LibraryShortcutsKt
import app.ui.util.ComposeUiUtils
import app.workdetail.SupportUtils
import com.ixrolin.xiang.cn.R

/**
 * Which entry each action drives depends only on argument order, so swapping firstAction and
 * secondAction swaps what the two entries do.
 */
class ShareOptionsContent(
    val firstAction: Action,
    val secondAction: Action,
    val kind: Int,
) : ComposeFunction3 {
    /**
     * An any1 of the wrong scope type for the kind fails at its cast with ClassCastException. Both
     * branches return Unit.
     */
    override fun invoke(
        any1: Any,
        any2: Any,
        any3: Any,
    ): Any =
        when (kind) {
            0 -> {
                val dropdownMenuScope = any1 as DropdownMenuScope
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                // This is the same skip test as the other content lambdas: changed=16 with a
                // skipping composer jumps to the group end, while changed=17 always emits.
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val fillMaxWidth =
                        a_2.m(
                            d_2.d(ModifierCompanion.INSTANCE, 1f),
                            24f,
                            8f,
                        )
                    // The children are spaced 4 apart and aligned with Alignment2.start through
                    // BoxMeasurePolicy.measurePolicy.
                    val arrangement = Arrangement.spacedBy(4f)
                    val alignment =
                        Alignment2.start
                    val modifier =
                        BoxMeasurePolicy.measurePolicy(
                            arrangement,
                            alignment,
                            composer,
                            6,
                        )
                    val composerImpl = composer as ComposerImpl
                    val compositeKeyHashCode = composerImpl.compoundKeyHash
                    val modifier2 = composerImpl.currentCompositionLocalMap()
                    val modifier3 = ComposedModifier.materialize(fillMaxWidth, composer)
                    val mediumEntries = ComposeNodeLayout.nodeFactory
                    // A new node is created only while inserting; otherwise the existing one is
                    // reused. The entries and the spacer emitted before end(true) become its
                    // children.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(mediumEntries)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(ComposeNodeLayout.setMeasurePolicy, modifier, composer)
                    Updater.set(ComposeNodeLayout.setCompositionLocalMap, modifier2, composer)
                    val compose = ComposeNodeLayout.setCompositeKeyHash
                    // The key hash is rewritten only on insertion, or when the remembered value no
                    // longer matches the current hash.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHashCode) {
                        SupportUtils.updateCompositeKeyHash(compositeKeyHashCode, composerImpl, compositeKeyHashCode, compose)
                    }
                    Updater.set(ComposeNodeLayout.setModifier, modifier3, composer)
                    // Each label is resolved through AppScreens.stringResource during composition,
                    // next to the target and the action it triggers.
                    ComposeUiUtils.firstSubLabel(
                        ShareTargets.wechatChat,
                        AppScreens.stringResource(composer, R.string.work_share_wechat_chat),
                        firstAction,
                        composer,
                        6,
                    )
                    ComposeUiUtils.firstSubLabel(
                        ShareTargets.wechatMoments,
                        AppScreens.stringResource(composer, R.string.work_share_wechat_moments),
                        secondAction,
                        composer,
                        6,
                    )
                    // The spacer is emitted inside the same node, so it takes part in that node's
                    // spaced layout after the two entries.
                    SpacerKt2.spacer(
                        d_2.e(ModifierCompanion.INSTANCE, 16f),
                        composer,
                    )
                    // Closes the node started above. Without it, the composer's groups would be
                    // left unbalanced.
                    composerImpl.end(true)
                }
                Unit
            }

            else -> {
                // Every kind other than 0, negative values included, lands here, and any1 must
                // then be a LazyItemScope.
                val lazyItemScope = any1 as LazyItemScope
                val composer = any2 as Composer
                val changed = (any3 as Number).toInt()
                if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val arrangement = Arrangement.spacedBy(2f)
                    val alignment =
                        Alignment2.start
                    val modifier =
                        BoxMeasurePolicy.measurePolicy(
                            arrangement,
                            alignment,
                            composer,
                            6,
                        )
                    val composerImpl = composer as ComposerImpl
                    val compositeKeyHashCode = composerImpl.compoundKeyHash
                    val modifier2 = composerImpl.currentCompositionLocalMap()
                    // Unlike kind 0, this node materializes the bare companion modifier, so no
                    // extra modifier wraps the two shortcuts.
                    val modifier3 = ComposedModifier.materialize(ModifierCompanion.INSTANCE, composer)
                    val mediumEntries = ComposeNodeLayout.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(mediumEntries)
                    } else {
                        composerImpl.useNode()
                    }
                    Updater.set(ComposeNodeLayout.setMeasurePolicy, modifier, composer)
                    Updater.set(ComposeNodeLayout.setCompositionLocalMap, modifier2, composer)
                    val compose = ComposeNodeLayout.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHashCode) {
                        SupportUtils.updateCompositeKeyHash(compositeKeyHashCode, composerImpl, compositeKeyHashCode, compose)
                    }
                    Updater.set(ComposeNodeLayout.setModifier, modifier3, composer)
                    // ContentSources.albums gets firstAction and ContentSources.playlists gets
                    // secondAction, matching the order of the constructor arguments.
                    LibraryShortcutsKt.shortcutItem(
                        ContentSources.albums,
                        AppScreens.stringResource(composer, R.string.library_shortcut_albums),
                        firstAction,
                        composer,
                        6,
                    )
                    LibraryShortcutsKt.shortcutItem(
                        ContentSources.playlists,
                        AppScreens.stringResource(composer, R.string.library_shortcut_playlists),
                        secondAction,
                        composer,
                        6,
                    )
                    // Closes the node started above, after both shortcut items have been emitted
                    // into it.
                    composerImpl.end(true)
                }
                Unit
            }
        }
}
