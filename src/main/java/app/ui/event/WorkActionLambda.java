/*
 * Binds a work item and a section title to one of two composable calls. Selector 0 renders
 * WorkSection, and any other value renders WorkDetails. invoke casts its first argument to
 * Composer and ignores the second.
 */
package app.ui.event;

import com.ixrolin.xiang.data.dto.EventWorkDto;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

public final class WorkActionLambda implements Function2 {

    public final int selector;
    public final EventWorkDto work;
    public final String sectionTitle;

    /**
     * The selector is the last argument. Passing 0 picks WorkSection; any other value, for example
     * 1, picks WorkDetails.
     */
    public WorkActionLambda(EventWorkDto work, String sectionTitle,
            int anonymousInner, int selector) {
        this.selector = selector;
        this.work = work;
        this.sectionTitle = sectionTitle;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        switch (selector) {
            case 0: {
                // updateChangedFlags is always given 1, whatever flags the caller holds.
                int $changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EventDetailComposablesKt.WorkSection(work, sectionTitle,
                    $composer, $changed1);
                return Unit.INSTANCE;
            }
            default: {
                int $changed1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                EventDetailComposablesKt.WorkDetails(work, sectionTitle,
                    $composer, $changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
