/*
 * Re-runs TimelineComposables.recordingsSectionList with every argument this object captured when
 * it was built. The constructor stores its thirteen arguments in final fields, so every invocation
 * passes the same list, callbacks and channel. invoke takes the Composer from its first argument,
 * builds two flag words from startIndex and endIndex, makes the call, and returns Unit.
 */
package app.actions;

import app.social.EventChannel;
import java.util.ArrayList;

public final class BatchAction implements kotlin.jvm.functions.Function2 {
    /**
     * Held by reference with no copy, so changes made to this list elsewhere appear in the next
     * call.
     */
    public final ArrayList items;
    public final kotlin.jvm.functions.Function1 onFirst;
    public final kotlin.jvm.functions.Function0 onSecond;
    public final kotlin.jvm.functions.Function1 onThird;
    public final kotlin.jvm.functions.Function1 onFourth;
    public final kotlin.jvm.functions.Function1 onFifth;
    public final kotlin.jvm.functions.Function1 onSixth;
    public final kotlin.jvm.functions.Function1 onSeventh;
    public final kotlin.jvm.functions.Function2 callback;
    public final kotlin.jvm.functions.Function1 onEighth;
    public final EventChannel options;
    /**
     * Used as the first flag word: invoke sets its low bit, then passes it through
     * updateChangedFlags.
     */
    public final int startIndex;
    /**
     * Used as the second flag word and passed through updateChangedFlags without setting any bit.
     */
    public final int endIndex;

    public BatchAction(ArrayList arrayList, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 action, kotlin.jvm.functions.Function1 function12, kotlin.jvm.functions.Function1 function13, kotlin.jvm.functions.Function1 function14, kotlin.jvm.functions.Function1 function15, kotlin.jvm.functions.Function1 function16, kotlin.jvm.functions.Function2 composeFunction2, kotlin.jvm.functions.Function1 function17, EventChannel eventChannel, int index, int end) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).intValue();
        // Setting bit 0 first turns a stored 6 into 7 before the update, so that bit is present
        // whatever value the caller stored.
        int finished = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.startIndex | 1);
        kotlin.jvm.functions.Function1 function1 = this.onFirst;
        kotlin.jvm.functions.Function0 action = this.onSecond;
        kotlin.jvm.functions.Function1 function12 = this.onThird;
        kotlin.jvm.functions.Function1 function13 = this.onFourth;
        kotlin.jvm.functions.Function1 function14 = this.onFifth;
        kotlin.jvm.functions.Function1 function15 = this.onSixth;
        kotlin.jvm.functions.Function1 function16 = this.onSeventh;
        kotlin.jvm.functions.Function2 composeFunction2 = this.callback;
        kotlin.jvm.functions.Function1 function17 = this.onEighth;
        EventChannel eventChannel = this.options;
        int extraFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.endIndex);
        // The argument order must match the composable's parameter list: many callbacks share the
        // Function1 type, so swapping two would still compile.
        TimelineComposables.recordingsSectionList(this.items, function1, action, function12, function13, function14, function15, function16, composeFunction2, function17, eventChannel, composer, finished, extraFlags);
        return kotlin.Unit.INSTANCE;
    }
}
