/*
 * Wraps a no-argument callback so that it can be passed wherever a Function0 is expected. invoke
 * runs the stored action once and returns Unit. Every switch branch makes the same call, so kind
 * affects only whether a null action is tolerated.
 */
package app.badge;

public final class ActionInvoker implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function0 action;

    /**
     * The action is stored as given. Null is accepted here and matters only when invoke runs.
     */
    public ActionInvoker(int kind, kotlin.jvm.functions.Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // Kinds 4 and 7 check for null and just return Unit when no action was supplied. Every
        // other kind, including the default taken for negative or unlisted values, calls the
        // action directly, so a null action there throws NullPointerException.
        switch (kind) {
            case 0:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 1:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 2:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 3:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 4:
                if (action != null) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 6:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 7:
                if (action != null) {
                    action.invoke();
                }
                return kotlin.Unit.INSTANCE;
            case 8:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 9:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 10:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 11:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 12:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            case 13:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
