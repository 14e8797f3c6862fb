/*
 * Captures up to four untyped values, a boolean and a callback, and on invoke routes them to one
 * of three composables picked by caseIndex. Index 0 goes to NowPlayingUi.EarnedBadgeContent, 1 to
 * UiHelpers.ReportSection, and any other index to SearchComponentsKt.toggleRow. The untyped fields
 * are cast back inside each branch, so the types stored must match the branch the index selects.
 */
package app.playback2;

import app.compose.runtime.Composer;
import app.compose.runtime.ComposeStateHelper;
import app.functions.Action;
import app.functions.ComposeFunction2;
import app.functions.Function1;
import app.music.playback.MusicTrack;
import app.ui2.UiHelpers;
import app.search.ui.SearchComponentsKt;
import app.nowplaying.NowPlayingUi;
import com.ixrolin.xiang.data.dto.EventReportDto;

import java.util.Set;

public final class MultiCaseLambda implements ComposeFunction2 {
    /**
     * The first constructor always sets this to 0, and the second takes it from its last argument.
     */
    public final int caseIndex;
    public final Object value1;   // MusicTrack / EventReportDto / ImageVector
    public final Object value2;   // Set / String
    public final boolean flag;
    public final Object value3;   // Action / Modifier
    public final Function1 callback;
    public final Object value4;   // Action / String

    // Case 0
    public MultiCaseLambda(MusicTrack value1, Set value2, boolean flag, Action value3, Function1 callback, Action value4, int i) {
        this.caseIndex = 0;
        this.value1 = value1;
        this.value2 = value2;
        this.flag = flag;
        this.value3 = value3;
        this.callback = callback;
        this.value4 = value4;
    }

    // Other cases; the case index is passed in
    public MultiCaseLambda(Object value1, String value2, boolean flag, Function1 callback, Object value3, Object value4, int i, int caseIndex) {
        // The branches cast by index, so an index of 0 here would send value2 through a cast to
        // Set, which a non-null String fails with ClassCastException. Index 1 needs Action values
        // in value3 and value4, and any other index needs a Modifier and a String.
        this.caseIndex = caseIndex;
        this.value1 = value1;
        this.value2 = value2;
        this.flag = flag;
        this.callback = callback;
        this.value3 = value3;
        this.value4 = value4;
    }

    /**
     * flag and callback pass through unchanged in all three branches, and each branch checks that
     * changed is an Integer and passes the composer and keyHash(1) last.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (caseIndex) {
            case 0: {
                MusicTrack track = (MusicTrack) this.value1;
                Set tags = (Set) this.value2;
                Action action1 = (Action) this.value3;
                Action action2 = (Action) this.value4;
                Composer c = (Composer) composer;
                ((Integer) changed).getClass();

                int i = ComposeStateHelper.keyHash(1);
                NowPlayingUi.EarnedBadgeContent(track, tags, flag, action1, callback, action2, c, i);
                break;
            }
            case 1: {
                EventReportDto report = (EventReportDto) this.value1;
                String message = (String) this.value2;
                Action action1 = (Action) this.value3;
                Action action2 = (Action) this.value4;
                Composer c = (Composer) composer;
                ((Integer) changed).getClass();

                int i = ComposeStateHelper.keyHash(1);
                UiHelpers.ReportSection(report, message, flag, callback, action1, action2, c, i);
                break;
            }
            default: {
                app.compose.graphics.ImageVector icon = (app.compose.graphics.ImageVector) this.value1;
                String message = (String) this.value2;
                app.compose.ui.Modifier modifier = (app.compose.ui.Modifier) this.value3;
                String label = (String) this.value4;
                Composer c = (Composer) composer;
                ((Integer) changed).getClass();

                int i = ComposeStateHelper.keyHash(1);
                SearchComponentsKt.toggleRow(icon, message, flag, callback, modifier, label, c, i);
                break;
            }
        }
        return app.util.Unit.INSTANCE;
    }
}
