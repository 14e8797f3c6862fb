/*
 * Packs a kind code and up to three captured values into a two-argument callback. When invoked, it
 * casts its first argument to a Composer and calls one composable chosen by the kind. Each kind
 * expects particular types in first, second and third, and the casts in invoke check them only at
 * call time. Three constructors fill the slots in different patterns, so where a value lands
 * depends on which constructor built the callback. The callback returns Unit after the call.
 */
package app.badge;

import c0.Supplier;

import com.ixrolin.xiang.data.dto.ComposerExploreSectionDto;
import com.ixrolin.xiang.data.dto.EventDto;
import com.ixrolin.xiang.data.dto.FavoriteWorkDto;
import com.ixrolin.xiang.data.dto.RecordingCandidateDto;
import com.ixrolin.xiang.data.dto.WorkInfoResponse;

import java.util.List;
import java.util.Set;

import app.playback2.RecordingShareScreenKt;
import dg.Action;
import dg.Function1;
import dg.Function2;
import qf.Function;
import qf.Unit;
import y0.Composer;
import y0.ComposeStateHelper;
import k1.Modifier;
import k1.ModifierCompanion;
import gb.Holder;
import x1.ImageVector;
import g1.ComposableLambda;
import app.events.ReadyState;
import app.events.AlbumDetailKt;
import allrecordings.AllRecordingsViewModel;
import app.ui.common.ComposeHelpers;
import app.auth.SignInViewModel;
import app.auth.AuthScreenKt;
import app.event2.EventCards;
import app.geometry.ops.AppScreens;
import app.composer.ComposerDetailViewModel2;
import app.composer.ListenerRunner;
import consent.ConsentViewModel;
import app.events2.MyEventsKt;
import app.async.Model;
import app.async.PlaylistsViewModel;
import app.async.PlaylistsReadyState;
import app.event3.AppUtils;
import app.paywall.PaywallViewModel;
import app.paywall.PaywallComposablesKt;
import app.ui.PerformerAllAlbumsViewModel;
import app.ui.PerformerAllRecordingsViewModel;
import app.music.ResolvedPerformerAlbum;
import app.ui.player.Step;
import app.ui.player.PlayerComponents;
import app.events3.ManageSubscriptionViewModel;
import app.events3.LanguageScreenKt;
import app.ui.account.AccountComposables;
import app.ui2.WorkUiKt;
import app.ui2.RenewalState;
import app.ui3.UiComponentsKt;
import app.renewal.RenewalBanners;
import app.ui.util.ComposeUiUtils;

