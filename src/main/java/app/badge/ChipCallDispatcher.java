/*
 * Stores three Object arguments and an int for one of eight composable calls, and replays the call
 * selected by state through invoke. Most branches pass intArg, with its lowest bit set, through
 * nextChangedFlags. The playerControls branch instead passes the constant 1 and hands intArg over
 * as a separate final argument. Two general overloads take state explicitly; the others fix it at
 * 0, 5 or 4.
 */
package app.badge;

import app.actions.TimelineComposables;

import com.ixrolin.xiang.data.dto.FollowSuggestionEntryDto;
import com.ixrolin.xiang.data.dto.PerformerUpcomingEventDto;
import com.ixrolin.xiang.data.dto.RelatedArtistChipDto;

import java.util.List;

// Restart lambda shared by several composables; state selects which one is invoked again.
public final class ChipCallDispatcher
        implements app.functions.ComposeFunction2 {
    /**
     * Values 0 to 6 have their own branch; any other value reaches the SuggestionRow default.
     */
    public final int state;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * In all cases except 5 it is ORed with 1 before nextChangedFlags; case 5 passes it to
     * playerControls as is.
     */
    public final int intArg;

    /**
     * The caller supplies state directly, so the three objects must already be in the slots that
     * the matching case reads.
     */
    public ChipCallDispatcher(int intArg, int state, Object firstArg, Object secondArg, Object thirdArg) {
        this.state = state;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.intArg = intArg;
    }

    /**
     * Cases 1, 2, 3 and the default call intValue, while the others call getClass. Either way the
     * value is dropped, and a null or non-Integer changedArg throws before the target runs.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (state) {
            // No Modifier is stored for this state, so PerformersSection always receives
            // ModifierCompanion.INSTANCE.
            case 0: {
                List firstArg = (List) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1);
                CollectionComponents.PerformersSection(firstArg, secondArg, thirdArg, app.modifier.ModifierCompanion.INSTANCE, composer, changedFlags);
                break;
            }
            case 1: {
                String firstArg = (String) this.firstArg;
                String secondArg = (String) this.secondArg;
                app.modifier.Modifier thirdArg = (app.modifier.Modifier) this.thirdArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                TimelineComposables.emptyMessage(firstArg, secondArg, thirdArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1));
                break;
            }
            case 2: {
                RelatedArtistChipDto firstArg = (RelatedArtistChipDto) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                app.composer2.RelatedArtistChipsKt.renderChip(firstArg, secondArg, thirdArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1));
                break;
            }
            // The String in thirdArg is passed before the Function1 in secondArg, matching the
            // Object, Object, Function1 overload, which stores its second parameter in thirdArg.
            case 3: {
                PerformerUpcomingEventDto firstArg = (PerformerUpcomingEventDto) this.firstArg;
                String thirdArg = (String) this.thirdArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                app.ui.browse.PerformerTrajectoryKt.EventItem(firstArg, thirdArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1));
                break;
            }
            case 4: {
                String firstArg = (String) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.functions.Action thirdArg = (app.functions.Action) this.thirdArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.renewal.RenewalBanners.NudgeBanner(firstArg, secondArg, thirdArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1));
                break;
            }
            // The Function1 goes before the Modifier, and intArg follows the flags rather than
            // being folded into them.
            case 5: {
                app.modifier.Modifier firstArg = (app.modifier.Modifier) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.event.ui.PlayerViewModel thirdArg = (app.event.ui.PlayerViewModel) this.thirdArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui.player.PlayerComponents.playerControls(secondArg, firstArg, thirdArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1), intArg);
                break;
            }
            case 6: {
                Integer firstArg = (Integer) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.modifier.Modifier thirdArg = (app.modifier.Modifier) this.thirdArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui2.SocialScreenComposables.CountBadge(firstArg, secondArg, thirdArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1));
                break;
            }
            // Reads the FollowSuggestionEntryDto from firstArg and the FollowState from thirdArg,
            // the layout the Object, Object, Function1 overload produces.
            default: {
                FollowSuggestionEntryDto firstArg = (FollowSuggestionEntryDto) this.firstArg;
                app.social.FollowState thirdArg = (app.social.FollowState) this.thirdArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).intValue();
                app.social.FollowSuggestionsKt.SuggestionRow(firstArg, thirdArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(intArg | 1));
                break;
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Takes the List last but stores it in firstArg, and fixes state 0.
     */
    public ChipCallDispatcher(int intArg, app.functions.Function1 secondArg, app.functions.Function1 thirdArg, List firstArg) {
        this.state = 0;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.intArg = intArg;
    }

    /**
     * Fixes state 5 and keeps the final int as intArg for playerControls.
     */
    public ChipCallDispatcher(app.functions.Function1 secondArg, app.modifier.Modifier firstArg, app.event.ui.PlayerViewModel thirdArg, int i, int intArg) {
        this.state = 5;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.intArg = intArg;
    }

    /**
     * Puts its second parameter in thirdArg, as case 3 and the default expect, and takes state
     * from the last parameter.
     */
    public ChipCallDispatcher(Object firstArg, Object thirdArg, app.functions.Function1 secondArg, int intArg, int state) {
        this.state = state;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.intArg = intArg;
    }

    /**
     * Fixes state 4; NudgeBanner reads the String and the two Actions in parameter order.
     */
    public ChipCallDispatcher(String firstArg, app.functions.Action secondArg, app.functions.Action thirdArg, int intArg) {
        this.state = 4;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.intArg = intArg;
    }
}
