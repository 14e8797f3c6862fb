/*
 * Captures the arguments of one of four composables, each a boolean plus up to six other values,
 * so the call can be made again later with a composer. Each constructor hard-codes its kind, keeps
 * the boolean in flag and spreads the rest over first to sixth in its own order. invoke casts the
 * slots back by kind and calls BadgeSelectDialog, EventProgramNotes, RecordingsList or ActionCard,
 * then returns qf.x_2.a. A branch must read the slots exactly as its constructor wrote them.
 */
package app.badge;

import app.error.ErrorChannel;
import app.event3.AppUtils;
import app.geometry.ops.AppScreens;
import app.ui2.WorkUiKt;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ComposableAction implements dg.e_2 {
    /**
     * Set only by the constructors, to 0, 1, 2 or 3; kind 3 is served by the default branch.
     */
    public final int kind;
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Kind 3: the second String goes into third, the third into second and the fourth into sixth.
     * The callback goes into fifth and the action into fourth, and the final int is not stored.
     */
    public ComposableAction(String str, String str2, String str3, String str4, boolean z, dg.c_2 function1, dg.a_2 action, int i) {
        this.kind = 3;
        this.first = str;
        this.third = str2;
        this.second = str3;
        this.sixth = str4;
        this.flag = z;
        this.fifth = function1;
        this.fourth = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                List list = (List) this.third;
                Set set = (Set) this.second;
                String str = (String) this.first;
                dg.a_2 action = (dg.a_2) this.fourth;
                dg.c_2 function1 = (dg.c_2) this.fifth;
                dg.c_2 function12 = (dg.c_2) this.sixth;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // The constant given to y0.e_2.Z differs from the 1 used by the other three
                // branches.
                BadgePouchKt.BadgeSelectDialog(list, this.flag, set, str, action, function1, function12, composer, y0.e_2.Z(12779569));
                break;
            }
            case 1: {
                String str = (String) this.first;
                Map map = (Map) this.second;
                List list = (List) this.third;
                List list2 = (List) this.fourth;
                ErrorChannel errorChannel = (ErrorChannel) this.fifth;
                dg.e_2 composeFunction2 = (dg.e_2) this.sixth;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // Kinds 1 and 2 add the fixed k1.n_2.a as an extra argument that the constructor
                // never captures.
                AppUtils.EventProgramNotes(str, map, list, list2, this.flag, errorChannel, composeFunction2, k1.n_2.a, composer, y0.e_2.Z(1));
                break;
            }
            case 2: {
                List list = (List) this.third;
                List list2 = (List) this.second;
                dg.c_2 function1 = (dg.c_2) this.fifth;
                dg.c_2 function12 = (dg.c_2) this.sixth;
                Map map = (Map) this.first;
                Map map2 = (Map) this.fourth;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                AppScreens.RecordingsList(list, list2, function1, function12, this.flag, map, map2, k1.n_2.a, composer, y0.e_2.Z(1));
                break;
            }
            default: {
                String str = (String) this.first;
                String str2 = (String) this.third;
                String str3 = (String) this.second;
                String str4 = (String) this.sixth;
                dg.c_2 function1 = (dg.c_2) this.fifth;
                dg.a_2 action = (dg.a_2) this.fourth;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                WorkUiKt.ActionCard(str, str2, str3, str4, this.flag, function1, action, composer, y0.e_2.Z(1));
                break;
            }
        }
        return qf.x_2.a;
    }

    public ComposableAction(String str, Map map, List list, List list2, boolean z, ErrorChannel errorChannel, dg.e_2 composeFunction2, int i) {
        this.kind = 1;
        this.first = str;
        this.second = map;
        this.third = list;
        this.fourth = list2;
        this.flag = z;
        this.fifth = errorChannel;
        this.sixth = composeFunction2;
    }

    /**
     * Kind 2 keeps the two lists in third and second and the two maps in first and fourth, the
     * order in which invoke reads them back.
     */
    public ComposableAction(List list, List list2, dg.c_2 function1, dg.c_2 function12, boolean z, Map map, Map map2, int i) {
        this.kind = 2;
        this.third = list;
        this.second = list2;
        this.fifth = function1;
        this.sixth = function12;
        this.flag = z;
        this.first = map;
        this.fourth = map2;
    }

    public ComposableAction(List list, boolean z, Set set, String str, dg.a_2 action, dg.c_2 function1, dg.c_2 function12, int i) {
        this.kind = 0;
        this.third = list;
        this.flag = z;
        this.second = set;
        this.first = str;
        this.fourth = action;
        this.fifth = function1;
        this.sixth = function12;
    }
}
