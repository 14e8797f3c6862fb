/*
 * Packs the arguments for one of eight screen-level UI calls into generic slots and makes that
 * call when invoked. Each constructor, told apart by its parameter types, fixes switchingField and
 * stores its arguments in fieldA to fieldE. Invoke casts the slots back to the types that
 * constructor stored and forwards them, together with its first argument cast to y0.o_2, to the
 * matching call, returning qf.x_2.a.
 */
package app.async;

import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse;
import com.ixrolin.xiang.data.dto.PersonDto;

import app.compose.UiHelper;
import app.nowplaying.NowPlayingUi;
import app.playback2.NowPlayingViewModel2;
import app.social.ProfileState;
import app.events3.SubscriptionViewModel;
import app.social.FavoritesComposables;
import app.social.FavoritesViewModel;
import app.ui2.SocialScreenComposables;
import app.ui2.WorkUiKt;
import app.ui3.ComposeScreensKt;
import app.work.WorkDetailViewModel;

public final class SwitchInvoker implements dg.e_2 {
    /**
     * Chooses the branch taken in invoke. The constructors set it to a value from 0 to 7 and never
     * change it afterwards, and 7 falls to the default branch.
     */
    public final int switchingField;
    /**
     * The slots have no fixed meaning: each holds whatever its constructor put there. A new form
     * must use the same slot layout that its case reads, or the casts in invoke throw
     * ClassCastException.
     */
    public final Object fieldA;
    public final Object fieldC;
    public final Object fieldE;
    public final qf.c_2 fieldB;
    public final Object fieldD;

    /**
     * This is the curated-programs form, kind 6. The four callbacks fill fieldC, fieldE, fieldB
     * and fieldD in argument order, which is the order in which case 6 passes them on.
     */
    public SwitchInvoker(CuratedProgramsListResponse curatedProgramsListResponse, dg.c_2 function1, dg.c_2 function12, dg.c_2 function13, dg.c_2 function14, int i) {
        this.switchingField = 6;
        this.fieldA = curatedProgramsListResponse;
        this.fieldC = function1;
        this.fieldE = function12;
        this.fieldB = function13;
        this.fieldD = function14;
    }

