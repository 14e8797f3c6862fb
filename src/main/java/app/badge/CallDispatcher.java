/*
 * Captures up to four arguments for one of twenty-seven composable calls. When invoke receives a
 * composer, it casts the arguments back and re-issues that call with fresh changed flags. The
 * four-Action constructor fixes state at 4, and three five-parameter overloads fix it at 21, 15
 * and 5. The six-parameter overloads take state from their last parameter. Every case reuses the
 * same four Object fields, each reading them in its own order and types, so a constructor and the
 * case it feeds must agree on which field holds which argument.
 */
package app.badge;

import androidx.lifecycle.ViewModel;

import app.music.playback.PlaybackState;
import app.music.playback.QueueState;
import app.music.playback.QueuedItem;

import com.ixrolin.xiang.data.dto.HeroWorkDto;
import com.ixrolin.xiang.data.dto.RecordingCandidateDto;
import com.ixrolin.xiang.data.dto.WorkInfoDto;

import java.util.List;
import java.util.Map;

import app.playback2.RecordingShareScreenKt;
import app.playback2.InitialContext;
import app.playback2.RecordingsViewModel;

import app.ui.hero.HeroUiUtils;

import app.events3.SubscriptionViewModel;

import app.social.UserFavoritesViewModel;
import app.social.UsernameViewModel;
import app.social.UserProfileViewModel;
import app.social.HandleSetupUi;

