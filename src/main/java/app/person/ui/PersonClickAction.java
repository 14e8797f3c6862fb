/*
 * Wraps a PersonDto and a one-argument callback into a no-argument action. Invoking it calls the
 * callback once, with either the whole person or its getMbid() value, as kind decides.
 */
package app.person.ui;

import com.ixrolin.xiang.data.dto.PersonDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PersonClickAction implements Function0 {
    /**
     * Kinds 0 and 3 pass the PersonDto itself, while 1, 2, 4 and any other value pass getMbid().
     */
    public final int kind;
    public final Function1 callback;
    public final PersonDto person;

    public PersonClickAction(Function1 callback, PersonDto person, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.person = person;
    }

    @Override
    public final Object invoke() {
        // The callback's return value is dropped and Unit is returned. For example, kind 9 falls
        // to default and hands over the getMbid() result.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.person);
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.person.getMbid());
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke(this.person.getMbid());
                return Unit.INSTANCE;
            case 3:
                this.callback.invoke(this.person);
                return Unit.INSTANCE;
            case 4:
                this.callback.invoke(this.person.getMbid());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.person.getMbid());
                return Unit.INSTANCE;
        }
    }
}
