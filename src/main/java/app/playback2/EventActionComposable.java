/*
 * Wraps one of three composable calls as a two-argument callback, and the constructor used picks
 * which. Kind 0 passes its fields to SeenFlagContinuation.render, kind 1 to
 * EventComposables.PastHeader and kind 2 to EventUiKt.EventVenueInfo. Each branch takes the
 * composer from the first argument, gets flags from y0.e_2.Z, and invoke returns qf.x_2.a.
 */
package app.playback2;

import com.ixrolin.xiang.data.dto.EventDto;
import app.event.ui.EventComposables;
import app.event.ui.EventUiKt;

public final class EventActionComposable implements dg.e_2 {
    public final int kind;
    public final Object payload;
    public final int value;
    public final boolean flag;

    /**
     * Differs from the kind 1 constructor only in argument order, boolean before int, and that
     * order alone selects kind 0.
     */
    public EventActionComposable(boolean flag, int value, dg.a_2 action, int unused) {
        this.kind = 0;
        this.flag = flag;
        this.value = value;
        this.payload = action;
    }

    public final Object invoke(Object t1, Object t2) {
        y0.o_2 composer = (y0.o_2) t1;
        ((Integer) t2).intValue();
        int flags;
        // kind is final and each constructor sets it, so the payload cast in each branch matches
        // the type that constructor stored.
        switch (this.kind) {
            case 0:
                flags = y0.e_2.Z(1);
                SeenFlagContinuation.render(this.value, flags, (dg.a_2) this.payload, composer, this.flag);
                break;
            case 1:
                flags = y0.e_2.Z(385);
                EventComposables.PastHeader(this.value, flags, (dg.a_2) this.payload, composer, this.flag);
                break;
            default:
                flags = y0.e_2.Z(this.value | 1);
                EventUiKt.EventVenueInfo((EventDto) this.payload, this.flag, composer, flags);
                break;
        }
        Object unit = qf.x_2.a;
        return unit;
    }

    public EventActionComposable(int value, boolean flag, dg.a_2 action, int unused) {
        this.kind = 1;
        this.value = value;
        this.flag = flag;
        this.payload = action;
    }

    public EventActionComposable(EventDto eventDto, boolean flag, int changed) {
        this.kind = 2;
        this.payload = eventDto;
        this.flag = flag;
        this.value = changed;
    }
}
