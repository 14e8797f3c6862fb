package app.event.ui;

import functions.Action;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import scope.ContentScope;

import kotlin.Unit;

/**
 * Function1 wrapper that fires an {@link Action} only when a boolean state is
 * {@code true}. The argument is a {@code ContentScope} that's ignored entirely.
 */
public final class ConditionalAction implements Function1 {
    public final int mode;
    public final Action action;
    public final MutableState visible;

    public ConditionalAction(Action action, MutableState visible, int mode) {
        this.mode = mode;
        this.action = action;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object scope) {
        // Both modes behave identically. The scope is only cast and never used.
        switch (mode) {
            case 0:
                ContentScope lazyScope = (ContentScope) scope;
                // visible must hold a Boolean. It's read on each call, so the action follows the
                // latest state.
                if (((Boolean) visible.getValue()).booleanValue()) {
                    action.invoke();
                }
                return Unit.INSTANCE;
            default:
                ContentScope rowScope = (ContentScope) scope;
                if (((Boolean) visible.getValue()).booleanValue()) {
                    action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
