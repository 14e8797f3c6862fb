package app.navigation;

import coroutines.Continuation;
import flow.FlowCollector;
import lang.Unit;
import nav.NavController;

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
        // kind uses navigateWithDefaults. An event that is not a NavigationEvent throws
        // ClassCastException.
        switch (kind) {
    case 0:
        final NavigationEvent action = (NavigationEvent) event;
        this.navigator.navigate(action, new NavigationAction(this.navigator, 1));
        return Unit.INSTANCE;
    default:
        NavigationEvent action2 = (NavigationEvent) event;
        NavController.navigateWithDefaults(this.navigator, action2, null, 6);
        return Unit.INSTANCE;
        }
    }
}
