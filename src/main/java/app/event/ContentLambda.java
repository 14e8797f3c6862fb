/*
 * Bundles seven captured objects and one boolean into a two-argument composable callback. By
 * $r8$classId, it draws a region filter section (0), an event works section (1), program notes
 * (2), a recordings list (3) or a recording share preview (4). The boolean f$8 is passed in every
 * branch, while the Object fields are cast back per branch, so their meaning depends on the
 * selector. Only the preview constructor fixes its selector; the other two take it from their last
 * argument.
 */
package app.event;

import app.event.ui.PlaylistSelection;
import app.event2.EventWorkListKt;
import app.event3.AppUtils;
import app.error.ErrorChannel;
import app.geometry.ops.AppScreens;
import app.playback2.RecordingShareScreenKt;
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse;
import com.ixrolin.xiang.data.dto.RecordingSharePreviewResponse;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContentLambda implements dg.e_2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final Object f$4;
    public final Object f$5;
    public final Object f$6;
    public final boolean f$8;

    /**
     * The second and third functions are stored crosswise, function1 in f$3 and function12 in f$2.
     * Branch 4 reads f$3 before f$2, so showPreviewContent still receives them in parameter order.
     */
    public ContentLambda(RecordingSharePreviewResponse recordingSharePreviewResponse, Set set, boolean z, dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.a_2 action, dg.a_2 action2, int i) {
        this.$r8$classId = 4;
        this.f$0 = recordingSharePreviewResponse;
        this.f$1 = set;
        this.f$8 = z;
        this.f$3 = function1;
        this.f$2 = function12;
        this.f$4 = function13;
        this.f$5 = action;
        this.f$6 = action2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$r8$classId;
        y0.o_2 composer = (y0.o_2) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                // This is the only branch that passes 14155777 to y0.e_2.Z; the others pass 1.
                CalendarFilterComposablesKt.RegionFilterSection((PlaylistSelection) this.f$0, (Set) this.f$1, (List) this.f$2, (Set) this.f$3, this.f$8, (FilterOptions) this.f$4, (dg.a_2) this.f$5, (dg.a_2) this.f$6, composer, y0.e_2.Z(14155777));
                return qf.x_2.a;
            case 1:
                ((Integer) obj2).intValue();
                EventWorkListKt.EventWorksSection((List) this.f$2, (Map) this.f$0, (Map) this.f$1, (LibraryAdditionUsageResponse) this.f$3, this.f$8, (dg.c_2) this.f$4, (dg.c_2) this.f$5, (dg.c_2) this.f$6, k1.n_2.a, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 2:
                ((Integer) obj2).intValue();
                AppUtils.EventProgramNotes((String) this.f$0, (Map) this.f$1, (List) this.f$2, (List) this.f$3, this.f$8, (ErrorChannel) this.f$4, (dg.e_2) this.f$5, (k1.q_2) this.f$6, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 3:
                ((Integer) obj2).intValue();
                AppScreens.RecordingsList((List) this.f$2, (List) this.f$0, (dg.c_2) this.f$1, (dg.c_2) this.f$3, this.f$8, (Map) this.f$4, (Map) this.f$5, (k1.q_2) this.f$6, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            default:
                ((Integer) obj2).intValue();
                RecordingShareScreenKt.showPreviewContent((RecordingSharePreviewResponse) this.f$0, (Set) this.f$1, this.f$8, (dg.c_2) this.f$3, (dg.c_2) this.f$2, (dg.c_2) this.f$4, (dg.a_2) this.f$5, (dg.a_2) this.f$6, composer, y0.e_2.Z(1));
                return qf.x_2.a;
        }
    }

    /**
     * Puts the list in f$2 and the other objects in f$0, f$1 and f$3 to f$6. Branches 1 and 3 pass
     * f$2 as their first list argument, so the selector given must name a branch whose casts fit
     * the objects passed.
     */
    public ContentLambda(List list, Object obj, Object obj2, Object obj3, boolean z, Object obj4, Object obj5, Object obj6, int i, int i2) {
        this.$r8$classId = i2;
        this.f$2 = list;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$3 = obj3;
        this.f$8 = z;
        this.f$4 = obj4;
        this.f$5 = obj5;
        this.f$6 = obj6;
    }

    /**
     * Places the collection in f$3, which branch 0 casts to a Set and branch 2 to a List. The
     * caller must pass a collection of the type the chosen selector expects, or invoke throws
     * ClassCastException.
     */
    public ContentLambda(Object obj, Object obj2, List list, Collection collection, boolean z, Object obj3, qf.c_2 function, Object obj4, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = list;
        this.f$3 = collection;
        this.f$8 = z;
        this.f$4 = obj3;
        this.f$5 = function;
        this.f$6 = obj4;
    }
}
