/*
 * Runs a two-step callback: perform(0) on the held slot, cast to SlotHolder, then the next action,
 * returning Unit.
 */
package app.badge;

import dg.Action;
import z1.Slot;
import z1.SlotHolder;

public final class DelayedCall implements Action {
    public final int kindHack;
    public final Slot gate;
    public final Action next;

    @Override
    public final Object invoke() {
        // All four branches do the same two steps in this order; a gate that is not a SlotHolder
        // throws ClassCastException before next runs.
        switch (this.kindHack) {
            case 0:
                ((SlotHolder) this.gate).perform(0);
                this.next.invoke();
                break;
            case 1:
                ((SlotHolder) this.gate).perform(0);
                this.next.invoke();
                break;
            case 2:
                ((SlotHolder) this.gate).perform(0);
                this.next.invoke();
                break;
            default:
                ((SlotHolder) this.gate).perform(0);
                this.next.invoke();
                break;
        }
        return qf.Unit.INSTANCE;
    }

    public DelayedCall(Slot slot, Action action, int i) {
        this.kindHack= i;
        this.gate = slot;
        this.next = action;
    }
}
