/*
 * Dispatches to one of eleven composable calls chosen by caseIndex. Each call gets two stored
 * objects, arg2 and model, plus an int, arg1, that most cases treat as flags. The constructors
 * fill these three slots and the index, and invoke casts arg2 and model to the types the chosen
 * case expects. A constructor's values must therefore match the index it sets, or the cast throws
 * ClassCastException.
 */
package app.actions;

import app.composer2.ComposerHeroKt;
import app.explore.LibraryPlaylist;
import app.geometry.ops.AppScreens;
import app.social.ProfileSection;
import app.social.SocialComposables;
import app.timeline.Visibility;
import app.ui.account.LoadingState;
import app.renewal.RenewalBanners;
import app.search.ui.FlareComponentsKt;
import app.ui2.SocialScreenComposables;
import app.event2.EventAttendanceKt;
import app.event3.AppUtils;
import com.ixrolin.xiang.data.dto.EventAttendanceDto;
import com.ixrolin.xiang.data.dto.PerformerProfileDto;
import dg.Action;
import dg.ComposeFunction2;
import dg.ComposeFunction3;
import dg.Function1;
import g1.ComposableLambda;
import g8.LiveStatus;
import k1.Modifier;
import qf.Sentinel;
import qf.Unit;
import y0.Composer;
import y0.ComposeStateHelper;

import java.util.List;

public final class MultiCaseComposable implements ComposeFunction2 {
    public final int caseIndex;
    /**
     * Used as flags by most cases; cases 2 and 4 pass it as a plain int argument instead.
     */
    public final int arg1;
    public final Object arg2;
    public final Object model;

    /**
     * Fixes caseIndex at 1, the ratingEditor case, which casts attendance and content back to
     * EventAttendanceDto and ComposeFunction3.
     */
    public MultiCaseComposable(EventAttendanceDto attendance, ComposeFunction3 content, int changedFlags) {
        this.caseIndex = 1;
        this.arg2 = attendance;
        this.model = content;
        this.arg1 = changedFlags;
    }

    /**
     * The fourth int is ignored. The function is stored as model, so it must have the type that
     * the chosen case casts model to.
     */
    public MultiCaseComposable(Object value, int changedFlags, Sentinel function, int unused, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg2 = value;
        this.arg1 = changedFlags;
        this.model = function;
    }

    public MultiCaseComposable(Object value, Object model, int changedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.arg2 = value;
        this.model = model;
        this.arg1 = changedFlags;
    }

    /**
     * Fixes caseIndex at 8, the ExpiredBanner case, which reads text and action back as a String
     * and an Action.
     */
    public MultiCaseComposable(String text, Action action, int changedFlags) {
        this.caseIndex = 8;
        this.arg2 = text;
        this.model = action;
        this.arg1 = changedFlags;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        int i = this.caseIndex;
        Composer composer = (Composer) composerValue;
        ((Number) changedValue).intValue();
        // Most cases pass arg1 | 1 through updateChangedFlags, so arg1 = 6 becomes 7. Cases 2 and
        // 4 instead pass arg1 as data and build their flags from 1 alone. A null arg2 or model
        // passes every cast and reaches the target as null.
        switch (i) {
            case 0:
                CommentEditorKt.VisibilityOptions((Visibility) this.arg2, (Function1) this.model, composer, ComposeStateHelper.updateChangedFlags(this.arg1 | 1));
                break;
            case 1:
                EventAttendanceDto eventAttendanceDto = (EventAttendanceDto) this.arg2;
                ComposeFunction3 composeFunction3 = (ComposeFunction3) this.model;
                int attendanceFlags = this.arg1 | 1;
                EventAttendanceKt.ratingEditor(eventAttendanceDto, composeFunction3, composer, ComposeStateHelper.updateChangedFlags(attendanceFlags));
                break;
            case 2:
                List list = (List) this.arg2;
                Function1 function1 = (Function1) this.model;
                int listFlags = ComposeStateHelper.updateChangedFlags(1);
                // Here arg1 is the second argument to ItemList, not a flag value.
                AppUtils.ItemList(list, this.arg1, function1, composer, listFlags);
                break;
            case 3:
                ComposerHeroKt.Portrait((Integer) this.arg2, (String) this.model, composer, ComposeStateHelper.updateChangedFlags(this.arg1 | 1));
                break;
            case 4:
                // arg1 is passed as data, between the playlist and the action.
                AppScreens.AlbumHeader((LibraryPlaylist) this.arg2, this.arg1, (Action) this.model, composer, ComposeStateHelper.updateChangedFlags(1));
                break;
            case 5:
                PerformerProfileDto performerProfileDto = (PerformerProfileDto) this.arg2;
                Action action = (Action) this.model;
                int profileFlags = this.arg1 | 1;
                LiveStatus.PerformerProfile(performerProfileDto, action, composer, ComposeStateHelper.updateChangedFlags(profileFlags));
                break;
            case 6:
                LoadingState loadingState = (LoadingState) this.arg2;
                ComposableLambda composableLambda = (ComposableLambda) this.model;
                int loadingFlags = this.arg1 | 1;
                loadingState.Content(composableLambda, composer, ComposeStateHelper.updateChangedFlags(loadingFlags));
                break;
            case 7:
                FlareComponentsKt.tierChip((String) this.arg2, (Modifier) this.model, composer, ComposeStateHelper.updateChangedFlags(this.arg1 | 1));
                break;
            case 8:
                RenewalBanners.ExpiredBanner((String) this.arg2, (Action) this.model, composer, ComposeStateHelper.updateChangedFlags(this.arg1 | 1));
                break;
            case 9:
                SocialScreenComposables.SearchIconButton((Action) this.arg2, (Modifier) this.model, composer, ComposeStateHelper.updateChangedFlags(this.arg1 | 1));
                break;
            // Every index other than 0 to 9, such as 10 or -1, renders TabRow, so arg2 must then
            // be a ProfileSection and model a Function1.
            default:
                SocialComposables.TabRow((ProfileSection) this.arg2, (Function1) this.model, composer, ComposeStateHelper.updateChangedFlags(this.arg1 | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
