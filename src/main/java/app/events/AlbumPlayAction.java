/*
 * Handles taps on the album detail play actions, branching on actionIndex. Indices 0 and 1 close
 * the sheet through EventTopBar.setFlag and queue the album's tracks with their own source tag.
 * Index 2 and every other value clear sheetOpen directly and launch an AlbumActionCoroutine in the
 * view model's scope, with mode 1 or 2.
 */
package app.events;

import androidx.lifecycle.o0_2;

import y0.v0_2;

public final class AlbumPlayAction implements dg.a_2 {
    public final int actionIndex;
    public final AlbumDetailViewModel viewModel;
    public final v0_2 sheetOpen;

    public AlbumPlayAction(AlbumDetailViewModel viewModel, v0_2 sheetOpen, int actionIndex) {
        this.actionIndex = actionIndex;
        this.viewModel = viewModel;
        this.sheetOpen = sheetOpen;
    }

    @Override
    public final Object invoke() {
        switch (actionIndex) {
            case 0:
                EventTopBar.setFlag(sheetOpen, false);
                // The first argument is null here and in case 1, so only the source tag and the
                // boolean tell play-next from play-later.
                this.viewModel.playTracks(null, "album_detail_album_play_next", true);
                break;
            case 1:
                EventTopBar.setFlag(sheetOpen, false);
                this.viewModel.playTracks(null, "album_detail_album_play_later", false);
                break;
            case 2:
                {
                    sheetOpen.setValue(Boolean.FALSE);
                    AlbumDetailViewModel viewModel2 = this.viewModel;
                    Object value2 = viewModel2.uiState.getValue();
                    // The coroutine launches only when uiState currently holds a ReadyState; in
                    // any other state the action just closes the sheet.
                    ReadyState readyState2 = value2 instanceof ReadyState ? (ReadyState) value2 : null;
                    if (readyState2 != null) {
                        pg.b0_2.v(o0_2.i(viewModel2), null, null, new AlbumActionCoroutine(viewModel2, readyState2, null, 1), 3);
                    }
                    return qf.x_2.a;
                }
            // Any index other than 0, 1 or 2 lands here and runs the mode 2 coroutine rather than
            // failing.
            default:
                {
                    sheetOpen.setValue(Boolean.FALSE);
                    AlbumDetailViewModel viewModel2 = this.viewModel;
                    Object value2 = viewModel2.uiState.getValue();
                    ReadyState readyState2 = value2 instanceof ReadyState ? (ReadyState) value2 : null;
                    if (readyState2 != null) {
                        pg.b0_2.v(o0_2.i(viewModel2), null, null, new AlbumActionCoroutine(viewModel2, readyState2, null, 2), 3);
                    }
                    return qf.x_2.a;
                }
        }
        return qf.x_2.a;
    }
}
