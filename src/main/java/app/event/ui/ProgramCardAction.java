/*
 * Wraps a click on a program card as a no-argument function that returns Unit. Variant 0 passes
 * only the card's event id string to the callback. Any other variant passes the whole
 * EventProgramCardDto, so the callback must accept whichever type its variant sends.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.EventProgramCardDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProgramCardAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final EventProgramCardDto program;

    public ProgramCardAction(Function1 callback, EventProgramCardDto program, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.program = program;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String id = this.program.getEventId();
                this.callback.invoke(id);
                break;
            default:
                this.callback.invoke(this.program);
                break;
        }
        return Unit.INSTANCE;
    }
}
