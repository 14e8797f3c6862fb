/*
 * Packs the arguments of one of four composables into loosely typed fields and calls that
 * composable when Compose invokes it with a composer. Four constructors each fix kind and store
 * their parameters in the shared slots. Kind 0 draws TimelineComposables.recordingsSection, 1
 * favoriteWorksSection, 2 SocialScreenComposables.PermissionCard and 3
 * SearchComponentsKt.composerResultRow. invoke casts every slot back to the type its constructor
 * stored, so a slot can hold a callback for one kind and a String or Set for another. Each branch
 * passes flags | 1 through y0.e_2.Z as the changed argument.
 */
package app.actions;

import app.social.EventChannel;
import app.timeline.TimelineEntry;
import app.search.ui.SearchComponentsKt;
import app.ui2.SocialScreenComposables;
import app.ui2.WorkUiKt;
import app.person.ui.ReadyResults;
import dg.Function1;
import qf.Unit;
import x1.ImageVector;
import k1.Modifier;
import y0.Composer;

import java.util.ArrayList;
import java.util.Set;

public final class MultiParamLambda implements dg.e_2 {
    /**
     * Holds the content lambda: a dg.e_2 for kind 1 and a dg.a_2 for the other kinds, cast back to
     * the matching type in each branch.
     */
    public final qf.c_2 content;
    public final Object callbackFive;
    public final Object callbackSix;
    public final int flags;
    /**
     * The primary value of the call: a TimelineEntry, ArrayList, ImageVector or ReadyResults for
     * kinds 0 to 3.
     */
    public final Object items;
    public final Object callbackOne;
    public final Object callbackTwo;
    /**
     * An EventChannel for kinds 0 and 1, a Modifier for kind 2 and a Set for kind 3.
     */
    public final Object state;
    public final Object callbackThree;
    public final Object callbackFour;

    /**
     * Kind 1 constructor; its content is the dg.e_2 that favoriteWorksSection receives after the
     * five callbacks.
     */
    public MultiParamLambda(ArrayList items, Function1 callbackOne, Function1 callbackTwo, Function1 callbackThree, Function1 callbackFour,
                            Function1 callbackFive, dg.e_2 content, Function1 callbackSix, EventChannel state, int flags) {
        this.kind = 1;
        this.items = items;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.callbackFive = callbackFive;
        this.content = content;
        this.callbackSix = callbackSix;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        // Each case reads the fields into locals in the argument order of its target, which
        // differs from field declaration order, so these lines must change together with the
        // constructor that fills them.
        switch (kind) {
            case 0: {
                var items = (TimelineEntry) this.items;
                Function1 callbackOne = (Function1) this.callbackOne;
                dg.a_2 content = (dg.a_2) this.content;
                Function1 callbackTwo = (Function1) this.callbackTwo;
                Function1 callbackThree = (Function1) this.callbackThree;
                Function1 callbackFour = (Function1) this.callbackFour;
                Function1 callbackFive = (Function1) this.callbackFive;
                Function1 callbackSix = (Function1) this.callbackSix;
                EventChannel state = (EventChannel) this.state;
                int changed = y0.e_2.Z(this.flags | 1);

                // content is passed second here, between callbackOne and callbackTwo, matching the
                // kind 0 constructor's parameter order.
                TimelineComposables.recordingsSection(items, callbackOne, content, callbackTwo, callbackThree, callbackFour, callbackFive, callbackSix, state, composer, changed);

                return Unit.a;
            }
            case 1: {
                var items = (ArrayList) this.items;
                Function1 callbackOne = (Function1) this.callbackOne;
                Function1 callbackTwo = (Function1) this.callbackTwo;
                Function1 callbackThree = (Function1) this.callbackThree;
                Function1 callbackFour = (Function1) this.callbackFour;
                Function1 callbackFive = (Function1) this.callbackFive;
                dg.e_2 content = (dg.e_2) this.content;
                Function1 callbackSix = (Function1) this.callbackSix;
                EventChannel state = (EventChannel) this.state;
                int changed = y0.e_2.Z(this.flags | 1);

                TimelineComposables.favoriteWorksSection(items, callbackOne, callbackTwo, callbackThree, callbackFour, callbackFive, content, callbackSix, state, composer, changed);

                return Unit.a;
            }
            // In kind 2 the callback slots carry five Strings and one WorkUiKt value rather than
            // functions, and state carries the Modifier.
            case 2: {
                var items = (ImageVector) this.items;
                String callbackOne = (String) this.callbackOne;
                WorkUiKt callbackTwo = (WorkUiKt) this.callbackTwo;
                String callbackThree = (String) this.callbackThree;
                String callbackFour = (String) this.callbackFour;
                String callbackFive = (String) this.callbackFive;
                String callbackSix = (String) this.callbackSix;
                dg.a_2 content = (dg.a_2) this.content;
                Modifier state = (Modifier) this.state;
                int changed = y0.e_2.Z(this.flags | 1);

                SocialScreenComposables.PermissionCard(items, callbackOne, callbackTwo, callbackThree, callbackFour, callbackFive, callbackSix, content, state, composer, changed);

                return Unit.a;
            }
            // Handles kind 3 and any other value; state is cast to a Set here and passed between
            // content and callbackFive.
            default: {
                var items = (ReadyResults) this.items;
                Function1 callbackOne = (Function1) this.callbackOne;
                Function1 callbackTwo = (Function1) this.callbackTwo;
                Function1 callbackThree = (Function1) this.callbackThree;
                Function1 callbackFour = (Function1) this.callbackFour;
                dg.a_2 content = (dg.a_2) this.content;
                Set state = (Set) this.state;
                Function1 callbackFive = (Function1) this.callbackFive;
                Function1 callbackSix = (Function1) this.callbackSix;
                // With flags 0 the value passed to y0.e_2.Z is 1, as in the other three branches.
                int changed = y0.e_2.Z(this.flags | 1);

                SearchComponentsKt.composerResultRow(items, callbackOne, callbackTwo, callbackThree, callbackFour, content, state, callbackFive, callbackSix, composer, changed);

                return Unit.a;
            }
        }
    }