public final class DispatchCallback implements Function2 {
    /**
     * Selects the branch in invoke; values 0 to 28 map to their own cases, and any other value,
     * negative ones included, takes the default renewal prompt.
     */
    public final int kind;
    /**
     * The three slots hold per-kind values whose types are fixed only by the casts in the matching
     * branch, so a value of the wrong type fails with ClassCastException when the callback runs,
     * not when it is built.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each kind forwards the captured values to one composable.
        switch (this.kind) {
            case 0:
                // Each branch ends with its own fixed constant passed through updateChangedFlags;
                // that constant belongs to its call and must move with it. Here second must be an
                // Integer.
                CollectionComponents.WorkCard((FavoriteWorkDto) this.first, (Integer) this.second, (Action) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 1:
                // Requires first to be a HomeViewModel and third a Modifier; second is the
                // Function1 passed between them.
                CollectionComponents.FilterRow((HomeViewModel) this.first, (Function1) this.second, (Modifier) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(49));
                break;
            case 2:
                // Kinds 2, 9, 17, 18, 26, 28 and the default all pass first, third, second,
                // matching the constructor whose second parameter is an Action and is stored in
                // third. Swapping two actions between slots swaps which callback the composable
                // receives.
                AlbumDetailKt.AlbumHeader((ReadyState) this.first, (Action) this.third, (Action) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 3:
                // Kinds 3, 6, 10, 12, 14, 15, 19, 21, 23 and 24 pass third, first, second. With
                // the constructor taking an Action, a Function and a value, that yields the
                // action, the function, then the view model or state.
                ComposeHelpers.AllRecordingsScreen((Action) this.third, (Function2) this.first, (AllRecordingsViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 4:
                // Unlike the screens around it, AuthScreen takes the function first and the action
                // second, while the view model still comes from second.
                AuthScreenKt.AuthScreen((Function1) this.first, (Action) this.third, (SignInViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 5:
                io.sentry.config.a_2.q((WorkInfoResponse) this.first, (String) this.second, (Function1) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 6:
                // All three values are Actions, so no cast catches a wrong slot assignment and a
                // misplaced value silently reroutes a callback.
                ComposeUiUtils.FilterTabBar((Action) this.third, (Action) this.first, (Action) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(7));
                break;
            case 7:
                EventCards.showFestivalHeader((EventDto) this.first, (String) this.second, (Modifier) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 8:
                ComposeUiUtils.CourseDetailScreen((List) this.first, (String) this.second, (Modifier) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 9:
                AppScreens.ConfirmDialog((Holder) this.first, (Action) this.third, (Action) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(433));
                break;
            case 10:
                ListenerRunner.ComposerDetailScreen((Action) this.third, (Function1) this.first, (ComposerDetailViewModel2) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 11:
                android.support.v4.media.session.h_2.g((ComposerExploreSectionDto) this.first, (Set) this.second, (Function1) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 12:
                ComposeHelpers.ConsentScreen((Action) this.third, (Action) this.first, (ConsentViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(55));
                break;
            case 13:
                // Both second and third are Strings, so their slot order alone decides which text
                // goes to which parameter.
                MyEventsKt.showAttendanceHeader((ImageVector) this.first, (String) this.second, (String) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 14:
                AppUtils.AlbumsScreen((Action) this.third, (Function1) this.first, (Model) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 15:
                ComposeHelpers.PlaylistDetailScreen((Action) this.third, (Function1) this.first, (PlaylistsViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 16:
                ComposeHelpers.PlaylistLibraryList((PlaylistsReadyState) this.first, (Function1) this.second, (Function1) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 17:
                RecordingShareScreenKt.showConfirmButtons((String) this.first, (Action) this.third, (Action) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 18:
                PaywallComposablesKt.PaywallDialog((String) this.first, (Action) this.third, (PaywallViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 19:
                io.sentry.config.a_2.l((Action) this.third, (Function2) this.first, (PerformerAllAlbumsViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 20:
                io.sentry.config.a_2.b((ResolvedPerformerAlbum) this.first, (Function2) this.second, (Modifier) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(385));
                break;
            case 21:
                ComposeUiUtils.PerformerDetailScreen((Action) this.third, (Function2) this.first, (PerformerAllRecordingsViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 22:
                AppScreens.LabeledRow((String) this.first, (String) this.second, (Action) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 23:
                PlayerComponents.podcastIdleSheet((Action) this.third, (Function1) this.first, (Step) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 24:
                UiComponentsKt.DeleteAccountScreen((Action) this.third, (Action) this.first, (ManageSubscriptionViewModel) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 25:
                LanguageScreenKt.LanguageSelectionContent((Set) this.first, (Function1) this.second, (Action) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 26:
                UiComponentsKt.UpdateRow((app.version.Unit) this.first, (Action) this.third, (Action) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 27:
                // The Modifier comes from first here rather than third, and third must be a
                // ComposableLambda.
                AccountComposables.card((Modifier) this.first, (Supplier) this.second, (ComposableLambda) this.third, (Composer) obj, ComposeStateHelper.updateChangedFlags(385));
                break;
            case 28:
                WorkUiKt.RecordingItem((RecordingCandidateDto) this.first, (Action) this.third, (Action) this.second, (Composer) obj, ComposeStateHelper.updateChangedFlags(1));
                break;
            default:
                // Adds ModifierCompanion.INSTANCE as a fourth argument, a modifier that no slot
                // supplies, so this branch passes four arguments before the Composer.
                RenewalBanners.RenewalPrompt((RenewalState) this.first, (Action) this.third, (Action) this.second, ModifierCompanion.INSTANCE, (Composer) obj, ComposeStateHelper.updateChangedFlags(385));
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Stores the three values in the slots named by their parameters, so the caller must already
     * order them as the chosen kind expects.
     */
    public DispatchCallback(int i, int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Puts the Action in third and the Function in first, the layout that the third, first, second
     * branches read.
     */
    public DispatchCallback(Action action, Function function, Object second, int i, int kind) {
        this.kind = kind;
        this.third = action;
        this.first = function;
        this.second = second;
    }

    /**
     * Keeps first and second in place and moves the Action to third, the layout that the first,
     * third, second branches read.
     */
    public DispatchCallback(Object first, Action action, Object second, int i, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = action;
        this.second = second;
    }
}
