/*
 * Renders a date header whose progress value comes from a derived state. ItemScrollProgress is
 * built from style, height and title and wrapped in derivedStateOf. The derived state is
 * remembered and rebuilt only when title changes, so a new style or height with the same title
 * keeps the old calculation.
 */
package app.event

import app.event.ui.CalendarComposables
import java.time.LocalDate
import app.dispatch2.PlaybackState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import runtime.Composers
import runtime.SnapshotStates
import runtime.State

class StickyDateHeader(
    val title: String,
    val date: LocalDate,
    val style: PlaybackState,
    val height: Float,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        val innerComposer = composer as Composer
        val flags = (changed as Number).toInt()
        if ((flags and 0x11) == 16 && (innerComposer as ComposerImpl).isSkipping()) {
            (innerComposer as ComposerImpl).skipToGroupEnd()
        } else {
            val composerImpl = innerComposer as ComposerImpl
            composerImpl.startReplaceGroup(-576377451)
            val data = this.title
            val titleChanged = composerImpl.changed(data)
            var function = composerImpl.rememberedValue()
            // Keyed on title alone, even though style and height are also captured.
            if (titleChanged || function === Composers.empty) {
                function = SnapshotStates.derivedStateOf(ItemScrollProgress(style, height, data))
                composerImpl.updateRememberedValue(function)
            }
            val data2 = function as State<*>
            composerImpl.end(false)
            // Reading value here subscribes this composition to the derived state, and the result
            // becomes a Float progress for dateHeader.
            val progress = (data2.value as Number).toFloat()
            CalendarComposables.dateHeader(date, progress, null, composerImpl, 0)
        }

        return Unit
    }
}
