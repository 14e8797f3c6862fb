package app.badge;

/**
 * Wraps action and runs it on invoke. kind only decides whether a null action is tolerated, since
 * every branch otherwise makes the same call.
 */
public final class ActionInvoker implements dg.a_2 {
    public final int kind;
    public final dg.a_2 action;

    public ActionInvoker(int kind, dg.a_2 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        dg.a_2 action = this.action;
        switch (kind) {
            case 0:
                action.invoke();
                return qf.x_2.a;
            case 1:
                action.invoke();
                return qf.x_2.a;
            case 2:
                action.invoke();
                return qf.x_2.a;
            case 3:
                action.invoke();
                return qf.x_2.a;
            case 4:
                // Only kinds 4 and 7 skip a null action. Every other kind throws
                // NullPointerException when action is null.
                if (action != null) {
                    action.invoke();
                }
                return qf.x_2.a;
            case 5:
                action.invoke();
                return qf.x_2.a;
            case 6:
                action.invoke();
                return qf.x_2.a;
            case 7:
                if (action != null) {
                    action.invoke();
                }
                return qf.x_2.a;
            case 8:
                action.invoke();
                return qf.x_2.a;
            case 9:
                action.invoke();
                return qf.x_2.a;
            case 10:
                action.invoke();
                return qf.x_2.a;
            case 11:
                action.invoke();
                return qf.x_2.a;
            case 12:
                action.invoke();
                return qf.x_2.a;
            case 13:
                action.invoke();
                return qf.x_2.a;
            default:
                action.invoke();
                return qf.x_2.a;
        }
    }
}
