/*
 * Re-renders one of two composables from a single set of fields, chosen by mode. The
 * eleven-argument constructor takes mode from its last parameter and fills the fields for
 * TimelineComposables.selectedRecordingCard. The ten-argument constructor fixes mode at 4 and
 * fills them for PlayerComponents.miniPlayerBar. The fields are typed loosely, so invoke casts
 * each one back to the type its branch needs, and a mode must only be paired with the constructor
 * that stored matching types. Every branch reads the composer from the first argument, builds its
 * flags from flags with bit 0 set, and returns qf.x_2.a.
 */
package app.actions;

import app.music.playback.ColorScheme;
import app.timeline.Visibility;
import app.ui.player.PlayerComponents;
import java.util.List;

public final class DispatchAction implements dg.e_2 {
    // 0-3 render the selected recording card, any other value the mini player bar.
    public final int mode;
    /**
     * Holds the List for the card branches and the k1.q_2 value for the player bar branches.
     */
    public final Object items;
    public final String title;
    public final String message;
    /**
     * Holds a Visibility for the card and a String label for the player bar.
     */
    public final Object source;
    public final boolean enabled;
    /**
     * Holds the first dg.c_2 from the list constructor, or the second dg.a_2 from the player bar
     * constructor.
     */
    public final qf.c_2 onFirst;
    public final qf.c_2 onSecond;
    /**
     * Holds the third dg.c_2 for the card, or the ColorScheme for the player bar.
     */
    public final Object extra;
    /**
     * The player bar constructor stores its first dg.a_2 here, and invoke passes it ahead of
     * onFirst and onSecond, so the player bar gets its three actions in the order they were given.
     */
    public final dg.a_2 onDone;
    public final int flags;

    public DispatchAction(List list, String string2, String string3, Visibility visibility, boolean bl, dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.a_2 action, int n, int n2) {
        this.mode = n2;
        this.items = list;
        this.title = string2;
        this.message = string3;
        this.source = visibility;
        this.enabled = bl;
        this.onFirst = function1;
        this.onSecond = function12;
        this.extra = function13;
        this.onDone = action;
        this.flags = n;
    }

    public DispatchAction(k1.q_2 modifier, String string2, String string3, String object, boolean bl, dg.a_2 action, dg.a_2 action2, dg.a_2 action3, ColorScheme colorScheme, int n) {
        // Mode 4 has its own branch, and its casts match the types this constructor stores.
        this.mode = 4;
        this.items = modifier;
        this.title = string2;
        this.message = string3;
        this.source = object;
        this.enabled = bl;
        this.onDone = action;
        this.onFirst = action2;
        this.onSecond = action3;
        this.extra = colorScheme;
        this.flags = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Example: an instance built with n2 = 2 reaches case 2 and casts items to List. An
        // instance from the player bar constructor reaches case 4 and casts items to k1.q_2. If a
        // mode is given fields of the other layout, the cast throws ClassCastException.
        switch (this.mode) {
            default: {
                k1.q_2 modifier = (k1.q_2)this.items;
                String label = (String)this.source;
                dg.a_2 action = (dg.a_2)this.onFirst;
                dg.a_2 action2 = (dg.a_2)this.onSecond;
                ColorScheme colorScheme = (ColorScheme)this.extra;
                y0.o_2 composer = (y0.o_2)object;
                ((Integer)object2).intValue();
                // Setting bit 0 first means a stored flags of 0 reaches y0.e_2.Z as 1.
                int n = y0.e_2.Z(this.flags | 1);
                PlayerComponents.miniPlayerBar(modifier, this.title, this.message, label, this.enabled, this.onDone, action, action2, colorScheme, composer, n);
                break;
            }
            case 0: {
                List list = (List)this.items;
                Visibility visibility = (Visibility)this.source;
                dg.c_2 firstCallback = (dg.c_2)this.onFirst;
                dg.c_2 function1 = (dg.c_2)this.onSecond;
                dg.c_2 function12 = (dg.c_2)this.extra;
                y0.o_2 composer = (y0.o_2)object;
                ((Integer)object2).intValue();
                int n = y0.e_2.Z(this.flags | 1);
                // title and message pass straight through, followed by visibility and enabled,
                // with onDone last among the callbacks.
                TimelineComposables.selectedRecordingCard(list, this.title, this.message, visibility, this.enabled, firstCallback, function1, function12, this.onDone, composer, n);
                break;
            }
            case 4: {
                k1.q_2 modifier = (k1.q_2)this.items;
                String label = (String)this.source;
                dg.a_2 action = (dg.a_2)this.onFirst;
                dg.a_2 action3 = (dg.a_2)this.onSecond;
                ColorScheme colorScheme = (ColorScheme)this.extra;
                y0.o_2 composer = (y0.o_2)object;
                ((Integer)object2).intValue();
                int finished = y0.e_2.Z(this.flags | 1);
                // onDone goes before the two actions, as set up by the player bar constructor.
                PlayerComponents.miniPlayerBar(modifier, this.title, this.message, label, this.enabled, this.onDone, action, action3, colorScheme, composer, finished);
                break;
            }
            case 3: {
                List list = (List)this.items;
                Visibility visibility = (Visibility)this.source;
                dg.c_2 firstCallback = (dg.c_2)this.onFirst;
                dg.c_2 function13 = (dg.c_2)this.onSecond;
                dg.c_2 function14 = (dg.c_2)this.extra;
                y0.o_2 composer = (y0.o_2)object;
                ((Integer)object2).intValue();
                int n = y0.e_2.Z(this.flags | 1);
                TimelineComposables.selectedRecordingCard(list, this.title, this.message, visibility, this.enabled, firstCallback, function13, function14, this.onDone, composer, n);
                break;
            }
            case 2: {
                List list = (List)this.items;
                Visibility visibility = (Visibility)this.source;
                dg.c_2 firstCallback = (dg.c_2)this.onFirst;
                dg.c_2 function15 = (dg.c_2)this.onSecond;
                dg.c_2 function16 = (dg.c_2)this.extra;
                y0.o_2 composer = (y0.o_2)object;
                ((Integer)object2).intValue();
                int n = y0.e_2.Z(this.flags | 1);
                TimelineComposables.selectedRecordingCard(list, this.title, this.message, visibility, this.enabled, firstCallback, function15, function16, this.onDone, composer, n);
                break;
            }
            case 1: {
                List list = (List)this.items;
                Visibility visibility = (Visibility)this.source;
                dg.c_2 firstCallback = (dg.c_2)this.onFirst;
                dg.c_2 function17 = (dg.c_2)this.onSecond;
                dg.c_2 function18 = (dg.c_2)this.extra;
                y0.o_2 composer = (y0.o_2)object;
                ((Integer)object2).intValue();
                int n = y0.e_2.Z(this.flags | 1);
                TimelineComposables.selectedRecordingCard(list, this.title, this.message, visibility, this.enabled, firstCallback, function17, function18, this.onDone, composer, n);
                break;
            }
        }
        // Every branch reaches this line after its break, so all modes return the same value.
        return qf.x_2.a;
    }
}
