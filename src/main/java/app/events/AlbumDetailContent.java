/*
 * Renders the album detail top bar. Each invoke either takes the composer's early exit or builds
 * two child lambdas from the stored fields: a back icon that uses onBack, and an actions area that
 * uses uiState and viewModel. It passes them with the shared Timeline title to u0.w_2.c.
 */
package app.events;

import app.ui.coroutine.k8_2;

public final class AlbumDetailContent implements dg.e_2 {
    public final long albumId;
    public final dg.a_2 onBack;
    public final ReadyState uiState;
    public final AlbumDetailViewModel viewModel;

    public AlbumDetailContent(long albumId, dg.a_2 onBack, ReadyState uiState, AlbumDetailViewModel viewModel) {
        this.albumId = albumId;
        this.onBack = onBack;
        this.uiState = uiState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        y0.r_2 composerImpl;
        y0.o_2 composer = (y0.o_2) composerArg;
        if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (y0.r_2) composer).x()) {
            composerImpl.K();
        } else {
            g1.b_2 title = Timeline.topBarTitle;
            long id = albumId;
            // Both child lambdas capture the same album id, and k8_2.b receives it twice, so the
            // whole bar refers to one album.
            g1.b_2 navigationIcon = g1.c_2.d(-1492332115, new BackNavigationIcon(onBack, 0, id), composer);
            g1.b_2 actions = g1.c_2.d(-96509674, new EventTopBar(uiState, id, viewModel), composer);
            float f = k8_2.a;
            u0.w_2.c(title, null, navigationIcon, actions, 0.0f, null, k8_2.b(r1.w_2.g, id, id, composer, 18), composer, 3462, 178);
        }
        return qf.x_2.a;
    }
}
