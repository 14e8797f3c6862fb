/*
 * Stores the arguments for one of six composable calls and runs the chosen one when invoked with a
 * composer. Kind 0 calls WorksSection and kind 1 passes four strings and a callback to
 * io.sentry.config.a_2.c. Kind 2 calls io.sentry.config.a_2.a, kind 3 WorkGrid, kind 4
 * RecordingSection, and the default renderImagePainter. Most constructors fix their kind; the
 * general one takes kind from the caller and serves kinds 3 and 4. The five Object fields change
 * meaning per kind, and each branch builds its flag word differently.
 */
package app.badge;

import app.composer2.WorkComponentsKt;
import app.event.PlaylistItem;
import app.image.ImageComponents;
import app.social.ProfileState;
import app.ui.browse.SortOrder;
import app.ui.util.ComposeUiUtils;
import coil.compose.AsyncImagePainter;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MultiContentLambda implements dg.e_2 {
    public final int kind;
    public final Object extra;
    public final Object list;
    public final Object callback;
    public final Object onClick;
    /**
     * state holds the k1.q_2 modifier in every kind except 1, where it holds the thumbnail URL
     * string.
     */
    public final Object state;
    public final int changed;

    /**
     * Fixes kind 2. Here changed is ordinary data forwarded as the second call argument, not a
     * flag word.
     */
    public MultiContentLambda(PlaylistItem playlistItem, int changed, List list, Set set, dg.a_2 action, k1.q_2 modifier, int flag) {
        this.kind = 2;
        this.extra = playlistItem;
        this.changed = changed;
        this.list = list;
        this.callback = set;
        this.onClick = action;
        this.state = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        Object onClick = this.onClick;
        Object callback = this.callback;
        int changed = this.changed;
        Object list = this.list;
        Object state = this.state;
        Object extra = this.extra;
        switch (kind) {
            case 0: {
                List works = (List) list;
                Map map = (Map) extra;
                dg.c_2 onWorkClick = (dg.c_2) callback;
                dg.a_2 showAll = (dg.a_2) onClick;
                k1.q_2 modifier = (k1.q_2) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // A stored changed of 2 becomes 3 once the low bit is set, and then goes through
                // y0.e_2.Z.
                int updatedFlags = y0.e_2.Z(changed | 1);
                CollectionComponents.WorksSection(works, map, onWorkClick, showAll, modifier, composer, updatedFlags);
                return qf.x_2.a;
            }
            case 1: {
                String videoId = (String) list;
                String title = (String) extra;
                String channelTitle = (String) onClick;
                String thumbnailUrl = (String) state;
                dg.c_2 onTap = (dg.c_2) callback;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).intValue();
                int updatedFlags = y0.e_2.Z(changed | 1);
                io.sentry.config.a_2.c(videoId, title, channelTitle, thumbnailUrl, onTap, composer, updatedFlags);
                return qf.x_2.a;
            }
            case 2: {
                PlaylistItem playlistItem = (PlaylistItem) extra;
                List selected = (List) list;
                Set counts = (Set) callback;
                dg.a_2 action = (dg.a_2) onClick;
                k1.q_2 modifier = (k1.q_2) state;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // The flag word is the constant Z(1), because changed is passed as data in the
                // second position.
                int updatedFlags = y0.e_2.Z(1);
                io.sentry.config.a_2.a(playlistItem, changed, selected, counts, action, modifier, composer, updatedFlags);
                return qf.x_2.a;
            }
            case 3: {
                List works = (List) list;
                Set selectedComposers = (Set) extra;
                dg.c_2 onWorkSelected = (dg.c_2) callback;
                k1.q_2 modifier = (k1.q_2) state;
                ProfileState profileState = (ProfileState) onClick;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // The constant Z(1) is the flag word, and the stored changed value goes last,
                // unmodified.
                WorkComponentsKt.WorkGrid(works, selectedComposers, onWorkSelected, modifier, profileState, composer, y0.e_2.Z(1), changed);
                return qf.x_2.a;
            }
            case 4: {
                List recordings = (List) list;
                SortOrder sortOrder = (SortOrder) extra;
                dg.e_2 onSortChange = (dg.e_2) callback;
                k1.q_2 modifier = (k1.q_2) state;
                dg.a_2 action = (dg.a_2) onClick;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // Uses the constant Z(49) whatever was captured, and forwards changed last as is.
                int updatedFlags = y0.e_2.Z(49);
                ComposeUiUtils.RecordingSection(recordings, sortOrder, onSortChange, modifier, action, composer, updatedFlags, changed);
                return qf.x_2.a;
            }
            // Taken by kind 5 from the image-painter constructor and by any kind not handled
            // above.
            default: {
                k1.q_2 modifier = (k1.q_2) state;
                AsyncImagePainter asyncImagePainter = (AsyncImagePainter) list;
                String description = (String) extra;
                k1.d_2 alignment = (k1.d_2) callback;
                h2.j_2 contentScale = (h2.j_2) onClick;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                ImageComponents.renderImagePainter(modifier, asyncImagePainter, description, alignment, contentScale, composer, y0.e_2.Z(changed | 1));
                return qf.x_2.a;
            }
        }
    }

    public MultiContentLambda(String list, String extra, String onClick, String state, dg.c_2 callback, int changed) {
        this.kind = 1;
        this.list = list;
        this.extra = extra;
        this.onClick = onClick;
        this.state = state;
        this.callback = callback;
        this.changed = changed;
    }

    /**
     * kind is stored as given. Kind 3 expects extra to be a Set, callback a dg.c_2 and onClick a
     * ProfileState. Kind 4 expects a SortOrder, a dg.e_2 and a dg.a_2 in those fields. A mismatch
     * surfaces only at invoke, as a ClassCastException.
     */
    public MultiContentLambda(List list, Object extra, qf.c_2 callback, k1.q_2 modifier, Object onClick, int flag, int changed, int kind) {
        this.kind = kind;
        this.list = list;
        this.extra = extra;
        this.callback = callback;
        this.state = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    public MultiContentLambda(List list, Map map, dg.c_2 callback, dg.a_2 action, k1.q_2 modifier, int changed) {
        this.kind = 0;
        this.list = list;
        this.extra = map;
        this.callback = callback;
        this.onClick = action;
        this.state = modifier;
        this.changed = changed;
    }

    /**
     * Fixes kind 5, putting the modifier in state and the painter in list to match the casts in
     * the default branch.
     */
    public MultiContentLambda(k1.q_2 modifier, AsyncImagePainter asyncImagePainter, String description, k1.d_2 alignment, h2.j_2 contentScale, int changed) {
        this.kind = 5;
        this.state = modifier;
        this.list = asyncImagePainter;
        this.extra = description;
        this.callback = alignment;
        this.onClick = contentScale;
        this.changed = changed;
    }
}
