/*
 * Packs the arguments of one of four composables into Object fields and replays the call when
 * Compose invokes it. Each constructor fixes kind and chooses which field holds each argument, and
 * invoke casts the fields back for that kind. Kind 0 calls TimelineComposables.mediaItem, 1
 * CityPickerKt.CitySheet, 2 WorkUiKt.WorkDetailContent and 3 ComposeScreensKt.WorkAndEventList. In
 * every branch flags | 1 is passed through y0.e_2.Z to give the changed argument. The onClick
 * field is the only slot with the same type in all four kinds.
 */
package app.actions;

import app.event.CityPickerKt;
import app.event.CityPickerState;
import app.social.EventChannel;
import app.timeline.TimelineEntry;
import app.ui2.WorkUiKt;
import app.ui3.ComposeScreensKt;
import app.work.WorkDetail;
import dg.Function1;
import k1.Modifier;
import qf.Unit;
import y0.Composer;

import java.util.List;
import java.util.Set;

public final class ListContentLambda implements dg.e_2 {

    /**
     * The Object-typed fields change meaning with kind; invoke reads them back with exactly the
     * casts that match how the constructor stored them.
     */
    public final Object selected;
    public final int kind;
    public final int flags;
    public final Function1 onClick;
    public final Object callback;
    public final Object items;
    public final Object state;
    public final Object expanded;

    /**
     * Kind 0 stores a timeline entry, four callbacks and an event channel for mediaItem.
     */
    public ListContentLambda(TimelineEntry items, Function1 onClick, Function1 selected, Function1 expanded, Function1 callback, EventChannel state, int flags) {
        this.kind = 0;
        this.items = items;
        this.onClick = onClick;
        this.selected = selected;
        this.expanded = expanded;
        this.callback = callback;
        this.state = state;
        this.flags = flags;
    }

    /**
     * Kind 1 stores the city list, two sets and the picker state, with the trailing dg.a_2 in
     * state; CitySheet receives them in that order.
     */
    public ListContentLambda(List items, Set selected, Set expanded, CityPickerState callback, Function1 onClick, dg.a_2 state, int flags) {
        this.kind = 1;
        this.items = items;
        this.selected = selected;
        this.expanded = expanded;
        this.callback = callback;
        this.onClick = onClick;
        this.state = state;
        this.flags = flags;
    }

    /**
     * Kind 2 puts its dg.a_2 second parameter in callback and the fourth one in state, and case 2
     * reads them from those same fields.
     */
    public ListContentLambda(WorkDetail items, dg.a_2 callback, Function1 onClick, dg.a_2 state, Function1 selected, Function1 expanded, int flags) {
        this.kind = 2;
        this.items = items;
        this.callback = callback;
        this.onClick = onClick;
        this.state = state;
        this.selected = selected;
        this.expanded = expanded;
        this.flags = flags;
    }

    /**
     * Kind 3 keeps the modifier in the state field, which case 3 casts back to Modifier.
     */
    public ListContentLambda(List items, Modifier state, Function1 onClick, Function1 selected, Function1 expanded, Function1 callback, int flags) {
        this.kind = 3;
        this.items = items;
        this.state = state;
        this.onClick = onClick;
        this.selected = selected;
        this.expanded = expanded;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Modifier modifier;
        int kind;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();

        switch (this.kind) {
            case 0: {
                TimelineEntry timelineEntry = (TimelineEntry) this.items;

                Function1 selected = (Function1) this.selected;
                Function1 expanded = (Function1) this.expanded;
                Function1 callback = (Function1) this.callback;
                EventChannel state = (EventChannel) this.state;

                // For flags 6 this passes 7 to y0.e_2.Z; setting the lowest bit is the same in all
                // four branches.
                kind = flags | 1;

                TimelineComposables.mediaItem(timelineEntry, onClick, selected, expanded, callback,
                        state, composer, y0.e_2.Z(kind));

                return Unit.a;
            }
            case 1: {
                List list = (List) this.items;

                Set state = (Set) this.selected;
                Set set = (Set) this.expanded;
                CityPickerState eventModel = (CityPickerState) this.callback;
                dg.a_2 action = (dg.a_2) this.state;

                int i = flags | 1;

                CityPickerKt.CitySheet(list, state, set, eventModel, onClick, action, composer, y0.e_2.Z(i));

                return Unit.a;
            }
            case 2: {
                WorkDetail detail = (WorkDetail) this.items;

                dg.a_2 expanded = (dg.a_2) this.callback;
                dg.a_2 dismiss = (dg.a_2) this.state;
                Function1 selectedCallback = (Function1) this.selected;
                Function1 expandedCallback = (Function1) this.expanded;

                kind = this.flags | 1;

                WorkUiKt.WorkDetailContent(detail, expanded, onClick, dismiss, selectedCallback, expandedCallback,
                        composer, y0.e_2.Z(kind));

                return Unit.a;
            }
            // Handles kind 3 and any other value; if the fields did not match kind 3, the casts
            // below would throw ClassCastException.
            default: {
                List works = (List) this.items;
                modifier = (Modifier) this.state;
                Function1 selected = (Function1) this.selected;
                Function1 expanded = (Function1) this.expanded;
                Function1 searching = (Function1) this.callback;

                kind = this.flags | 1;

                ComposeScreensKt.WorkAndEventList(works, modifier, onClick, selected, expanded, searching,
                        composer, y0.e_2.Z(kind));

                return Unit.a;
            }
        }
    }
}