// Restart lambda shared by several composables; state selects which one is invoked again.
public final class CallDispatcher
        implements app.functions.ComposeFunction2 {
    /**
     * Values 0 to 25 each have their own case; every other value, negatives included, falls to the
     * default SocialScreen call.
     */
    public final int state;
    /**
     * Its runtime type depends on state: an Action in most cases, a Function1 in cases 1, 12, 19
     * and 22, a Modifier in case 9 and a Long in case 10.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Holds a String, DTO, state object, Integer, Action or Function1 depending on state; each
     * branch casts it to its own expected type before use.
     */
    public final Object thirdArg;

    /**
     * Depending on state, holds a String, Function1, Action, Long, Map, List, QueuedItem,
     * ImageVector, Modifier, ErrorIcon, InitialContext or a view model; cases 13, 15 and 17 pass
     * it as the first argument to their target.
     */
    public final Object fourthArg;

    /**
     * The only overload taking four Actions; it fixes state 4, the SectionScaffold branch that
     * casts all four fields back to Action.
     */
    public CallDispatcher(app.functions.Action firstArg, app.functions.Action secondArg,
                          app.functions.Action thirdArg, app.functions.Action fourthArg, int i) {
        this.state = 4;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (state) {
            case 0: {
                String thirdArg = (String) this.thirdArg;
                String fourthArg = (String) this.fourthArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                // changedArg is never read: the cast on the next line throws ClassCastException if
                // it is not an Integer, and getClass throws NullPointerException on null, so every
                // branch stops before calling its target.
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                CollectionComponents.ActionableInfoRow(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // ComposeHelpers.ActionButtons receives the allrecordings.Content from thirdArg, then
            // the three Function1 values from fourthArg, firstArg and secondArg in that order.
            case 1: {
                allrecordings.Content thirdArg = (allrecordings.Content) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.functions.Function1 firstArg = (app.functions.Function1) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui.common.ComposeHelpers.ActionButtons(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The LastUserViewModel must be in fourthArg and the SignInViewModel in secondArg;
            // swapping them makes the casts throw.
            case 2: {
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.auth.LastUserViewModel fourthArg = (app.auth.LastUserViewModel) this.fourthArg;
                app.auth.SignInViewModel secondArg = (app.auth.SignInViewModel) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.effects.ScreenEffects.signInContent(thirdArg, firstArg, fourthArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The RecordingCandidateDto from thirdArg leads, followed by the three Actions in
            // first, second, fourth field order.
            case 3: {
                RecordingCandidateDto thirdArg = (RecordingCandidateDto) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.functions.Action fourthArg = (app.functions.Action) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.event3.AppUtils.RecordingItem(thirdArg, firstArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The only branch that passes the fields in declared order, and the only one using the
            // constant 7.
            case 4: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.functions.Action thirdArg = (app.functions.Action) this.thirdArg;
                app.functions.Action fourthArg = (app.functions.Action) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.event3.AppUtils.SectionScaffold(firstArg, secondArg, thirdArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(7));
                break;
            }
            // Reached through the ImageVector overload; InfoSection gets the icon from secondArg,
            // the Strings from thirdArg and fourthArg, and the Action from firstArg last.
            case 5: {
                app.vector.ImageVector secondArg = (app.vector.ImageVector) this.secondArg;
                String thirdArg = (String) this.thirdArg;
                String fourthArg = (String) this.fourthArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.event2.CommonDialogs.InfoSection(secondArg, thirdArg, fourthArg, firstArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The EventsViewModel is read from fourthArg, where the Action, Function1, Action,
            // ViewModel overload stores its last object argument.
            case 6: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.events2.EventsViewModel fourthArg = (app.events2.EventsViewModel) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.events2.MyEventsKt.showMyEvents(firstArg, thirdArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // LibraryAlbumsContent gets the AlbumsReadyState from thirdArg, a Function1 from
            // fourthArg, the Action from firstArg and a Function1 from secondArg.
            case 7: {
                app.async.AlbumsReadyState thirdArg = (app.async.AlbumsReadyState) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.event3.AppUtils.LibraryAlbumsContent(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Uses the same data slot as case 7 but holds a PlaylistReadyState, and moves the
            // Action to second position in the call.
            case 8: {
                app.async.PlaylistReadyState thirdArg = (app.async.PlaylistReadyState) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.geometry.ops.AppScreens.ActionFooter(thirdArg, firstArg, fourthArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Here firstArg holds a Modifier rather than a callback, and secondArg holds the
            // NowPlayingViewModel.
            case 9: {
                String thirdArg = (String) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.modifier.Modifier firstArg = (app.modifier.Modifier) this.firstArg;
                app.playback2.NowPlayingViewModel secondArg = (app.playback2.NowPlayingViewModel) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.geometry.ops.AppScreens.ReturnToEventPill(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The two Long values are in fourthArg and firstArg and reach PlaybackProgress in that
            // order, before the Function1 from secondArg.
            case 10: {
                PlaybackState thirdArg = (PlaybackState) this.thirdArg;
                Long fourthArg = (Long) this.fourthArg;
                Long firstArg = (Long) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.nowplaying.NowPlayingUi.PlaybackProgress(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // showShareDialog takes the String from thirdArg, the InitialContext from fourthArg,
            // the Action from firstArg and the RecordingsViewModel from secondArg.
            case 11: {
                String thirdArg = (String) this.thirdArg;
                InitialContext fourthArg = (InitialContext) this.fourthArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                RecordingsViewModel secondArg = (RecordingsViewModel) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                RecordingShareScreenKt.showShareDialog(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The Map is cast raw, so its key and value types are not checked at this point.
            case 12: {
                QueueState thirdArg = (QueueState) this.thirdArg;
                Map fourthArg = (Map) this.fourthArg;
                app.functions.Function1 firstArg = (app.functions.Function1) this.firstArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.playback2.NowPlayingSheetsKt.UpNextSection(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // TrackMenuSheet receives the QueuedItem from fourthArg before the String from
            // thirdArg, followed by the two Actions.
            case 13: {
                QueuedItem fourthArg = (QueuedItem) this.fourthArg;
                String thirdArg = (String) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.playback2.NowPlayingSheetsKt.TrackMenuSheet(fourthArg, thirdArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The view model is read from secondArg, where the Action, Function1, Object,
            // ViewModel overload stores its last argument.
            case 14: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.ui.PerformerAllRelatedArtistsViewModel secondArg = (app.ui.PerformerAllRelatedArtistsViewModel) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.event3.AppUtils.RelatedArtistsScreen(firstArg, thirdArg, fourthArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Set only by the List overload, which fixes state 15; the arguments reach a_2.m in
            // fourth, third, second, first field order.
            case 15: {
                List fourthArg = (List) this.fourthArg;
                String thirdArg = (String) this.thirdArg;
                app.functions.Function1 secondArg = (app.functions.Function1) this.secondArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                io.sentry.config.a_2.m(fourthArg, thirdArg, secondArg, firstArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Uses the case 6 field layout, with a SubscriptionViewModel in fourthArg.
            case 16: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                SubscriptionViewModel fourthArg = (SubscriptionViewModel) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui3.ComposeScreensKt.ProfileScreen(firstArg, thirdArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // ClickableIconRow takes the ImageVector from fourthArg, the String from thirdArg, the
            // Action from firstArg and the Modifier from secondArg.
            case 17: {
                app.vector.ImageVector fourthArg = (app.vector.ImageVector) this.fourthArg;
                String thirdArg = (String) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.modifier.Modifier secondArg = (app.modifier.Modifier) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui2.UiComponents.ClickableIconRow(fourthArg, thirdArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // thirdArg holds a SocialScreenComposables instance passed first to RenewalPrompt,
            // with the Modifier from fourthArg last; the constant is 385.
            case 18: {
                app.ui2.SocialScreenComposables thirdArg = (app.ui2.SocialScreenComposables) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.modifier.Modifier fourthArg = (app.modifier.Modifier) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.renewal.RenewalBanners.RenewalPrompt(thirdArg, firstArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(385));
                break;
            }
            // This case and case 20 both use the constant 3073; the Modifier comes from secondArg.
            case 19: {
                HeroWorkDto thirdArg = (HeroWorkDto) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.functions.Function1 firstArg = (app.functions.Function1) this.firstArg;
                app.modifier.Modifier secondArg = (app.modifier.Modifier) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                HeroUiUtils.HeroWorkItem(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(3073));
                break;
            }
            // A null Integer in thirdArg passes the cast and reaches QuickAccessRow before the two
            // Actions and the Modifier.
            case 20: {
                Integer thirdArg = (Integer) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.modifier.Modifier fourthArg = (app.modifier.Modifier) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui2.SocialScreenComposables.QuickAccessRow(thirdArg, firstArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(3073));
                break;
            }
            // Fixed by the ErrorIcon/ErrorAction overload; searchItemRow takes the String, the
            // ErrorIcon, the ErrorAction and then the Action.
            case 21: {
                String thirdArg = (String) this.thirdArg;
                app.error.ErrorIcon fourthArg = (app.error.ErrorIcon) this.fourthArg;
                app.error.ErrorAction secondArg = (app.error.ErrorAction) this.secondArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.search.ui.SearchComponentsKt.searchItemRow(thirdArg, fourthArg, secondArg, firstArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Mirrors the field layout of case 19 with a WorkInfoDto, but passes the constant 1
            // instead of 3073.
            case 22: {
                WorkInfoDto thirdArg = (WorkInfoDto) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                app.functions.Function1 firstArg = (app.functions.Function1) this.firstArg;
                app.modifier.Modifier secondArg = (app.modifier.Modifier) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.search.ui.FlareComponentsKt.workCard(thirdArg, fourthArg, firstArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Uses the case 6 layout again, with the FollowListViewModel in fourthArg.
            case 23: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                app.social.FollowListViewModel fourthArg = (app.social.FollowListViewModel) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.subscription.ScreensKt.FollowListScreen(firstArg, thirdArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // The UsernameViewModel in fourthArg goes last, after the String and two Actions; the
            // constant is 55.
            case 24: {
                String thirdArg = (String) this.thirdArg;
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Action secondArg = (app.functions.Action) this.secondArg;
                UsernameViewModel fourthArg = (UsernameViewModel) this.fourthArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                HandleSetupUi.handleSetupDialog(thirdArg, firstArg, secondArg, fourthArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(55));
                break;
            }
            // Uses the case 14 layout, with the UserFavoritesViewModel in secondArg passed fourth.
            case 25: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                app.functions.Function1 fourthArg = (app.functions.Function1) this.fourthArg;
                UserFavoritesViewModel secondArg = (UserFavoritesViewModel) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui2.UiComponents.SocialCollectionsScreen(firstArg, thirdArg, fourthArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
            // Handles every state not listed above, so a state outside 0 to 25 fails with a
            // ClassCastException when a non-null field does not match these types.
            default: {
                app.functions.Action firstArg = (app.functions.Action) this.firstArg;
                app.functions.Function1 thirdArg = (app.functions.Function1) this.thirdArg;
                UserProfileViewModel fourthArg = (UserProfileViewModel) this.fourthArg;
                app.actions.PlaybackViewModel secondArg = (app.actions.PlaybackViewModel) this.secondArg;
                app.runtime.Composer composer = (app.runtime.Composer) composerArg;
                ((Integer) changedArg).getClass();
                app.ui2.SocialScreenComposables.SocialScreen(firstArg, thirdArg, fourthArg, secondArg, composer, app.runtime.ComposeStateHelper.nextChangedFlags(1));
                break;
            }
        }
        // Every branch breaks to this point, so the result is kotlin.Unit.INSTANCE for any state.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Stores the ViewModel in fourthArg, the layout read by cases 6, 16 and 23. When a call also
     * fits the Object-third overload below, Java picks this more specific one.
     */
    public CallDispatcher(app.functions.Action firstArg, app.functions.Function1 thirdArg, app.functions.Action secondArg, ViewModel fourthArg, int i, int i2) {
        this.state = i2;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
    }

    /**
     * Puts the ViewModel in secondArg and the third argument in fourthArg, the layout read by
     * cases 14, 25 and the default branch.
     */
    public CallDispatcher(app.functions.Action firstArg, app.functions.Function1 thirdArg, Object fourthArg, ViewModel secondArg, int i, int i2) {
        this.state = i2;
        this.firstArg = firstArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
    }

    /**
     * Stores in third, first, second, fourth order, matching the parameter order of cases 3, 18,
     * 20 and 24.
     */
    public CallDispatcher(Object thirdArg, app.functions.Action firstArg, app.functions.Action secondArg, Object fourthArg, int i, int i2) {
        this.state = i2;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.fourthArg = fourthArg;
    }

    /**
     * Stores in third, first, fourth, second order, the order cases 2 and 8 pass to their targets.
     */
    public CallDispatcher(Object thirdArg, app.functions.Action firstArg, Object fourthArg, Object secondArg, int i, int i2) {
        this.state = i2;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
    }

    /**
     * Stores in third, fourth, first, second order, used by cases such as 0, 7, 9, 10, 12, 19 and
     * 22.
     */
    public CallDispatcher(Object thirdArg, Object fourthArg, Object firstArg, Object secondArg, int i, int i2) {
        this.state = i2;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * The String parameter goes to thirdArg and the leading object to fourthArg, the layout read
     * by cases 13 and 17.
     */
    public CallDispatcher(Object fourthArg, String thirdArg, app.functions.Action firstArg, Object secondArg, int i, int i2) {
        this.state = i2;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    public CallDispatcher(String thirdArg, app.error.ErrorIcon fourthArg, app.error.ErrorAction secondArg, app.functions.Action firstArg, int i) {
        this.state = 21;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    public CallDispatcher(List fourthArg, String thirdArg, app.functions.Function1 secondArg, app.functions.Action firstArg, int i) {
        this.state = 15;
        this.fourthArg = fourthArg;
        this.thirdArg = thirdArg;
        this.secondArg = secondArg;
        this.firstArg = firstArg;
    }

    public CallDispatcher(app.vector.ImageVector secondArg, String thirdArg, String fourthArg, app.functions.Action firstArg, int i) {
        this.state = 5;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.firstArg = firstArg;
    }
}
