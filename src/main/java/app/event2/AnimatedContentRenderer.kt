/*
 * Renders the bodies of two animated-content slots from one invokable class. Kind 0 turns a rating
 * number into an emoji and a localized label laid out in a row, or shows a tap-to-rate hint when
 * the rating is outside 1 to 5. Any other kind draws a rounded, shadowed thumbnail box and loads
 * the candidate's image into it when a URL is present. Both bodies build their layout node by hand
 * through the composer in a fixed order: start a reusable node, create or reuse it, apply the
 * measure policy, composition locals, key hash and modifier, emit the children, then end the node.
 */
package app.event2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.ImageComposables
import app.geometry.ops.AppScreens
import com.ixrolin.xiang.cn.R
import com.ixrolin.xiang.data.dto.EventRecordingCandidateDto

/**
 * AnimatedContent bodies: [kind] 0 shows the attendance rating, any other value
 * shows the image of a recording candidate.
 */
class AnimatedContentRenderer(@JvmField val kind: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The arguments arrive untyped: p1 is the animated content scope, p2 the target state, p3 the
     * composer and p4 the changed flags. Each branch casts them, so a wrong argument type throws
     * ClassCastException. The result is always Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedContentScope
                val rating = (p2 as Number).toInt()
                val composer = p3 as Composer
                (p4 as Number).toInt()
                val ratingStyle = EventTheme.ratingStyle
                composer.startReplaceGroup(1430691095)
                // Stays null for any rating other than 1 to 5, for example 0 or 6, and a null pair
                // selects the hint branch below.
                val pair: Pair<String, String>?
                if (rating == 1) {
                    // Each rating opens its own replace group, so a change of rating between
                    // compositions replaces only that group's content.
                    composer.startReplaceGroup(468705130)
                    pair = Pair("😣", AppScreens.getStringRes(composer, R.string.event_attendance_rating_label_1))
                    composer.endReplaceGroup()
                } else if (rating == 2) {
                    composer.startReplaceGroup(468707498)
                    pair = Pair("😞", AppScreens.getStringRes(composer, R.string.event_attendance_rating_label_2))
                    composer.endReplaceGroup()
                } else if (rating == 3) {
                    composer.startReplaceGroup(468709866)
                    pair = Pair("😐", AppScreens.getStringRes(composer, R.string.event_attendance_rating_label_3))
                    composer.endReplaceGroup()
                } else if (rating == 4) {
                    composer.startReplaceGroup(468712234)
                    pair = Pair("🙂", AppScreens.getStringRes(composer, R.string.event_attendance_rating_label_4))
                    composer.endReplaceGroup()
                } else if (rating == 5) {
                    composer.startReplaceGroup(468714601)
                    pair = Pair("✨", AppScreens.getStringRes(composer, R.string.event_attendance_rating_label_5))
                    composer.endReplaceGroup()
                } else {
                    // The empty group keeps the group structure the same shape as the other
                    // branches when no pair is built.
                    composer.startReplaceGroup(1645324307)
                    composer.endReplaceGroup()
                    pair = null
                }
                composer.endReplaceGroup()
                if (pair == null) {
                    composer.startReplaceGroup(-1218256293)
                    val hint = AppScreens.getStringRes(composer, R.string.event_attendance_rating_tap_to_rate)
                    val fontSize = 14.sp
                    Text(hint, null, Color(4288455599L), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 3456, 0, 131058)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1218040533)
                    // Row with the emoji and its label.
                    val measurePolicy = rowMeasurePolicy(Arrangement.spacedBy(8.dp), Alignment.CenterVertically, composer, 54)
                    // These values are read before startReusableNode and are applied to the node
                    // through the updaters below.
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = materializeModifier(composer, Modifier)
                    val factory = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    // The first composition creates the layout node; later recompositions reuse
                    // the node already at this position.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    // The key hash is written to the node only on insertion or when it differs
                    // from the remembered value, so an unchanged row skips this update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash)
                        composer.apply(keyHash, setKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                    // Both Text calls run before endNode, which makes them children of the row;
                    // emitting them after endNode would attach them to the parent instead.
                    Text(pair.first, null, 0L, 18.sp, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, composer, 3072, 0, 131062)
                    val label = pair.second
                    val fontSize = 16.sp
                    Text(label, null, Color(4281811281L), fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 3456, 0, 131058)
                    // Closes the row node opened by startReusableNode; each start needs exactly
                    // one matching end.
                    composer.endNode()
                    composer.endReplaceGroup()
                }
            }
            else -> {
                val scope = p1 as AnimatedContentScope
                val candidate = p2 as EventRecordingCandidateDto
                val composer = p3 as Composer
                (p4 as Number).toInt()
                val size = EventDimens.thumbnailSize
                val sized = Modifier.size(size)
                val radius = 10.dp
                // Shadow comes before clip, so the shadow is drawn outside the clipped area;
                // background comes after clip, so it fills only the rounded shape with a 10 dp
                // radius.
                val boxModifier = sized
                    .shadow(6.dp, RoundedCornerShape(radius))
                    .clip(RoundedCornerShape(radius))
                    .background(Color(4293257195L), RectangleShape)
                // Top-start alignment without propagating minimum constraints; the image gets the
                // same thumbnailSize, so it fills the box.
                val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val modifier = materializeModifier(composer, boxModifier)
                val factory = ComposeUiNode.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash)
                    composer.apply(keyHash, setKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(modifier, ComposeUiNode.SetModifier)
                val imageUrl = candidate.imageUrl
                // The group wraps the conditional image, so an image that appears or disappears
                // does not shift the slots of the content around it.
                composer.startReplaceGroup(-1536961227)
                // A null, empty or whitespace-only URL leaves the box showing only its background
                // color.
                if (imageUrl != null && !imageUrl.isBlank()) {
                    ImageComposables.networkImage(imageUrl, null, Modifier.size(size), ContentScale.Crop, composer, 3504, 0)
                }
                composer.endReplaceGroup()
                composer.endNode()
            }
        }
        return Unit
    }

    /**
     * Shared instances that hold no state besides kind; candidateContent uses 1, but every
     * non-zero kind takes the candidate branch.
     */
    companion object {
        @JvmField
        val ratingContent = AnimatedContentRenderer(0)

        @JvmField
        val candidateContent = AnimatedContentRenderer(1)
    }
}
