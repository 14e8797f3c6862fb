/*
 * Builds the now-playing screen body inside a BoxWithConstraints scope by emitting layout nodes
 * directly through the Composer. A full-size column holds a top spacer and bar, then an event
 * banner when the current queue entry has an associated event id. With no track it shows an empty
 * state. With a track it shows, in order: artwork, an animated compact section, a weighted spacer,
 * a padded column of progress, controls and actions, a fixed-height error area, and a bottom
 * spacer sized by the navigation bar inset. Callbacks are wrapped and remembered, so a wrapper is
 * rebuilt only when one of its inputs changes.
 */
package app.playback2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.actions.BoundAction
import app.common.CallbackAdapter
import app.motion.InitialOffset
import app.music.playback.BufferingState
import app.music.playback.ErrorState
import app.music.playback.MusicTrack
import app.music.playback.PlaybackState
import app.music.playback.PlayingState
import app.music.playback.QueueState
import app.nowplaying.NowPlayingUi
import app.geometry.ops.AppScreens

class RecordingRowContent(
    val compact: Boolean,
    val topPadding: Float,
    val track: QueueState,
    val item: MusicTrack?,
    val itemKind: PlaybackState,
    val onPlay: () -> Unit,
    val onSelect: (String) -> Unit,
    val queueId: Long?,
    val onRemove: (Long) -> Unit,
    val onShare: () -> Unit,
    val onEdit: () -> Unit,
    val onDelete: () -> Unit,
    val selectedIds: Set<String>,
    val onItemClick: (Boolean) -> Unit,
    val onMore: () -> Unit,
    val label: () -> Unit,
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: BoxWithConstraintsScope,
        composer: Composer,
        num: Int,
    ) {
        var intNum = num
        // If the caller has not recorded whether the scope changed, ask the composer and set 4 for
        // changed or 2 for unchanged. When the masked bits equal 18 below, the scope is unchanged
        // and the group can be skipped.
        if ((num and 6) == 0) {
            intNum = num or if (composer.changed(columnScope)) 4 else 2
        }
        if ((intNum and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Both values are in Dp: the width is passed to the artwork, and the height sets the size
        // of the compact section.
        val widthPx = columnScope.maxWidth
        val heightPx = columnScope.maxHeight
        val horizontalAlignment = Alignment.CenterHorizontally
        val verticalArrangement = Arrangement.Top

        // Outer column filling the whole box
        val columnMeasurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 48)
        // These are read before the node opens and then written into it, so the node carries this
        // position's key hash and the composition locals in effect here.
        val i4 = composer.compoundKeyHash
        val n3 = composer.currentCompositionLocalMap
        val composed = composer.materializeModifier(Modifier.fillMaxSize())
        val function0 = ComposeUiNode.Constructor
        // On first composition of this position a new layout node is created. Otherwise the
        // existing node is reused, and only the setters below update it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(function0)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater.set(setMeasurePolicy, columnMeasurePolicy, composer)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater.set(setLocals, n3, composer)
        val n4 = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the value remembered
        // in this slot, so recompositions that change nothing skip the write.
        if (composer.inserting || composer.rememberedValue() != i4) {
            composer.updateRememberedValue(i4)
            composer.apply(i4, n4)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater.set(setModifier, composed, composer)
        // This group wraps the whole body. Both branches of the track check close it before the
        // column node ends.
        composer.startReplaceGroup(574024563)
        // Compact mode uses 22dp side padding and the full layout uses 32dp. The same value pads
        // the banner, the artwork, the compact section, the controls and the error area.
        val horizontalPadding = if (compact) 22.dp else 32.dp
        // topPadding is a plain Float that is converted to dp after adding 8; for example, 24f
        // gives a 32dp spacer.
        Spacer(Modifier.height((topPadding + 8).dp), composer)
        NowPlayingUi.TopBar(composer, 0)
        // The id is null when nothing is playing or the entry has no associated event; a null or
        // blank id skips the banner entirely.
        val str = track.nowPlaying?.associatedEventId
        // The banner sits in its own replaceable group, so it can appear or disappear between
        // recompositions without disturbing the slots that follow it.
        composer.startReplaceGroup(-1366953588)
        if (!str.isNullOrBlank()) {
            Spacer(Modifier.height(16.dp), composer)
            val modifier = Modifier.fillMaxWidth(1f).height(40.dp).padding(horizontal = horizontalPadding)
            val cardMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Center, false)
            val i5 = composer.compoundKeyHash
            val n5 = composer.currentCompositionLocalMap
            val composed2 = composer.materializeModifier(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(function0)
            } else {
                composer.useNode()
            }
            Updater.set(setMeasurePolicy, cardMeasurePolicy, composer)
            Updater.set(setLocals, n5, composer)
            if (composer.inserting || composer.rememberedValue() != i5) {
                composer.updateRememberedValue(i5)
                composer.apply(i5, n4)
            }
            Updater.set(setModifier, composed2, composer)
            composer.startReplaceGroup(1732719802)
            // The onSelect wrapper is rebuilt only on the first pass (the slot holds Empty) or
            // when onSelect changes. Otherwise the remembered instance is reused, so EventBanner
            // receives the same callback object.
            val predicate = composer.changed(onSelect)
            var intNum2 = composer.rememberedValue()
            if (predicate || intNum2 === Composer.Empty) {
                intNum2 = CallbackAdapter(21, onSelect)
                composer.updateRememberedValue(intNum2)
            }
            val function1 = intNum2 as (String) -> Unit
            composer.endReplaceGroup()
            // The banner gets the event id and the wrapped onSelect; the two null arguments are
            // left at their defaults.
            AppScreens.EventBanner(str, function1, null, null, composer, 0)
            composer.endNode()
        }

        composer.endReplaceGroup()
        Spacer(Modifier.height(12.dp), composer)
        composer.startReplaceGroup(-1366933907)
        val item = this@RecordingRowContent.item
        // With no track, the empty state is shown and both the track-presence group and the outer
        // body group are closed here. The other branch closes them at different points, so each
        // branch must end exactly the groups it opened.
        if (item == null) {
            NowPlayingUi.EmptyState(composer, 0)
            composer.endReplaceGroup()
            composer.endReplaceGroup()
        } else {
            // With a track, the small presence group is closed at once; everything after it stays
            // in the outer body group until the end of this branch.
            composer.endReplaceGroup()
            val state = itemKind
            val isPlaying = state is PlayingState
            // isPlaying is true only for PlayingState, while z is also true for BufferingState.
            // Artwork receives z, and Controls later receives the two flags separately.
            val z = isPlaying || state is BufferingState
            NowPlayingUi.Artwork(
                item,
                z,
                compact,
                horizontalPadding,
                widthPx,
                onPlay,
                onSelect,
                str,
                composer,
                0
            )
            // Height of the compact track content: a third of the available height, at most 280dp
            val compactHeight = maxOf(0.dp, heightPx * 0.34f).coerceAtMost(280.dp)
            // Enter fades in over 180ms, combined with the transition built from the remembered
            // offset function; exit fades out over 160ms.
            val enterTransition = fadeIn(tween(180))
            composer.startReplaceGroup(-1366908732)
            var function12 = composer.rememberedValue()
            // InitialOffset(3) depends on no parameter, so it is created once and remembered with
            // no change check.
            if (function12 === Composer.Empty) {
                function12 = InitialOffset(3)
                composer.updateRememberedValue(function12)
            }
            val function13 = function12 as (Int) -> Int
            composer.endReplaceGroup()
            // The compact section is visible only when compact is true. Its content gets the
            // padding, the track and compactHeight; for example, a 600dp box height gives 204dp,
            // while 900dp gives 306dp, which is capped to 280dp.
            AnimatedVisibility(
                compact,
                null,
                enterTransition + v.z_2.i(function13),
                fadeOut(tween(160)),
                null,
                rememberComposableLambda(
                    1537902743,
                    CompactTrackContent(horizontalPadding, item, compactHeight),
                    composer
                ),
                composer,
                1600518
            )
            // invoke receives a box scope rather than a column scope, so weight is taken from
            // ColumnScopeInstance. The weighted spacer takes the leftover height, pushing the
            // controls and the error area to the bottom.
            Spacer(with(ColumnScopeInstance) { Modifier.weight(1f) }, composer)

            // Progress, controls and track actions
            val controlsModifier = Modifier.fillMaxWidth(1f).padding(horizontal = horizontalPadding)
            // The controls column shares the outer column's top arrangement and centred alignment,
            // but spans the full width inside the horizontal padding.
            val controlsMeasurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 48)
            val i6 = composer.compoundKeyHash
            val n6 = composer.currentCompositionLocalMap
            val composed3 = composer.materializeModifier(controlsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(function0)
            } else {
                composer.useNode()
            }
            Updater.set(setMeasurePolicy, controlsMeasurePolicy, composer)
            Updater.set(setLocals, n6, composer)
            if (composer.inserting || composer.rememberedValue() != i6) {
                composer.updateRememberedValue(i6)
                composer.apply(i6, n4)
            }
            Updater.set(setModifier, composed3, composer)
            // The duration stays null when the track has none, and Progress receives it as a
            // nullable Long.
            val duration = item.duration?.toLong()
            NowPlayingUi.Progress(
                state,
                queueId,
                duration,
                onRemove,
                composer,
                0
            )
            Spacer(Modifier.height(28.dp), composer)
            NowPlayingUi.Controls(
                isPlaying,
                state is BufferingState,
                onShare,
                onEdit,
                onDelete,
                composer,
                0
            )
            Spacer(Modifier.height(12.dp), composer)
            NowPlayingUi.SecondaryActions(composer, 0)
            Spacer(Modifier.height(12.dp), composer)
            composer.startReplaceGroup(1732808757)
            // Both onItemClick and compact are captured by BoundAction, so a change to either one
            // replaces the remembered action.
            val predicate2 = composer.changed(onItemClick) or composer.changed(compact)
            var intNum4 = composer.rememberedValue()
            if (predicate2 || intNum4 === Composer.Empty) {
                intNum4 = BoundAction(onItemClick, compact, 1)
                composer.updateRememberedValue(intNum4)
            }
            val itemAction = intNum4 as () -> Unit
            composer.endReplaceGroup()
            composer.startReplaceGroup(1732811145)
            val predicate3 = composer.changed(onSelect)
            var function16 = composer.rememberedValue()
            if (predicate3 || function16 === Composer.Empty) {
                // This uses the same change check as the banner wrapper, but kind 22 makes the
                // result be used as a (MusicTrack) -> Unit for TrackActions.
                function16 = CallbackAdapter(22, onSelect)
                composer.updateRememberedValue(function16)
            }
            val function17 = function16 as (MusicTrack) -> Unit
            composer.endReplaceGroup()
            NowPlayingUi.TrackActions(
                item,
                selectedIds,
                compact,
                itemAction,
                function17,
                onMore,
                composer,
                0
            )
            // Closes the controls column that was opened before Progress.
            composer.endNode()

            // Area for the playback error, if any
            val errorBoxModifier =
                Modifier.fillMaxWidth(1f).height(96.dp).padding(horizontal = horizontalPadding)
            // The error area always reserves 96dp, whether or not an error is shown, so the
            // controls above it do not move when an error appears or clears.
            val errorBoxMeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopCenter, false)
            val i7 = composer.compoundKeyHash
            val n7 = composer.currentCompositionLocalMap
            val composed4 = composer.materializeModifier(errorBoxModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(function0)
            } else {
                composer.useNode()
            }
            Updater.set(setMeasurePolicy, errorBoxMeasurePolicy, composer)
            Updater.set(setLocals, n7, composer)
            if (composer.inserting || composer.rememberedValue() != i7) {
                composer.updateRememberedValue(i7)
                composer.apply(i7, n4)
            }
            Updater.set(setModifier, composed4, composer)
            // Only an ErrorState fills the area; any other state leaves the fixed-height box
            // empty.
            val err = state as? ErrorState
            composer.startReplaceGroup(1732827787)
            // The error column is in its own replaceable group, so it can come and go while the
            // enclosing box node stays in place.
            if (err != null) {
                val errorMeasurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 48)
                val i8 = composer.compoundKeyHash
                val n8 = composer.currentCompositionLocalMap
                val composed5 = composer.materializeModifier(Modifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(function0)
                } else {
                    composer.useNode()
                }
                Updater.set(setMeasurePolicy, errorMeasurePolicy, composer)
                Updater.set(setLocals, n8, composer)
                if (composer.inserting || composer.rememberedValue() != i8) {
                    composer.updateRememberedValue(i8)
                    composer.apply(i8, n4)
                }
                Updater.set(setModifier, composed5, composer)
                Spacer(Modifier.height(16.dp), composer)
                // The error message uses the theme's bodyMedium style, drawn in white at 95%
                // alpha.
                val pBarCom = err.message
                val sTypTxt = composer.consume(LocalTypography).bodyMedium
                Text(
                    pBarCom,
                    null,
                    Color.White.copy(alpha = 0.95f),
                    0L,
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
                    sTypTxt,
                    composer,
                    384,
                    0,
                    65530
                )
                Spacer(Modifier.height(8.dp), composer)
                // Pressing the button invokes the label callback; its content is the shared
                // errorActionContent.
                TextButton(
                    label,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    NowPlayingSingletons.errorActionContent,
                    composer,
                    805306368,
                    510
                )
                composer.endNode()
            }
            composer.endReplaceGroup()
            // Closes the fixed-height error box, whether or not the inner error column was
            // emitted.
            composer.endNode()
            // Keeps the content above the navigation bar
            Spacer(
                Modifier.height(
                    WindowInsetsHolder.current(composer).navigationBars.asPaddingValues(composer)
                        .calculateBottomPadding() + 12.dp
                ),
                composer
            )
            // Closes the outer body group on the track branch, matching the early close in the
            // empty-state branch.
            composer.endReplaceGroup()
        }
        // Closes the full-size column node opened at the start, which both branches share.
        composer.endNode()
    }
}
