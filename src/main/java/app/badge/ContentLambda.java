/*
 * Captures the arguments for one of four composable rows or sections and replays them when invoked
 * with a composer. Kind 0 renders CollectionComponents.ComposersSection, kind 1 a RecordingRow,
 * kind 2 a seeAllRow, and any other kind a FavoriteWorkCard. Two constructors fix kinds 0 and 2.
 * The general constructor takes kind from the caller and is the one that reaches kinds 1, 3 and
 * above. The data, callback and extra fields hold different types for each kind and are cast back
 * in invoke.
 */
package app.badge;

import app.favorites.FavoriteCardOptions;
import app.favorites.ui.FavoritesUiKt;
import app.ui.util.ComposeUiUtils;
import app.ui2.RowComponents;
import com.ixrolin.xiang.data.dto.FavoriteWorkDto;
import com.ixrolin.xiang.data.dto.PerformerRecordingDto;

import java.util.List;

public final class ContentLambda implements dg.e_2 {
    public final int kind;
    public final Object data;
    public final Object callback;
    public final Object extra;
    public final int flags;
    public final int changed;

    /**
     * No types are checked here. The Object arguments must match what invoke casts for the given
     * kind (kind 1 needs a PerformerRecordingDto, a dg.e_2 and a k1.q_2), or invoke throws
     * ClassCastException.
     */
    public ContentLambda(Object data, qf.c_2 callback, Object extra, int flags, int changed, int kind) {
        this.kind = kind;
        this.data = data;
        this.callback = callback;
        this.extra = extra;
        this.flags = flags;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int changed = this.changed;
        Object extra = this.extra;
        int flags = this.flags;
        Object data = this.data;
        Object callback = this.callback;
        // Two flag conventions coexist. Kind 0 ORs the low bit into changed and passes flags as an
        // ordinary argument. The other kinds OR it into flags and pass changed unmodified as the
        // last argument, so flags 8 and changed 0 give Z(9) and 0 for kind 1.
        switch (kind) {
            case 0: {
                List items = (List) data;
                dg.c_2 onItemClick = (dg.c_2) callback;
                dg.a_2 action = (dg.a_2) extra;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = y0.e_2.Z(changed | 1);
                // The fourth argument is the static value k1.n_2.a, not a captured field.
                CollectionComponents.ComposersSection(items, onItemClick, action, k1.n_2.a, flags, composer, updatedFlags);
                return qf.x_2.a;
            }
            case 1: {
                PerformerRecordingDto recording = (PerformerRecordingDto) data;
                dg.e_2 onRecordingClick = (dg.e_2) callback;
                k1.q_2 modifier = (k1.q_2) extra;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                ComposeUiUtils.RecordingRow(recording, onRecordingClick, modifier, composer, y0.e_2.Z(flags | 1), changed);
                return qf.x_2.a;
            }
            case 2: {
                String title = (String) data;
                dg.a_2 action = (dg.a_2) extra;
                // For kind 2 the modifier sits in callback and the action in extra, which is
                // exactly how the kind-2 constructor stores them.
                k1.q_2 modifier = (k1.q_2) callback;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                RowComponents.seeAllRow(title, action, modifier, composer, y0.e_2.Z(flags | 1), changed);
                return qf.x_2.a;
            }
            // Reached by kind 3 and by any kind outside 0 to 2 given to the general constructor.
            default: {
                FavoriteWorkDto work = (FavoriteWorkDto) data;
                dg.c_2 onWorkClick = (dg.c_2) callback;
                FavoriteCardOptions options = (FavoriteCardOptions) extra;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                FavoritesUiKt.FavoriteWorkCard(work, onWorkClick, options, composer, y0.e_2.Z(flags | 1), changed);
                return qf.x_2.a;
            }
        }
    }

    public ContentLambda(String data, dg.a_2 extra, k1.q_2 callback, int flags, int changed) {
        this.kind = 2;
        this.data = data;
        this.extra = extra;
        this.callback = callback;
        this.flags = flags;
        this.changed = changed;
    }

    public ContentLambda(List data, dg.c_2 callback, dg.a_2 extra, int flags, int changed) {
        this.kind = 0;
        this.data = data;
        this.callback = callback;
        this.extra = extra;
        this.flags = flags;
        this.changed = changed;
    }
}
