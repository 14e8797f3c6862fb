/*
 * Pairs a value, a boolean and a second object and renders one of five composables with them when
 * invoked. Kind 0 calls LiveStatus.renderBadgeTier, 1 AuthScreenKt.agreementText, 2 CityItem, 3
 * EventCard, and any other kind PlayerComponents.blockListItem. The kind-0 and kind-1 constructors
 * fix both the kind and the field layout. The general constructor takes kind from the caller and
 * stores a dg.a_2 callback in action for the remaining branches.
 */
package app.badge;

import app.auth.AuthScreenKt;
import app.badges.BadgeTier;
import app.event.CityPickerKt;
import app.event.ui.EventComposables;
import app.status.LiveStatus;
import app.ui.player.PlayerComponents;
import com.ixrolin.xiang.data.dto.BlockListEntryDto;
import com.ixrolin.xiang.data.dto.CityDto;
import com.ixrolin.xiang.data.dto.EventDto;

public final class ValueLambda implements dg.e_2 {
    public final int kind;
    public final boolean enabled;
    public final Object value;
    /**
     * action holds a BadgeTier for kind 0, a k1.q_2 modifier for kind 1, and a dg.a_2 callback for
     * every other kind.
     */
    public final Object action;

    /**
     * Fixes kind 1, storing the click callback in value and the modifier in action, the reverse of
     * the general layout.
     */
    public ValueLambda(int flag, dg.a_2 value, k1.q_2 action, boolean enabled) {
        this.kind = 1;
        this.enabled = enabled;
        this.value = value;
        this.action = action;
    }

    /**
     * For kinds 2, 3 and higher, value must be a CityDto, EventDto or BlockListEntryDto
     * respectively, or invoke throws ClassCastException.
     */
    public ValueLambda(Object value, boolean enabled, dg.a_2 action, int flag, int kind) {
        this.kind = kind;
        this.value = value;
        this.enabled = enabled;
        this.action = action;
    }

    public ValueLambda(String value, BadgeTier badgeTier, boolean enabled, int flag) {
        this.kind = 0;
        this.value = value;
        this.action = badgeTier;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        boolean enabled = this.enabled;
        Object action = this.action;
        Object value = this.value;
        switch (kind) {
            case 0: {
                String label = (String) value;
                BadgeTier tier = (BadgeTier) action;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = y0.e_2.Z(1);
                LiveStatus.renderBadgeTier(label, tier, enabled, composer, updatedFlags);
                return qf.x_2.a;
            }
            case 1: {
                dg.a_2 onClick = (dg.a_2) value;
                k1.q_2 modifier = (k1.q_2) action;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // agreementText takes the flag word first and enabled last, whereas the other
                // branches pass enabled second.
                AuthScreenKt.agreementText(y0.e_2.Z(1), onClick, modifier, composer, enabled);
                return qf.x_2.a;
            }
            case 2: {
                CityDto city = (CityDto) value;
                dg.a_2 onClick = (dg.a_2) action;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = y0.e_2.Z(1);
                CityPickerKt.CityItem(city, enabled, onClick, composer, updatedFlags);
                return qf.x_2.a;
            }
            case 3: {
                EventDto event = (EventDto) value;
                dg.a_2 onClick = (dg.a_2) action;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                // This is the only branch whose flag word uses the constant 49 instead of 1.
                int updatedFlags = y0.e_2.Z(49);
                EventComposables.EventCard(event, enabled, onClick, composer, updatedFlags);
                return qf.x_2.a;
            }
            // Kind 4 and every negative or unlisted kind render a block-list entry.
            default: {
                BlockListEntryDto entry = (BlockListEntryDto) value;
                dg.a_2 onClick = (dg.a_2) action;
                y0.o_2 composer = (y0.o_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedFlags = y0.e_2.Z(1);
                PlayerComponents.blockListItem(entry, enabled, onClick, composer, updatedFlags);
                return qf.x_2.a;
            }
        }
    }
}
