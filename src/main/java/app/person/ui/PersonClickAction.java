package app.person.ui;

import com.ixrolin.xiang.data.dto.PersonDto;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Calls the callback with data from one person. kind decides what is passed.
 */
public final class PersonClickAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final PersonDto person;

    public PersonClickAction(Function1 function1, PersonDto personDto, int i) {
        this.kind = i;
        this.callback = function1;
        this.person = personDto;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 pass the whole PersonDto. Every other value, unknown ones included, passes
        // only mbid, so the callback must accept the matching type.
        switch (this.kind) {
            case 0:
                PersonDto personDto = this.person;
                this.callback.invoke(personDto);
                return Unit.INSTANCE;
            case 1:
                PersonDto personDto2 = this.person;
                this.callback.invoke(personDto2.getMbid());
                return Unit.INSTANCE;
            case 2:
                PersonDto personDto3 = this.person;
                this.callback.invoke(personDto3.getMbid());
                return Unit.INSTANCE;
            case 3:
                PersonDto personDto4 = this.person;
                this.callback.invoke(personDto4);
                return Unit.INSTANCE;
            case 4:
                PersonDto personDto5 = this.person;
                this.callback.invoke(personDto5.getMbid());
                return Unit.INSTANCE;
            default:
                PersonDto personDto6 = this.person;
                this.callback.invoke(personDto6.getMbid());
                return Unit.INSTANCE;
        }
    }
}
