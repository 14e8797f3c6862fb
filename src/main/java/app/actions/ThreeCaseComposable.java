/*
 * Replays one of two ten-argument composable calls, chosen by kind. Kinds 0 and 1 both render
 * recordingHeader from a timeline entry; every other kind renders EventWorksSection from a list,
 * two maps and a usage response. The four generic Object fields change meaning with kind, so the
 * caller must supply values of the types the matching branch casts to.
 */
package app.actions;

import app.event2.EventWorkListKt;
import app.timeline.TimelineEntry;
import app.timeline.Visibility;
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse;
import dg.Action;
import dg.ComposeFunction2;
import dg.Function1;
import k1.Modifier;
import qf.Unit;
import y0.Composer;
import y0.ComposeStateHelper;

import java.util.List;
import java.util.Map;

public final class ThreeCaseComposable implements ComposeFunction2 {
    public final int kind;
    public final Object items;
    public final Object labels;
    public final Object event;
    public final Object arg;
    public final boolean flag;
    public final Function1 onFirst;
    public final Function1 onSecond;
    public final Function1 onThird;
    public final Object model;

    /**
     * The int before kind is ignored. Field names do not match the stored values in every branch:
     * for kind 0, items holds a TimelineEntry and labels and event hold strings.
     */
    public ThreeCaseComposable(Object items, Object labels, Object event, Object arg, boolean flag, Function1 onFirst, Function1 onSecond, Function1 onThird, Object model, int unused, int kind) {
        this.kind = kind;
        this.items = items;
        this.labels = labels;
        this.event = event;
        this.arg = arg;
        this.flag = flag;
        this.onFirst = onFirst;
        this.onSecond = onSecond;
        this.onThird = onThird;
        this.model = model;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Each branch casts the Composer and reads the second argument itself, only after the
        // branch is chosen. A value of the wrong type therefore fails inside the branch with
        // ClassCastException.
        switch (this.kind) {
            case 0: {
                TimelineEntry timelineEntry = (TimelineEntry) this.items;
                String title = (String) this.labels;
                String subtitle = (String) this.event;
                Visibility visibility = (Visibility) this.arg;
                boolean flag = this.flag;
                Function1 onFirst = this.onFirst;
                Function1 onSecond = this.onSecond;
                Function1 onThird = this.onThird;
                Action action = (Action) this.model;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // Flags are always built from 1 alone; no stored int is folded in.
                TimelineComposables.recordingHeader(timelineEntry, title, subtitle, visibility, flag, onFirst, onSecond, onThird, action, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            // Kind 1 makes exactly the same call as kind 0, so either value produces a
            // recordingHeader.
            case 1: {
                TimelineEntry timelineEntry = (TimelineEntry) this.items;
                String title = (String) this.labels;
                String subtitle = (String) this.event;
                Visibility visibility = (Visibility) this.arg;
                boolean flag = this.flag;
                Function1 onFirst = this.onFirst;
                Function1 onSecond = this.onSecond;
                Function1 onThird = this.onThird;
                Action action = (Action) this.model;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                TimelineComposables.recordingHeader(timelineEntry, title, subtitle, visibility, flag, onFirst, onSecond, onThird, action, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            // Any kind other than 0 and 1 lands here, including 2 and negative values. model must
            // then be a Modifier rather than an Action, and arg a LibraryAdditionUsageResponse.
            default: {
                List list = (List) this.items;
                Map firstMap = (Map) this.labels;
                Map secondMap = (Map) this.event;
                LibraryAdditionUsageResponse libraryAdditionUsageResponse = (LibraryAdditionUsageResponse) this.arg;
                boolean flag = this.flag;
                Function1 onFirst = this.onFirst;
                Function1 onSecond = this.onSecond;
                Function1 onThird = this.onThird;
                Modifier modifier = (Modifier) this.model;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                EventWorkListKt.EventWorksSection(list, firstMap, secondMap, libraryAdditionUsageResponse, flag, onFirst, onSecond, onThird, modifier, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
