/*
 * Wraps a click on a hero work as a no-argument function that passes the whole HeroWorkDto to a
 * one-argument callback and returns Unit. Both branches make the same call, so the variant does
 * not change the result.
 */
package app.event.ui;

import com.ixrolin.xiang.data.dto.HeroWorkDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HeroWorkClickAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final HeroWorkDto work;

    public HeroWorkClickAction(Function1 callback, HeroWorkDto work, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.work = work;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.work);
                break;
            default:
                this.callback.invoke(this.work);
                break;
        }
        return Unit.INSTANCE;
    }
}
