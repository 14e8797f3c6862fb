/*
 * Routes a two-argument composable invocation to either a list call or a stat-column call, chosen
 * by the selector fixed at construction. The items field serves both cases. For selectors 0 and 1
 * it must be an ArrayList passed to ProgramList; otherwise it must be a String label passed to
 * StatColumn. invoke takes the Composer as its first argument and ignores the second.
 */
package app.ui.event;

import app.ui2.SocialScreenComposables;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

import java.io.Serializable;

public final class ListActionLambda implements Function2 {

    public final int selector;
    public final Serializable items;
    public final int index;
    public final Function0 onClick;
    public final int flags;

    /**
     * The selector comes last, after flags. index and onClick reach whichever call is chosen
     * unchanged.
     */
    public ListActionLambda(Serializable items, int index,
            Function0 onClick, int flags, int selector) {
        this.selector = selector;
        this.items = items;
        this.index = index;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (selector) {
            case 0: {
                java.util.ArrayList items = (java.util.ArrayList) this.items;
                Composer $composer = (Composer) p1;
                int $changed1 = y0.e_2.Z(flags | 1);
                EventDetailComposablesKt.ProgramList(items, index, onClick,
                    $composer, $changed1);
                return Unit.INSTANCE;
            }
            case 1: {
                java.util.ArrayList items = (java.util.ArrayList) this.items;
                Composer $composer = (Composer) p1;
                int $changed1 = y0.e_2.Z(flags | 1);
                EventDetailComposablesKt.ProgramList(items, index, onClick,
                    $composer, $changed1);
                return Unit.INSTANCE;
            }
            default: {
                String label = (String) this.items;
                Composer $composer = (Composer) p1;
                int $changed1 = y0.e_2.Z(flags | 1);
                // The argument order differs from ProgramList: the composer comes before index,
                // and the changed value comes last.
                SocialScreenComposables.StatColumn(label, onClick, $composer,
                    index, $changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
