/*
 * Supplies a ButtonScope body that builds a row with RowDefaults.measurePolicy, spacing its
 * children 12 apart and centering them vertically. It puts the caller's content lambda first and
 * the label text after it. The row node is started and given its measure policy, locals, key hash
 * and modifier before content runs, so both children land inside it, and end(true) closes it.
 */
package app.curated

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.d_2
import app.compose.Composer
import app.compose.ComposerImpl
import app.compose.Updater
import app.compose.lambda.ComposableLambda
import app.compose.layout.Arrangement
import app.compose.layout.ButtonScope
import app.compose.layout.RowDefaults
import app.compose.node.ComposeNodeLayout
import app.compose.ui.Alignment2
import app.compose.ui.ComposedModifier
import app.compose.ui.ModifierCompanion
import app.functions.ComposeFunction3
import app.ui.coroutine.LocalTextStyles
import app.ui.coroutine.MaterialTypography
import app.ui.coroutine.TextKt2
import app.workdetail.SupportUtils

class TextButtonContent(
    val content: ComposableLambda,
    val label: String,
    val kind: Int,
) : ComposeFunction3 {
    override fun invoke(
        any1: Any,
        any2: Any,
        any3: Any,
    ): Any {
        val rowScope = any1 as ButtonScope
        val composer = any2 as Composer
        val changed = (any3 as Number).toInt()
        // Skips only when bit 0 of changed is clear, bit 4 is set and the composer is skipping.
        // For example, changed=16 may skip, while changed=17 always emits.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val fillMaxWidth =
                a_2.n(d_2.d(ModifierCompanion.INSTANCE, 1.0f), 0f, 4f, 1)
            val alignment = Alignment2.centerVertically
            val rowPolicy = RowDefaults.measurePolicy(Arrangement.spacedBy(12f), alignment, composer, 54)
            val compose = (composer as ComposerImpl)
            val tag = compose.compoundKeyHash
            val modifier = compose.currentCompositionLocalMap()
            val modifier2 = ComposedModifier.materialize(fillMaxWidth, composer)
            val mediumEntries = ComposeNodeLayout.nodeFactory
            compose.startReusableNode()
            // A fresh node is created only while inserting; otherwise the existing row node is
            // reused.
            if (compose.inserting) {
                compose.createNode(mediumEntries)
            } else {
                compose.useNode()
            }
            Updater.set(ComposeNodeLayout.setMeasurePolicy, rowPolicy, composer)
            Updater.set(ComposeNodeLayout.setCompositionLocalMap, modifier, composer)
            val any = ComposeNodeLayout.setCompositeKeyHash
            // The key hash is rewritten only on insertion, or when the remembered value differs
            // from the current hash.
            if (compose.inserting || compose.rememberedValue() !=
                tag
            ) {
                SupportUtils.updateCompositeKeyHash(tag, compose, tag, any)
            }
            Updater.set(ComposeNodeLayout.setModifier, modifier2, composer)
            // content runs before the label, so it is the first child of the row. It always
            // receives changed flags 0.
            content.invoke(composer, 0)
            // bodyLarge is read from LocalTextStyles on each composition, so the label follows the
            // surrounding typography.
            val style = (compose.consume(LocalTextStyles.local) as MaterialTypography).bodyLarge
            TextKt2.text(
                label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                composer, 0, 0, 65534,
            )
            // Closes the row node. Each startReusableNode needs this matching end.
            compose.end(true)
        }
        return Unit
    }
}
