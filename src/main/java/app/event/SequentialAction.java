/*
 * Function0 that calls first and then second and returns Unit. kind is stored and switched on, but
 * every branch, default included, makes the same two calls in the same order, so any kind value
 * behaves identically.
 */
package app.event;

import kotlin.jvm.functions.Function0;

public final class SequentialAction implements Function0 {
    public final Function0 first;
    /**
     * Selects a switch branch in invoke; values outside 0 to 6 fall to default, which does the
     * same work.
     */
    public final int kind;
    public final Function0 second;

    public SequentialAction(Function0 action, Function0 action2, int kind) {
        this.kind = kind;
        this.first = action;
        this.second = action2;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0: {
                // Order matters: second starts only after first returns, and if first throws,
                // second is not called.
                this.first.invoke();
                this.second.invoke();
                break;
            }
            case 1: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
            case 2: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
            case 3: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
            case 4: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
            case 5: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
            case 6: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
            default: {
                this.first.invoke();
                this.second.invoke();
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
