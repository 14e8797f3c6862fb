/*
 * Packs up to seven captured values into one two-argument callback. Its invoke method, chosen by
 * $r8$classId, hands them to detailLoadingOverlay, LiveStatusSection, attendanceSection,
 * ComposerScreen or searchScreen. The first argument is cast to y0.o_2 and forwarded as the
 * composer, and the second is unboxed as an Integer. Each constructor stores its parameters into
 * f$0 to f$6 in its own layout, and the matching branch casts them back, so a field's meaning
 * depends on the selector. Every branch returns qf.x_2.a.
 */
package app.event;

import app.composer.ComposerDetailViewModel;
import app.composer.ComposerScreenKt;
import app.error.ErrorChannel;
import app.deeplink.PendingActivityChannels;
import app.event2.EventAttendanceKt;
import app.event3.AppUtils;
import app.live.LiveStatus;
import app.person.ui.SearchViewModel;
import app.repository.FavoritePerformerRepository;
import app.search.ui.SearchComponentsKt;
import com.ixrolin.xiang.data.dto.EventDto;

public final class EventLambda implements dg.e_2 {
    /**
     * Set once in a constructor and never changed. The typed constructors fix 1, 3 and 4, so 0 and
     * 2 can only come from the general constructor's last argument.
     */
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    /**
     * f$2 and f$3 are typed qf.c_2 so the general constructor can store them directly. The typed
     * constructors store dg.c_2 or dg.a_2 values here, and each branch casts them back to the type
     * it needs.
     */
    public final qf.c_2 f$2;
    public final qf.c_2 f$3;
    public final Object f$4;
    public final Object f$5;
    public final Object f$6;

    /**
     * Fields are filled out of parameter order: the error channel goes to f$4, the activity
     * channels to f$5, the host to f$6 and the two functions to f$2 and f$3. Branch 1 reads them
     * back in that same arrangement.
     */
    public EventLambda(EventDto eventDto, FavoritePerformerRepository favoritePerformerRepository, ErrorChannel errorChannel, PendingActivityChannels pendingActivityChannels, i1.x_2 host, dg.c_2 function1, dg.c_2 function12, int i) {
        this.$r8$classId = 1;
        this.f$0 = eventDto;
        this.f$1 = favoritePerformerRepository;
        this.f$4 = errorChannel;
        this.f$5 = pendingActivityChannels;
        this.f$6 = host;
        this.f$2 = function1;
        this.f$3 = function12;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                AppUtils.detailLoadingOverlay((String) this.f$0, (dg.a_2) this.f$1, (dg.c_2) this.f$2, (dg.c_2) this.f$3, (dg.c_2) this.f$4, (dg.e_2) this.f$5, (EventDetailViewModel) this.f$6, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 1:
                y0.o_2 composer2 = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // This branch always passes k1.n_2.a as the modifier, unlike the matching branch
                // of ShareContentLambda, which passes a captured one.
                LiveStatus.LiveStatusSection((EventDto) this.f$0, (FavoritePerformerRepository) this.f$1, (ErrorChannel) this.f$4, (PendingActivityChannels) this.f$5, (i1.x_2) this.f$6, (dg.c_2) this.f$2, (dg.c_2) this.f$3, k1.n_2.a, composer2, y0.e_2.Z(24577));
                return qf.x_2.a;
            case 2:
                y0.o_2 composer3 = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                EventAttendanceKt.attendanceSection((EventDto) this.f$0, (dg.a_2) this.f$1, (dg.a_2) this.f$2, (dg.a_2) this.f$3, (dg.a_2) this.f$4, (dg.f_2) this.f$5, (k1.q_2) this.f$6, composer3, y0.e_2.Z(385));
                return qf.x_2.a;
            case 3:
                y0.o_2 composer4 = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                ComposerScreenKt.ComposerScreen((dg.a_2) this.f$1, (dg.c_2) this.f$2, (dg.e_2) this.f$5, (dg.c_2) this.f$3, (dg.c_2) this.f$4, (dg.c_2) this.f$0, (ComposerDetailViewModel) this.f$6, composer4, y0.e_2.Z(1));
                return qf.x_2.a;
            default:
                y0.o_2 composer5 = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                SearchComponentsKt.searchScreen((dg.c_2) this.f$2, (dg.c_2) this.f$3, (dg.c_2) this.f$4, (dg.c_2) this.f$0, (dg.a_2) this.f$1, (dg.c_2) this.f$5, (SearchViewModel) this.f$6, composer5, y0.e_2.Z(1));
                return qf.x_2.a;
        }
    }

    public EventLambda(dg.a_2 action, dg.c_2 function1, dg.e_2 function2, dg.c_2 function12, dg.c_2 function13, dg.c_2 function14, ComposerDetailViewModel composerDetailViewModel, int i) {
        this.$r8$classId = 3;
        this.f$1 = action;
        this.f$2 = function1;
        this.f$5 = function2;
        this.f$3 = function12;
        this.f$4 = function13;
        this.f$0 = function14;
        this.f$6 = composerDetailViewModel;
    }

    public EventLambda(dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.c_2 function14, dg.a_2 action, dg.c_2 function15, SearchViewModel searchViewModel, int i) {
        this.$r8$classId = 4;
        this.f$2 = function1;
        this.f$3 = function12;
        this.f$4 = function13;
        this.f$0 = function14;
        this.f$1 = action;
        this.f$5 = function15;
        this.f$6 = searchViewModel;
    }

    /**
     * The caller picks the selector, and the objects passed must have the types that branch casts
     * to. For example, branch 2 needs dg.a_2 values in f$2 to f$4 and a dg.f_2 in f$5, or invoke
     * throws ClassCastException.
     */
    public EventLambda(Object obj, dg.a_2 action, qf.c_2 function, qf.c_2 function2, qf.c_2 function3, qf.c_2 function4, Object obj2, int i, int i2) {
        this.$r8$classId = i2;
        this.f$0 = obj;
        this.f$1 = action;
        this.f$2 = function;
        this.f$3 = function2;
        this.f$4 = function3;
        this.f$5 = function4;
        this.f$6 = obj2;
    }
}
