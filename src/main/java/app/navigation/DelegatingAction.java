/*
 * Adapts a stored Function0 into a Compose content lambda. invoke takes the Composer as its first
 * argument and calls the one composable chosen by kind, passing the action, that composer and
 * updateChangedFlags(1).
 */
package app.navigation;

import app.event2.EventAttendanceKt;
import app.launch.TrialComponents;
import app.paywall.PaywallComposablesKt;
import app.search.ui.SearchComponentsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import screens.ScreenEffects;
import kotlin.Unit;
import androidx.compose.runtime.Composer;

/**
 * Wraps one Function0 for a single-argument composable. Any kind above 4, or a negative one, renders
 * historyHeader.
 */
public final class DelegatingAction implements Function2 {
    /**
     * Set only by the constructor; kinds 0 to 4 each pick a different composable.
     */
    public final int kind;
    public final Function0 action;

    public DelegatingAction(Function0 action, int changed, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, or the cast throws ClassCastException.
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                // Every branch passes updateChangedFlags(1) as the changed mask, the same value on
                // each call.
                ScreenEffects.ActionEffect(this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                EventAttendanceKt.addStatusButton(this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                TrialComponents.ContinueSurface(this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                TrialComponents.ContinueSection(this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 4:
                PaywallComposablesKt.ComingSoonContent(this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                SearchComponentsKt.historyHeader(this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        // Returns Unit.INSTANCE for every kind, as a Kotlin Function2 returning Unit expects.
        return Unit.INSTANCE;
    }
}