    @Override // dg.e_2
    public final Object invoke(Object value, Object value2) {
        switch (this.switchingField) {
            case 0:
                UiHelper.RoundedCardSection((ReadyState) this.fieldA, (dg.a_2) this.fieldB, (dg.a_2) this.fieldD, (dg.c_2) this.fieldC, (dg.c_2) this.fieldE, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
            case 1:
                UiHelper.LibraryScreen((dg.a_2) this.fieldB, (dg.a_2) this.fieldD, (dg.c_2) this.fieldC, (dg.c_2) this.fieldE, (LibraryViewModel) this.fieldA, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
            case 2:
                NowPlayingUi.NowPlayingScreen((dg.a_2) this.fieldB, (dg.c_2) this.fieldC, (dg.c_2) this.fieldE, (dg.a_2) this.fieldD, (NowPlayingViewModel2) this.fieldA, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
            case 3:
                // This is the only branch that passes Z(3073) instead of Z(1), and its
                // subscription view model comes from fieldD rather than fieldA.
                ComposeScreensKt.ProfileContent((ProfileState) this.fieldA, (SubscriptionViewModel) this.fieldD, (dg.c_2) this.fieldC, (dg.a_2) this.fieldB, (dg.c_2) this.fieldE, (y0.o_2) value, y0.e_2.Z(3073));
                return qf.x_2.a;
            case 4:
                WorkUiKt.WorkDetailScreen((String) this.fieldA, (dg.a_2) this.fieldB, (dg.c_2) this.fieldC, (dg.a_2) this.fieldD, (WorkDetailViewModel) this.fieldE, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
            case 5:
                // Here fieldC holds a k1.q_2 and fieldE a Boolean, as set by the PersonDto
                // constructor, instead of the callbacks those slots hold in other cases.
                SocialScreenComposables.PersonCard((PersonDto) this.fieldA, (dg.a_2) this.fieldB, (k1.q_2) this.fieldC, (Boolean) this.fieldE, (dg.a_2) this.fieldD, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
            case 6:
                // This branch passes k1.n_2.a as an extra argument that is not taken from any
                // slot.
                ComposeScreensKt.CuratedProgramsSection((CuratedProgramsListResponse) this.fieldA, (dg.c_2) this.fieldC, (dg.c_2) this.fieldE, (dg.c_2) this.fieldB, (dg.c_2) this.fieldD, k1.n_2.a, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
            default:
                // Reached only through the FavoritesViewModel constructor, which sets kind 7. In
                // that form fieldA holds a dg.e_2 and fieldD holds the view model.
                FavoritesComposables.FavoritesScreen((dg.a_2) this.fieldB, (dg.c_2) this.fieldC, (dg.c_2) this.fieldE, (dg.e_2) this.fieldA, (FavoritesViewModel) this.fieldD, (y0.o_2) value, y0.e_2.Z(1));
                return qf.x_2.a;
        }
    }

    public SwitchInvoker(PersonDto personDto, dg.a_2 action, k1.q_2 modifier, Boolean bool, dg.a_2 action2, int i) {
        this.switchingField = 5;
        this.fieldA = personDto;
        this.fieldB = action;
        this.fieldC = modifier;
        this.fieldE = bool;
        this.fieldD = action2;
    }

    public SwitchInvoker(dg.a_2 action, dg.a_2 action2, dg.c_2 function1, dg.c_2 function12, LibraryViewModel libraryViewModel, int i) {
        this.switchingField = 1;
        this.fieldB = action;
        this.fieldD = action2;
        this.fieldC = function1;
        this.fieldE = function12;
        this.fieldA = libraryViewModel;
    }

    public SwitchInvoker(dg.a_2 action, dg.c_2 function1, dg.c_2 function12, dg.a_2 action2, NowPlayingViewModel2 nowPlayingViewModel2, int i) {
        this.switchingField = 2;
        this.fieldB = action;
        this.fieldC = function1;
        this.fieldE = function12;
        this.fieldD = action2;
        this.fieldA = nowPlayingViewModel2;
    }

    public SwitchInvoker(dg.a_2 action, dg.c_2 function1, dg.c_2 function12, dg.e_2 function2, FavoritesViewModel favoritesViewModel, int i) {
        this.switchingField = 7;
        this.fieldB = action;
        this.fieldC = function1;
        this.fieldE = function12;
        this.fieldA = function2;
        this.fieldD = favoritesViewModel;
    }

    /**
     * Kind 4 stores the String in fieldA and the WorkDetailViewModel in fieldE. It is the only
     * form that keeps its view model in fieldE.
     */
    public SwitchInvoker(String str, dg.a_2 action, dg.c_2 function1, dg.a_2 action2, WorkDetailViewModel workDetailViewModel, int i) {
        this.switchingField = 4;
        this.fieldA = str;
        this.fieldB = action;
        this.fieldC = function1;
        this.fieldD = action2;
        this.fieldE = workDetailViewModel;
    }

    public SwitchInvoker(ReadyState readyState, dg.a_2 action, dg.a_2 action2, dg.c_2 function1, dg.c_2 function12, int i) {
        this.switchingField = 0;
        this.fieldA = readyState;
        this.fieldB = action;
        this.fieldD = action2;
        this.fieldC = function1;
        this.fieldE = function12;
    }

    public SwitchInvoker(ProfileState profileState, SubscriptionViewModel subscriptionViewModel, dg.c_2 function1, dg.a_2 action, dg.c_2 function12, int i) {
        this.switchingField = 3;
        this.fieldA = profileState;
        this.fieldD = subscriptionViewModel;
        this.fieldC = function1;
        this.fieldB = action;
        this.fieldE = function12;
    }
}
