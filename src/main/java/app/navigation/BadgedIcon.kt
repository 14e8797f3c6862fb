/*
 * Draws a circular badge as a composable lambda over BoxScope. The caller's color becomes a 1.5.dp
 * circular border, and a fixed color constant is passed as the fill argument. The description is
 * attached through a remembered SemanticsAction with index 0, which hands it to t_2.d, and
 * recompositions with the same text reuse that one instance.
 */
package app.navigation

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.coroutine.z_2

class BadgedIcon(
    val color: Color,
    val description: String,
) : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(
        scope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skips only when (changed and 17) equals 16, that is bit 4 set and bit 0 clear, and the
        // composer allows skipping; for example changed = 16 skips, while 17 or 0 runs the body.
        if (
            (changed and 17) == 16 &&
            composer.skipping
        ) {
            composer.skipToGroupEnd()
        } else {
            val badgeColor = Color(0xFFE7000B)
            val badgeModifier = d_2.m(
                Modifier,
                10.dp,
            )
                .clip(CircleShape)
                .border(
                    1.5.dp,
                    color,
                    CircleShape,
                )
            composer.startReplaceGroup(
                1823343486,
            )
            val descriptionChanged = composer.changed(
                description,
            )
            // On first composition the slot holds Composer.Empty, so the block is also created
            // then, not only on a description change.
            var semanticsBlock = composer.rememberedValue()
            // Recreate the semantics block only when the description changes.
            if (descriptionChanged || semanticsBlock == Composer.Empty) {
                semanticsBlock = SemanticsAction(description, 0)
                composer.updateRememberedValue(semanticsBlock)
            }
            composer.endReplaceGroup()

            z_2.a(
                badgeModifier.semantics(
                    false,
                    semanticsBlock as SemanticsPropertyReceiver.() -> Unit,
                ),
                badgeColor,
                0L,
                composer,
                48,
            )
        }
    }
}
