/*
 * Wraps a click on a single-work card as a no-argument function that returns Unit. Variant 0
 * passes only the string from getWorkMbid to the callback. Every other variant passes the whole
 * SingleWorkCardDto, so the callback has to handle the type its variant sends.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.SingleWorkCardDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SingleWorkClickAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final SingleWorkCardDto work;

    public SingleWorkClickAction(Function1 callback, SingleWorkCardDto work, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.work = work;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String id = this.work.getWorkMbid();
                this.callback.invoke(id);
                break;
            default:
                this.callback.invoke(this.work);
                break;
        }
        return Unit.INSTANCE;
    }
}
