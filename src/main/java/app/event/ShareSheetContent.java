/*
 * Renders one of three screens based on the OrderedScreenListState held in the captured y0.f2_2.
 * AudienceScope gets a fixed content column, LoadFailure gets an error column built with
 * ScreenContentLambda, and LoadedEvent gets the full DetailContent. The state is read each time
 * invoke runs, so a new state value switches the branch on the next call. The callbacks, title and
 * view model are captured once and passed through unchanged.
 */
package app.event;

import app.actions.ScreenContentLambda;
import app.event3.AppUtils;

public final class ShareSheetContent implements dg.e_2 {
    public final dg.a_2 onClick;
    public final String title;
    public final EventDetailViewModel viewModel;
    public final dg.c_2 onSelect;
    public final dg.c_2 onShare;
    public final dg.c_2 onDismiss;
    public final dg.e_2 content;
    public final y0.f2_2 state;

    public ShareSheetContent(dg.a_2 action, String str, EventDetailViewModel eventDetailViewModel, dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.e_2 composeFunction2, y0.v0_2 mutableState) {
        this.onClick = action;
        this.title = str;
        this.viewModel = eventDetailViewModel;
        this.onSelect = function1;
        this.onShare = function12;
        this.onDismiss = function13;
        this.content = composeFunction2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        y0.o_2 composer = (y0.o_2) obj;
        // Recompose unless the composer reports that this group can be skipped.
        if ((((Number) obj2).intValue() & 3) != 2 || !((y0.r_2) composer).x()) {
            OrderedScreenListState orderedScreenListState = (OrderedScreenListState) this.state.getValue();
            boolean z = orderedScreenListState instanceof AudienceScope;
            dg.a_2 action = this.onClick;
            if (z) {
                y0.r_2 composerImpl = (y0.r_2) composer;
                // Each branch opens with R and its own key and closes with p(false), so the call
                // inside a branch must stay between that pair.
                composerImpl.R(-1867431169);
                AppUtils.ColumnWithContent(action, ComposableSingletons.lambda$1040718391, composerImpl, 48);
                composerImpl.p(false);
            } else {
                EventDetailViewModel eventDetailViewModel = this.viewModel;
                if (orderedScreenListState instanceof LoadFailure) {
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    composerImpl.R(-1867426016);
                    // The failure content is wrapped by g1.c_2.d with key 2005040050 around a
                    // ScreenContentLambda holding selector 1, the failure and the view model. The
                    // AudienceScope branch instead reuses a prebuilt singleton.
                    AppUtils.ColumnWithContent(action, g1.c_2.d(2005040050, new ScreenContentLambda(1, (LoadFailure) orderedScreenListState, eventDetailViewModel), composerImpl), composerImpl, 48);
                    composerImpl.p(false);
                } else {
                    if (!(orderedScreenListState instanceof LoadedEvent)) {
                        // A state that is none of the three known types reaches this throw, which
                        // is built by k5.d_2.c with its own key, -1867432376, and the composer.
                        throw k5.d_2.c(-1867432376, (y0.r_2) composer, false);
                    }
                    y0.r_2 composerImpl = (y0.r_2) composer;
                    composerImpl.R(-1867404238);
                    AppUtils.DetailContent(((LoadedEvent) orderedScreenListState).event, this.title, eventDetailViewModel, this.onClick, this.onSelect, this.onShare, this.onDismiss, this.content, composerImpl, 0);
                    composerImpl.p(false);
                }
            }
        } else {
            ((y0.r_2) composer).K();
        }
        return qf.x_2.a;
    }
}
