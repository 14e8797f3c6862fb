/*
 * Emits a full-width column with horizontal padding that stacks a 12 dp spacer above the track
 * details, whose height is capped at topPadding dp. Only the composer argument is read, and there
 * is no skip check, so each invocation emits the column again.
 */
package app.playback2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.common.CommonUi
import app.compose.NodeUpdates
import app.music.playback.MusicTrack

/**
 * paddingHorizontal and topPadding are dp amounts. topPadding serves as the maximum height of the
 * details, not as padding.
 */
class ContentLayout(
    private val paddingHorizontal: Float,
    private val track: MusicTrack,
    private val topPadding: Float,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val modifier = Modifier.fillMaxWidth(1.0f).padding(horizontal = paddingHorizontal.dp)

        // Column node with the measure policy, locals, key hash and modifier
        val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = materializeModifier(modifier, composer)
        val factory = ComposeUiNode.Constructor
        // Opens the column node, creating it only while inserting and otherwise reusing it. The
        // property sets must come before the children, and endNode closes the node.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // Applied only on insert or when the remembered key hash differs.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            NodeUpdates.applyKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

        Spacer(Modifier.height(12.dp), composer)
        // For example, topPadding 180 lets the details grow up to 180 dp tall.
        val detailsModifier = Modifier.fillMaxWidth(1.0f).heightIn(max = topPadding.dp)
        CommonUi.TrackDetails(track, detailsModifier, composer, 0)
        composer.endNode()
        return Unit
    }
}
