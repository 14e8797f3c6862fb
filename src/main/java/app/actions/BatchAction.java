package app.actions;

import app.social.EventChannel;
import java.util.ArrayList;

/**
 * Forwards a recordings list, its callbacks and two int values to
 * TimelineComposables.recordingsSectionList. The callbacks keep the order in which they were
 * assigned.
 */
public final class BatchAction implements dg.e_2 {
    public final ArrayList items;
    public final dg.c_2 onFirst;
    public final dg.a_2 onSecond;
    public final dg.c_2 onThird;
    public final dg.c_2 onFourth;
    public final dg.c_2 onFifth;
    public final dg.c_2 onSixth;
    public final dg.c_2 onSeventh;
    public final dg.e_2 callback;
    public final dg.c_2 onEighth;
    public final EventChannel options;
    public final int startIndex;
    public final int endIndex;

    public BatchAction(ArrayList arrayList, dg.c_2 function1, dg.a_2 action, dg.c_2 function12, dg.c_2 function13, dg.c_2 function14, dg.c_2 function15, dg.c_2 function16, dg.e_2 composeFunction2, dg.c_2 function17, EventChannel eventChannel, int index, int end) {
        this.items = arrayList;
        this.onFirst = function1;
        this.onSecond = action;
        this.onThird = function12;
        this.onFourth = function13;
        this.onFifth = function14;
        this.onSixth = function15;
        this.onSeventh = function16;
        this.callback = composeFunction2;
        this.onEighth = function17;
        this.options = eventChannel;
        this.startIndex = index;
        this.endIndex = end;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        y0.o_2 composer = (y0.o_2)object;
        ((Integer)object2).intValue();
        // The lowest bit of startIndex is set before Z, so 0 becomes 1 and 4 becomes 5. endIndex
        // below is passed to Z unchanged.
        int finished = y0.e_2.Z(this.startIndex | 1);
        dg.c_2 function1 = this.onFirst;
        dg.a_2 action = this.onSecond;
        dg.c_2 function12 = this.onThird;
        dg.c_2 function13 = this.onFourth;
        dg.c_2 function14 = this.onFifth;
        dg.c_2 function15 = this.onSixth;
        dg.c_2 function16 = this.onSeventh;
        dg.e_2 composeFunction2 = this.callback;
        dg.c_2 function17 = this.onEighth;
        EventChannel eventChannel = this.options;
        int extraFlags = y0.e_2.Z(this.endIndex);
        // Passes the stored ArrayList itself, not a copy, so changes made to it elsewhere show up
        // at the next invocation.
        TimelineComposables.recordingsSectionList(this.items, function1, action, function12, function13, function14, function15, function16, composeFunction2, function17, eventChannel, composer, finished, extraFlags);
        return qf.x_2.a;
    }
}