    public final int kind;

    /**
     * Kind 0 constructor; content is a dg.a_2 that is stored before the remaining callbacks.
     */
    public MultiParamLambda(TimelineEntry items, Function1 callbackOne, dg.a_2 content, Function1 callbackTwo, Function1 callbackThree,
                            Function1 callbackFour, Function1 callbackFive, Function1 callbackSix, EventChannel state, int flags) {
        this.kind = 0;
        this.items = items;
        this.callbackOne = callbackOne;
        this.content = content;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.callbackFive = callbackFive;
        this.callbackSix = callbackSix;
        this.state = state;
        this.flags = flags;
    }

    /**
     * Kind 2 constructor; the String and WorkUiKt parameters use the callback slots, and content
     * and the Modifier come last.
     */
    public MultiParamLambda(ImageVector items, String callbackOne, WorkUiKt callbackTwo, String callbackThree, String callbackFour,
                            String callbackFive, String callbackSix, dg.a_2 content, Modifier state, int flags) {
        this.kind = 2;
        this.items = items;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.callbackFive = callbackFive;
        this.callbackSix = callbackSix;
        this.content = content;
        this.state = state;
        this.flags = flags;
    }

    /**
     * Kind 3 constructor; the Set is stored in state, and content precedes it as in the
     * composerResultRow call.
     */
    public MultiParamLambda(ReadyResults items, Function1 callbackOne, Function1 callbackTwo, Function1 callbackThree, Function1 callbackFour,
                            dg.a_2 content, Set state, Function1 callbackFive, Function1 callbackSix, int flags) {
        this.kind = 3;
        this.items = items;
        this.callbackOne = callbackOne;
        this.callbackTwo = callbackTwo;
        this.callbackThree = callbackThree;
        this.callbackFour = callbackFour;
        this.content = content;
        this.state = state;
        this.callbackFive = callbackFive;
        this.callbackSix = callbackSix;
        this.flags = flags;
    }
}
