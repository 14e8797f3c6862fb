/*
 * Replays one of nine composable calls that share a boolean enabled and an Action handler, with
 * caseIndex choosing the target. The two Object fields, event and callback, hold different types
 * in different cases, so each constructor writes them in the arrangement its case casts back.
 * Three constructors fix the index themselves (4, 6 and 8), and two take it as a parameter, so the
 * caller must pair that index with matching values.
 */
package app.actions;

import app.event.CityPickerKt;
import app.event.ui.EventListSections;
import app.event.ui.InputDialog;
import app.event.ui.RegionPicker;
import app.events2.MyEventsKt;
import app.events3.EventComposables;
import app.paywall.PaywallComposablesKt;
import app.paywall.TierOption;
import app.ui3.ComposeScreensKt;
import com.ixrolin.xiang.data.dto.CityDto;
import com.ixrolin.xiang.data.dto.EventDto;
import dg.Action;
import dg.ComposeFunction2;
import dg.Function1;
import k1.Modifier;
import qf.Unit;
import x1.ImageVector;
import y0.Composer;
import y0.ComposeStateHelper;

import java.util.List;
import java.util.Set;

public final class EventComposable implements ComposeFunction2 {
    public final int caseIndex;
    public final boolean enabled;
    public final Action handler;
    /**
     * Holds the first case-specific value, which is a title, Set, EventDto, TierOption, String or
     * CityDto depending on caseIndex.
     */
    public final Object event;
    public final Object callback;

    /**
     * Sets caseIndex 8, which is handled by the default branch that any index above 7 also
     * reaches. The trailing int is ignored.
     */
    public EventComposable(EventDto eventDto, boolean enabled, Function1 callback, Action handler, int unused) {
        this.caseIndex = 8;
        this.event = eventDto;
        this.enabled = enabled;
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * Sets caseIndex 4 and swaps the usual slots, putting the EventDto into callback and the text
     * into event to match the casts in case 4.
     */
    public EventComposable(EventDto eventDto, boolean enabled, String text, Action handler, int unused) {
        this.caseIndex = 4;
        this.callback = eventDto;
        this.enabled = enabled;
        this.event = text;
        this.handler = handler;
    }

    /**
     * Arguments come in the order event, callback, enabled, handler. The unused int is ignored,
     * and caseIndex decides how event and callback are cast later.
     */
    public EventComposable(Object event, Object callback, boolean enabled, Action handler, int unused, int caseIndex) {
        this.caseIndex = caseIndex;
        this.event = event;
        this.callback = callback;
        this.enabled = enabled;
        this.handler = handler;
    }

    /**
     * Stores the same fields as the other generic constructor but takes them in the order event,
     * enabled, handler, callback, so switching between the two means reordering the arguments.
     */
    public EventComposable(Object event, boolean enabled, Action handler, Object callback, int unused, int caseIndex) {
        this.caseIndex = caseIndex;
        this.event = event;
        this.enabled = enabled;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Sets caseIndex 6, the dialog case, storing the text in event and the Function1 in callback.
     */
    public EventComposable(boolean enabled, String text, Action handler, Function1 callback, int unused) {
        this.caseIndex = 6;
        this.enabled = enabled;
        this.event = text;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // Every branch casts composerValue itself and reads the second argument only to discard
        // it, so a null or non-Number second argument throws before the target is called.
        switch (this.caseIndex) {
            case 0: {
                String title = (String) this.event;
                ImageVector imageVector = (ImageVector) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                NowPlayingMenuStyle.ToggleItem(title, imageVector, this.enabled, this.handler, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            case 1: {
                Set set = (Set) this.event;
                List list = (List) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                CityPickerKt.FollowedCitiesSummary(set, list, this.enabled, this.handler, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            case 2: {
                EventDto eventDto = (EventDto) this.event;
                Action action = (Action) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // Here callback is a second Action, passed after handler.
                MyEventsKt.showEventRow(eventDto, this.enabled, this.handler, action, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            case 3: {
                TierOption tierOption = (TierOption) this.event;
                Modifier modifier = (Modifier) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // Unlike every other case, the flags start from 3073 instead of 1; 3073 still has
                // its lowest bit set.
                PaywallComposablesKt.PlanRow(tierOption, this.enabled, this.handler, modifier, composer, ComposeStateHelper.updateChangedFlags(3073));
                break;
            }
            case 4: {
                // Reads the EventDto from callback and the text from event, the reverse of how
                // case 2 and the default case read their EventDto.
                EventDto eventDto = (EventDto) this.callback;
                String text = (String) this.event;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                EventComposables.showEventCard(eventDto, this.enabled, text, this.handler, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            case 5: {
                String text = (String) this.event;
                Action action = (Action) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                ComposeScreensKt.ProfileAvatar(text, this.enabled, this.handler, action, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            case 6: {
                String text = (String) this.event;
                Function1 function1 = (Function1) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                // showDialog takes enabled first, before the text, unlike the other calls in this
                // switch.
                InputDialog.showDialog(this.enabled, text, this.handler, function1, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            case 7: {
                CityDto cityDto = (CityDto) this.event;
                Modifier modifier = (Modifier) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                RegionPicker.CityItem(cityDto, this.enabled, this.handler, modifier, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
            // Reached by caseIndex 8 and by any index not matched above, such as 9 or -1. event
            // must then be an EventDto and callback a Function1, which EventItem takes before
            // handler.
            default: {
                EventDto eventDto = (EventDto) this.event;
                Function1 function1 = (Function1) this.callback;
                Composer composer = (Composer) composerValue;
                ((Number) changedValue).intValue();
                EventListSections.EventItem(eventDto, this.enabled, function1, this.handler, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
