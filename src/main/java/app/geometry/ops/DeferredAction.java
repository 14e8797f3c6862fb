/*
 * Lets one Runnable type apply an int value to different targets later, chosen by kind. Kind 0
 * moves a side sheet to a state, kind 1 calls remove(value) on the j field of an s0, kind 2 passes
 * value to an IntConsumer, kind 3 reacts to an AudioManager focus-change code, and any other kind
 * calls i(value) on a t3.b_2.
 */
package app.geometry.ops;

import android.media.AudioManager;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.startup.s0;

import java.util.function.IntConsumer;

import n5.t_2;
import n5.w_2;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;

    public DeferredAction(Object target, int value, int kind) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    @Override
    public final void run() {
        int focusChange;
        // Every listed case returns on its own; an unlisted kind leaves the switch and reaches the
        // t3.b_2 call after it.
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View sheet = (View) sideSheetBehavior.p.get();
                // The sheet is held by reference and may be gone; then the state change is
                // dropped.
                if (sheet != null) {
                    int state = this.value;
                    sideSheetBehavior.t(sheet, state, false);
                }
                return;
            case 3:
                n5.c_2 manager = ((n5.b_2) target).b;
                t_2 session = manager.c;
                focusChange = value;

                // Codes other than the two transient losses land here: AUDIOFOCUS_LOSS and
                // AUDIOFOCUS_GAIN each call s1 on the player and c on the manager, and any other
                // code is only logged.
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
                        && focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                        if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
                            k5.d_2.r(focusChange, "Unknown focus change type: ", "AudioFocusManager");
                        } else {
                            // On gain, c(2) runs first and the player's s1(1, 1, ...) follows only
                            // when a session exists.
                            manager.c(2);
                            if (session != null) {
                                w_2 player = session.a;
                                player.s1(1, 1, player.u());
                            }
                        }
                    } else {
                        // On permanent loss the player call comes first, then a() and c(1) on the
                        // manager.
                        if (session != null) {
                            w_2 player = session.a;
                            player.s1(-1, 2, player.u());
                        }
                        manager.a();
                        manager.c(1);
                    }
                } else {
                    // A duckable loss only pauses when the attributes' field a is 1.
                    if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                        g5.e_2 attributes = manager.d;
                        if (attributes == null || attributes.a != 1) {
                            // A duckable loss with no attributes, or with attributes.a other than
                            // 1, calls c(4) and returns without touching the player.
                            manager.c(4);
                            return;
                        }
                    }
                    // Reached by a transient loss, or by a duckable loss whose attributes.a is 1:
                    // s1(0, 1, ...) then c(3).
                    if (session != null) {
                        w_2 player = session.a;
                        player.s1(0, 1, player.u());
                    }
                    manager.c(3);
                }
                return;
            case 2:
                ((IntConsumer) target).accept(value);
                return;
            case 1:
                ((s0) target).j.remove(value);
                return;
        }
        ((t3.b_2) target).i(value);
    }
}
