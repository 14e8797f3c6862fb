package app.event

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.playback2.VolumeFractionCallback
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Coroutine bodies used by the events screens.
 *
 * - Emits a tick immediately, then every 60 s; when the date has changed,
 *   it stores the new date in [EventsViewModel2] and refreshes.
 * - Forwards taps on a pointer-input scope to a [VolumeFractionCallback].
 */
internal class EventsClockTicker {

    /** Emits a tick every 60 s. When the date rolls over, stores the new date and refreshes. */
    suspend fun tickDates(
        viewModel: EventsViewModel2,
        collector: FlowCollector<Long>,
    ) {
        // The counter starts at 0 and only goes up, so collectors see 0, 1, 2, … with one value
        // per minute.
        var tick = 0L
        while (true) {
            // Emitting before the delay hands collectors tick 0 at once instead of after the first
            // minute.
            collector.emit(tick)
            delay(60_000)
            val newDate = LocalDate.now()
            // The date is checked only after each 60 s wait, so a rollover is noticed up to a
            // minute late, and refreshDate runs once per change.
            if (newDate != viewModel.today.value) {
                viewModel.today.value = newDate
                viewModel.refreshDate()
            }
            tick++
        }
    }

    /** Detects taps on [scope] and hands each one to a [VolumeFractionCallback]. */
    suspend fun playFraction(scope: PointerInputScope, onFraction: (Float) -> Unit, intervalMs: Long) {
        scope.detectTapGestures(onTap = VolumeFractionCallback(scope, onFraction, intervalMs))
    }

}
