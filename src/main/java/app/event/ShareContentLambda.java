/*
 * Bundles eight captured values into a two-argument composable callback. By $r8$classId, it
 * renders event detail content (0), a live status section (1) or paywall content (2). Each
 * constructor fixes its selector and writes its parameters into f$0 to f$7 in its own layout.
 * invoke casts them back per branch, so the Object fields only have meaning together with the
 * selector. f$6 and f$7 are the only fields typed dg.c_2, and every branch passes them through
 * without casting.
 */
package app.event;

import app.deeplink.PendingActivityChannels;
import app.error.ErrorChannel;
import app.event3.AppUtils;
import app.live.LiveStatus;
import app.paywall.PaywallComposablesKt;
import app.paywall.PaywallUiState;
import app.repository.FavoritePerformerRepository;
import com.ixrolin.xiang.data.dto.EventDto;

public final class ShareContentLambda implements dg.e_2 {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;
    public final Object f$2;
    public final Object f$3;
    public final dg.c_2 f$6;
    public final dg.c_2 f$7;
    public final Object f$4;
    public final Object f$5;

    /**
     * The first four parameters go to f$0 through f$3, the next two functions to f$6 and f$7, and
     * the last two to f$4 and f$5. Branch 0 reads them in exactly DetailContent's argument order.
     */
    public ShareContentLambda(EventDto eventDto, String str, EventDetailViewModel eventDetailViewModel, dg.a_2 action, dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.e_2 composeFunction2, int i) {
        this.$r8$classId = 0;
        this.f$0 = eventDto;
        this.f$1 = str;
        this.f$2 = eventDetailViewModel;
        this.f$3 = action;
        this.f$6 = function1;
        this.f$7 = function12;
        this.f$4 = function13;
        this.f$5 = composeFunction2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                AppUtils.DetailContent((EventDto) this.f$0, (String) this.f$1, (EventDetailViewModel) this.f$2, (dg.a_2) this.f$3, this.f$6, this.f$7, (dg.c_2) this.f$4, (dg.e_2) this.f$5, composer, y0.e_2.Z(1));
                return qf.x_2.a;
            case 1:
                y0.o_2 composer2 = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // The modifier comes from the caller through f$5, unlike EventLambda's version of
                // this call, which always passes k1.n_2.a. Both calls pass 24577 to y0.e_2.Z.
                LiveStatus.LiveStatusSection((EventDto) this.f$0, (FavoritePerformerRepository) this.f$1, (ErrorChannel) this.f$2, (PendingActivityChannels) this.f$3, (i1.x_2) this.f$4, this.f$6, this.f$7, (k1.q_2) this.f$5, composer2, y0.e_2.Z(24577));
                return qf.x_2.a;
            default:
                y0.o_2 composer3 = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                PaywallComposablesKt.PaywallContent((PaywallUiState) this.f$0, (dg.a_2) this.f$3, this.f$6, this.f$7, (dg.a_2) this.f$1, (dg.a_2) this.f$2, (dg.c_2) this.f$4, (dg.a_2) this.f$5, composer3, y0.e_2.Z(1));
                return qf.x_2.a;
        }
    }

    /**
     * The four actions go to f$3, f$1, f$2 and f$5, and branch 2 reads them back in that same
     * sequence, so PaywallContent receives them in parameter order.
     */
    public ShareContentLambda(PaywallUiState paywallUiState, dg.a_2 action, dg.c_2 function1, dg.c_2 function12, dg.a_2 action2, dg.a_2 action3, dg.c_2 function13, dg.a_2 action4, int i) {
        this.$r8$classId = 2;
        this.f$0 = paywallUiState;
        this.f$3 = action;
        this.f$6 = function1;
        this.f$7 = function12;
        this.f$1 = action2;
        this.f$2 = action3;
        this.f$4 = function13;
        this.f$5 = action4;
    }

    public ShareContentLambda(EventDto eventDto, FavoritePerformerRepository favoritePerformerRepository, ErrorChannel errorChannel, PendingActivityChannels pendingActivityChannels, i1.x_2 host, dg.c_2 function1, dg.c_2 function12, k1.q_2 modifier, int i) {
        this.$r8$classId = 1;
        this.f$0 = eventDto;
        this.f$1 = favoritePerformerRepository;
        this.f$2 = errorChannel;
        this.f$3 = pendingActivityChannels;
        this.f$4 = host;
        this.f$6 = function1;
        this.f$7 = function12;
        this.f$5 = modifier;
    }
}
