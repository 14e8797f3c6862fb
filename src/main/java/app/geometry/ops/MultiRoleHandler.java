/*
 * Implements four callback interfaces in one class, with owner and state as captured values and
 * kind choosing the invoke branch. b applies state to a SideSheetBehavior owner, posting the
 * change to the sheet while a layout is pending; invoke passes a field of owner and state to E on
 * a w0_2 listener; call hands state to write on the a field of an f_2 owner; i stores owner as a
 * new list on the target and attaches a ListenerTask to a promise. Each method casts owner to its
 * own type, so only the method matching the stored owner can succeed.
 */
package app.geometry.ops;

import android.os.Looper;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.crypto.tink.shaded.protobuf.s0;

import app.dispatch.ListenerTask;

import app.accessibility.o_2;

import app.dispatch3.k0_2;

import g5.p1_2;
import g5.w0_2;

import j5.h_2;

import app.startup.m1_2;
import app.startup.r_2;
import app.startup.v0_2;
import app.startup.z3_2;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import je.g1_2;
import je.o0_2;

import ne.q_2;
import ne.u_2;

public final class MultiRoleHandler implements o_2, h_2, io.sentry.instrumentation.file.a_2, v0_2 {
    public final int kind;
    public final int state;
    public final Object owner;

    /**
     * Stores a g1_2 owner with kind 3, which the switch in invoke handles in its default branch.
     */
    public MultiRoleHandler(int state, g1_2 owner) {
        this.kind = 3;
        this.state = state;
        this.owner = owner;
    }

    @Override
    public boolean b(View view) {
        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.owner;
        int i = this.state;
        // States 1 and 2 are rejected with a message such as STATE_SETTLING should not be set
        // externally for state 2.
        if (i == 1 || i == 2)
            throw new IllegalArgumentException(s0.j(new StringBuilder("STATE_"), (i == 1) ? "DRAGGING" : "SETTLING", " should not be set externally."));
        Reference sheetRef = sideSheetBehavior.p;
        // Without a live sheet reference, the behavior's r(i) is called instead of the
        // DeferredAction path.
        if (sheetRef != null && sheetRef.get() != null) {
            View sheet = (View) sideSheetBehavior.p.get();
            DeferredAction task = new DeferredAction(sideSheetBehavior, i, 0);
            ViewParent parent = sheet.getParent();
            // Defer the state change until the pending layout pass has run.
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap tags = d4.s0.a;
                // Posting needs an attached sheet; a detached sheet with a pending layout falls
                // through and runs the task at once.
                if (sheet.isAttachedToWindow()) {
                    sheet.post(task);
                    return true;
                }
            }
            // Reached when no layout is pending or the sheet is detached, so the state is applied
            // synchronously.
            task.run();
            return true;
        }
        sideSheetBehavior.r(i);
        return true;
    }

    /**
     * General constructor; kind chooses which owner type invoke expects.
     */
    public MultiRoleHandler(Object owner, int state, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
    }

    @Override
    public void invoke(Object listener) {
        switch (this.kind) {
            // Kind 1 reads s from a p1_2 owner; every other kind reads a from an n5.s0 owner.
            case 1:
                ((w0_2) listener).E(((p1_2) this.owner).s, this.state);
                return;
            default:
                ((w0_2) listener).E(((n5.s0) this.owner).a, this.state);
                return;
        }
    }

    @Override
    public Object call() {
        try {
            io.sentry.instrumentation.file.f_2 tracingFileOutputStream = (io.sentry.instrumentation.file.f_2) this.owner;
            int b = this.state;
            // Returns 1 on success; any throwable from write goes through sneakyThrow and leaves
            // call as it was, without being wrapped.
            tracingFileOutputStream.a.write(b);
            return 1;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void i(j7.s0 target) {

        List items = (List) this.owner;

        // Nothing is updated or scheduled when the target's l() is false.
        if (!target.l()) {
            return;
        }

        g1_2 previous = target.o;
        // Copy the new list into the state.
        target.n = o0_2.r(items);

        // eq is true if the recomputed value equals the previous one
        boolean eq = Objects.equals(target.o = j7.a_2.a(items, target.p, target.s), previous);

        // Must be called on the thread of the controller's handler.
        r_2 controller = target.a;
        j5.a_2.i(Looper.myLooper() == controller.e.getLooper());

        m1_2 dispatcher = controller.d;

        // The promise is built from z3_2(-6) in both outcomes of the equality check.
        u_2 promise = k0_2.z(new z3_2(-6));

        // dispatcher.a() runs only when the recomputed value differs from previous, so setting an
        // equivalent list skips it.
        if (!eq) {
            dispatcher.a();
        }

        // The ListenerTask, built with kind 3, receives the target, the promise and state, and is
        // attached to that same promise with q_2.INSTANCE.
        promise.a(new ListenerTask(target, promise, this.state, 3), q_2.INSTANCE);
    }

    // Rethrows a checked exception without wrapping it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
