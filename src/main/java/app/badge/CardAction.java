/*
 * Stores the arguments for one of eleven list or card composables so the call can be made again
 * later with a composer. Constructors fix the kind and spread their parameters over the shared
 * slots first, second, third, callback and flags. invoke switches on kind, casts each slot back to
 * the type that branch expects, calls the matching composable and returns qf.x_2.a. Slot use
 * differs per kind, so a constructor and its branch must agree on which slot holds what, or invoke
 * fails with ClassCastException.
 */
package app.badge;

import app.composer2.WorkComponentsKt;
import app.event.ui.EventComposables;
import app.event.ui.RegionPicker;
import app.event3.AppUtils;
import app.explore.ExploreLens;
import app.music.playback.MusicTrack;
import app.nowplaying.NowPlayingUi;
import app.search.ui.SearchComponentsKt;
import app.social.SocialUiComponents;
import app.social.SocialViewModel2;
import app.social.ProfileState;
import app.ui.browse.SortOrder;
import app.ui.util.ComposeUiUtils;
import app.ui3.ComposeScreensKt;
import com.ixrolin.xiang.data.dto.EventProgramCardDto;
import com.ixrolin.xiang.data.dto.SingleWorkCardDto;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CardAction implements dg.e_2 {
    /**
     * Kinds 0 to 9 have their own branch; 10 and any other value reach the default SocialSection
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object third;
    public final qf.c_2 callback;
    public final Object second;
    /**
     * Most branches OR this with 1 before passing it through y0.e_2.Z. Kinds 3 and 5 pass it
     * untouched as the final argument, and the default branch passes it as SocialSection's second
     * argument.
     */
    public final int flags;

    /**
     * Only constructor for kind 4: the track goes in first, the String in second and the action in
     * third, and TrackItem gets them back in parameter order.
     */
    public CardAction(MusicTrack musicTrack, dg.a_2 action, dg.c_2 function1, String str, int i) {
        this.kind = 4;
        this.first = musicTrack;
        this.third = action;
        this.callback = function1;
        this.second = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts the first argument to y0.o_2 and unboxes the second as Integer before
        // making its call.
        switch (this.kind) {
            case 0: {
                List list = (List) this.first;
                Map map = (Map) this.second;
                dg.c_2 function1 = (dg.c_2) this.callback;
                dg.a_2 action = (dg.a_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // Kind 0 passes the fixed k1.n_2.a rather than a stored slot, so only four values
                // need to be captured.
                CollectionComponents.ItemsSection(list, map, function1, action, k1.n_2.a, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 1: {
                List list = (List) this.first;
                dg.c_2 function1 = (dg.c_2) this.callback;
                dg.c_2 function12 = (dg.c_2) this.second;
                dg.c_2 function13 = (dg.c_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                AppUtils.RecordingList(list, function1, function12, function13, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 2: {
                List list = (List) this.first;
                ExploreLens exploreLens = (ExploreLens) this.second;
                dg.c_2 function1 = (dg.c_2) this.callback;
                k1.q_2 modifier = (k1.q_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                android.support.v4.media.session.h_2.c(list, exploreLens, function1, modifier, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 3: {
                List list = (List) this.first;
                Set set = (Set) this.second;
                dg.c_2 function1 = (dg.c_2) this.callback;
                SortOrder sortOrder = (SortOrder) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // The mask given to y0.e_2.Z is the constant 1, and flags travels separately as
                // the last argument without being OR-ed with 1.
                WorkComponentsKt.SelectableWorkList(list, set, function1, k1.n_2.a, sortOrder, composer, y0.e_2.Z(1), this.flags);
                break;
            }
            case 4: {
                MusicTrack musicTrack = (MusicTrack) this.first;
                dg.a_2 action = (dg.a_2) this.third;
                dg.c_2 function1 = (dg.c_2) this.callback;
                String str = (String) this.second;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                NowPlayingUi.TrackItem(musicTrack, action, function1, str, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 5: {
                List list = (List) this.first;
                ProfileState profileState = (ProfileState) this.second;
                dg.e_2 composeFunction2 = (dg.e_2) this.callback;
                dg.a_2 action = (dg.a_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // The callback slot is cast to dg.e_2 here instead of dg.c_2, so kind 5 needs
                // callback to hold that type.
                SearchComponentsKt.ResultList(list, profileState, composeFunction2, k1.n_2.a, action, composer, y0.e_2.Z(49), this.flags);
                break;
            }
            case 6: {
                String str = (String) this.second;
                List list = (List) this.first;
                dg.c_2 function1 = (dg.c_2) this.callback;
                k1.q_2 modifier = (k1.q_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // In kinds 6 and 8 the String sits in second and the List in first, the reverse of
                // the parameter order, and invoke reads them back the same way.
                EventComposables.TitledList(str, list, function1, modifier, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 7: {
                EventProgramCardDto card = (EventProgramCardDto) this.first;
                dg.c_2 function1 = (dg.c_2) this.callback;
                dg.c_2 function12 = (dg.c_2) this.second;
                k1.q_2 modifier = (k1.q_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                ComposeScreensKt.EventProgramCard(card, function1, function12, modifier, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 8: {
                String str = (String) this.second;
                List list = (List) this.first;
                Set set = (Set) this.third;
                dg.c_2 function1 = (dg.c_2) this.callback;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                RegionPicker.RegionList(str, list, set, function1, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            case 9: {
                SingleWorkCardDto card = (SingleWorkCardDto) this.first;
                dg.c_2 function1 = (dg.c_2) this.callback;
                dg.c_2 function12 = (dg.c_2) this.second;
                k1.q_2 modifier = (k1.q_2) this.third;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                ComposeUiUtils.SingleWorkCard(card, function1, function12, modifier, composer, y0.e_2.Z(this.flags | 1));
                break;
            }
            default: {
                String str = (String) this.first;
                dg.a_2 action = (dg.a_2) this.third;
                dg.c_2 function1 = (dg.c_2) this.callback;
                SocialViewModel2 socialViewModel2 = (SocialViewModel2) this.second;
                y0.o_2 composer = (y0.o_2) obj;
                ((Integer) obj2).intValue();
                // flags is SocialSection's second argument here, not a mask, and the value given
                // to y0.e_2.Z is a fixed constant.
                SocialUiComponents.SocialSection(str, this.flags, action, function1, socialViewModel2, composer, y0.e_2.Z(385));
                break;
            }
        }
        return qf.x_2.a;
    }

    /**
     * General constructor taking the kind, with callback and second both dg.c_2. This slot layout
     * matches the branches that read second as dg.c_2, which are kinds 1, 7 and 9.
     */
    public CardAction(Object obj, dg.c_2 function1, dg.c_2 function12, Object obj2, int i, int kind) {
        this.kind = kind;
        this.first = obj;
        this.callback = function1;
        this.second = function12;
        this.third = obj2;
        this.flags = i;
    }

    /**
     * Builds kind 10, which has no case of its own and lands in the default branch; the final int
     * is not stored.
     */
    public CardAction(String str, int i, dg.a_2 action, dg.c_2 function1, SocialViewModel2 socialViewModel2, int i2) {
        this.kind = 10;
        this.first = str;
        this.flags = i;
        this.third = action;
        this.callback = function1;
        this.second = socialViewModel2;
    }

    public CardAction(String str, List list, dg.c_2 function1, k1.q_2 modifier, int i) {
        this.kind = 6;
        this.second = str;
        this.first = list;
        this.callback = function1;
        this.third = modifier;
        this.flags = i;
    }

    public CardAction(String str, List list, Set set, dg.c_2 function1, int i) {
        this.kind = 8;
        this.second = str;
        this.first = list;
        this.third = set;
        this.callback = function1;
        this.flags = i;
    }

    /**
     * Kind comes from the caller; the first int is not stored and the second becomes flags. This
     * layout matches kinds 3 and 5, where second holds a Set or ProfileState and third a SortOrder
     * or action.
     */
    public CardAction(List list, Object obj, qf.c_2 function, Object obj2, int i, int i2, int kind) {
        this.kind = kind;
        this.first = list;
        this.second = obj;
        this.callback = function;
        this.third = obj2;
        this.flags = i2;
    }

    /**
     * Kind 0: the list and map go in first and second, the one-argument callback in callback and
     * the action in third.
     */
    public CardAction(List list, Map map, dg.c_2 function1, dg.a_2 action, int i) {
        this.kind = 0;
        this.first = list;
        this.second = map;
        this.callback = function1;
        this.third = action;
        this.flags = i;
    }

    /**
     * Kind 2, with the ExploreLens in second and the value for h_2.c's fourth argument in third.
     */
    public CardAction(List list, ExploreLens exploreLens, dg.c_2 function1, k1.q_2 modifier, int i) {
        this.kind = 2;
        this.first = list;
        this.second = exploreLens;
        this.callback = function1;
        this.third = modifier;
        this.flags = i;
    }
}
