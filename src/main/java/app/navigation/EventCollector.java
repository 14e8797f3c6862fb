package app.navigation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import androidx.navigation.NavController;

/** Navigates for each collected navigation event. */
public final class EventCollector implements FlowCollector {
    public final int kind;
    public final NavController navigator;

    public EventCollector(NavController navController, int kind) {
        this.kind = kind;
        this.navigator = navController;
    }

    @Override
    public final Object emit(Object event, Continuation continuation) {
        // Kind 0 navigates with a NavigationAction built from the same controller; every other
        // kind uses plain navigate. An event that is not a NavigationEvent throws
        // ClassCastException.
        switch (kind) {
    case 0:
        final NavigationEvent action = (NavigationEvent) event;
        this.navigator.navigate(action, (kotlin.jvm.functions.Function1) new NavigationAction(this.navigator, 1));
        return Unit.INSTANCE;
    default:
        NavigationEvent action2 = (NavigationEvent) event;
        this.navigator.navigate(action2);
        return Unit.INSTANCE;
        }
    }
}
