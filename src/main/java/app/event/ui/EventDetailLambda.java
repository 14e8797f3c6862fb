/*
 * Holds every argument of an EventUiKt.EventCard call and replays that call when invoked with a
 * Composer. The generic invoke casts and unboxes its arguments, calls the typed invoke and returns
 * Unit.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.EventDto;

import androidx.compose.runtime.Composer;
import k1.q_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class EventDetailLambda implements Function2 {
    public final boolean $enabled;
    public final EventDto $event;
    public final boolean $expanded;
    public final q_2 $modifier;
    public final Function1 $onClose;
    public final Function1 $onOpen;
    public final boolean $selected;
    public final long $timeMillis;

    /**
     * The arguments are stored in the same order in which invoke passes them to EventCard: event,
     * onOpen, modifier, onClose, the three flags, then the time.
     */
    public EventDetailLambda(EventDto eventDto, Function1 function1, q_2 modifier, Function1 function12, boolean z, boolean z2, boolean z3, long j, int i) {
        this.$event = eventDto;
        this.$onOpen = function1;
        this.$modifier = modifier;
        this.$onClose = function12;
        this.$expanded = z;
        this.$selected = z2;
        this.$enabled = z3;
        this.$timeMillis = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The last argument is the fixed y0.e_2.Z(221185), so it is the same on every call.
        EventUiKt.EventCard(this.$event, this.$onOpen, this.$modifier, this.$onClose, this.$expanded, this.$selected, this.$enabled, this.$timeMillis, composer, y0.e_2.Z(221185));
    }
}
