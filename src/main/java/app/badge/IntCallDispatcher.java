/*
 * Captures up to four objects and two ints for one of five composable calls, chosen by state, and
 * replays the call through invoke. Cases 0 and 1 OR secondInt with 1 for nextChangedFlags and pass
 * firstInt as an ordinary argument. The other branches use firstInt for the flags and pass
 * secondInt after them. thirdArg is typed as Modifier and is passed to every target without a
 * cast.
 */
package app.badge;

import com.ixrolin.xiang.data.dto.EventDto;

import java.util.ArrayList;
import java.util.List;

import app.ui.hero.HeroUiUtils;

// Restart lambda shared by several composables; state selects which one is invoked again.
public final class IntCallDispatcher
        implements app.functions.ComposeFunction2 {
    /**
     * Values 0 to 3 select a branch; any other value falls to NetworkImage.
     */
    public final int state;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * The only field with a concrete type, so no branch casts it.
     */
    public final app.modifier.Modifier thirdArg;
    public final Object fourthArg;
    public final int firstInt;
    public final int secondInt;

    /**
     * Takes state as its last parameter; the two specialised overloads fix state at 1 and 0.
     */
    public IntCallDispatcher(Object firstArg, Object secondArg, app.modifier.Modifier thirdArg, Object fourthArg, int firstInt, int secondInt, int state) {
        this.state = state;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (state) {
            case 0: {
                List firstArg = (List) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.functions.Action fourthArg = (app.functions.Action) this.fourthArg;
                // changedArg is only checked: a non-Integer throws ClassCastException and null
                // throws NullPointerException, and its value is never used.
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // secondInt carries the flags here because firstInt is passed to ComposersSection
                // as a plain value.
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.secondInt | 1);
                CollectionComponents.ComposersSection(firstArg, secondArg, fourthArg, this.thirdArg, this.firstInt, composer, changedFlags);
                break;
            }
            case 1: {
                ArrayList firstArg = (ArrayList) this.firstArg;
                String fourthArg = (String) this.fourthArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.secondInt | 1);
                // WorkList takes firstInt second, right after the ArrayList, while
                // ComposersSection takes it after the Modifier.
                app.ui.event.EventDetailComposablesKt.WorkList(firstArg, this.firstInt, fourthArg, secondArg, this.thirdArg, composer, changedFlags);
                break;
            }
            case 2: {
                EventDto firstArg = (EventDto) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.functions.Action fourthArg = (app.functions.Action) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                // From this branch on, firstInt supplies the flags and secondInt is appended after
                // them.
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.firstInt | 1);
                app.ui2.WorkUiKt.EventItem(firstArg, secondArg, this.thirdArg, fourthArg, composer, changedFlags, this.secondInt);
                break;
            }
            case 3: {
                String firstArg = (String) this.firstArg;
                String secondArg = (String) this.secondArg;
                app.functions.ComposeFunction2 fourthArg = (app.functions.ComposeFunction2) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.firstInt | 1);
                app.ui2.ComposeLayouts.titledContent(firstArg, secondArg, this.thirdArg, fourthArg, composer, changedFlags, this.secondInt);
                break;
            }
            // firstArg goes to NetworkImage as an uncast Object, and the String comes from
            // secondArg.
            default: {
                String secondArg = (String) this.secondArg;
                app.image.ImageOptions fourthArg = (app.image.ImageOptions) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(this.firstInt | 1);
                HeroUiUtils.NetworkImage(this.firstArg, secondArg, this.thirdArg, fourthArg, composer, changedFlags, this.secondInt);
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Parameters follow WorkList's argument order rather than the field order; state is fixed at
     * 1.
     */
    public IntCallDispatcher(ArrayList firstArg, int firstInt, String fourthArg, app.functions.Function1 secondArg, app.modifier.Modifier thirdArg, int secondInt) {
        this.state = 1;
        this.firstArg = firstArg;
        this.firstInt = firstInt;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.secondInt = secondInt;
    }

    /**
     * Fixes state 0 and stores the Action in fourthArg, where case 0 reads it.
     */
    public IntCallDispatcher(List firstArg, app.functions.Function1 secondArg, app.functions.Action fourthArg, app.modifier.Modifier thirdArg, int firstInt, int secondInt) {
        this.state = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.firstInt = firstInt;
        this.secondInt = secondInt;
    }
}
