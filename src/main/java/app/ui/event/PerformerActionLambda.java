/*
 * Binds a performer and a section title to one of two composable calls. Selector 0 renders
 * PerformerSection, and any other value renders PerformerDetails. invoke casts its first argument
 * to Composer and ignores the second, and both paths return Unit.
 */
package app.ui.event;

import com.ixrolin.xiang.data.dto.EventPerformerDto;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class PerformerActionLambda implements Function2 {

    public final int selector;
    public final EventPerformerDto performer;
    public final String sectionTitle;

    public PerformerActionLambda(EventPerformerDto performer, String sectionTitle,
            int anonymousInner, int selector) {
        this.selector = selector;
        this.performer = performer;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        switch (selector) {
            case 0: {
                // updateChangedFlags always receives the constant 1 here, so the result does not
                // depend on any flags supplied by the caller.
                int $changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EventDetailComposablesKt.PerformerSection(performer,
                    sectionTitle, $composer, $changed1);
                return Unit.INSTANCE;
            }
            default: {
                int $changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EventDetailComposablesKt.PerformerDetails(performer,
                    sectionTitle, $composer, $changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
