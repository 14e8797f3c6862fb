/*
 * Packs up to six captured values into one function object that renders one of nine screens or
 * sections when invoked with two arguments. Each constructor fixes kind and places its arguments
 * in the untyped slots first to sixth; invoke then switches on kind, casts each slot back to the
 * type its target expects, and forwards them together with the first argument cast to o_2. The
 * slot a value lands in is set by the constructor, not by the target's parameter order, so a
 * kind's constructor and its case in invoke must agree. Every case returns the shared qf.x_2.a
 * value.
 */
package app.curated;

import com.ixrolin.xiang.data.dto.CuratedProgramsListResponse;

import app.actions.PlaybackViewModel;
import app.event.CalendarFilterComposablesKt;
import app.event.CityFilter;
import app.event.CityPickerKt;
import app.event.PlaylistItem;
import app.event3.AppUtils;
import app.nowplaying.NowPlayingUi;
import app.social.FeedViewModel;
import app.social.SocialComposables;
import app.social.SocialFeedViewModel;
import app.social.SocialViewModel;
import app.ui2.UiHelpers;
import app.ui3.ComposeScreensKt;
import app.works.WorkRecordingScreenKt;

import dg.a_2;
import dg.c_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import k1.q_2;

import y0.o_2;

public final class CuratedLambda implements dg.e_2 {
    /**
     * The six slots are typed Object because each kind stores different types in them; which type
     * sits in which slot is fixed by the constructor that sets kind.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    // Selects which composable this lambda invokes.
    public final int kind;
    public final Object fifth;
    public final Object sixth;

    /**
     * General constructor, with kind taken from index and arg not kept; kinds 0, 5 and 7 have no
     * dedicated constructor, so they are built only here. A slot holding a value of another type
     * makes the matching cast in invoke throw ClassCastException.
     */
    public CuratedLambda(Object third, Object first, Object second, Object fourth, Object fifth, Object sixth, int arg, int index) {
        this.kind = index;
        this.third = third;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    /**
     * Builds kind 8, which invoke reaches through its default branch; the social, feed, social
     * feed and playback view models go into third to sixth.
     */
    public CuratedLambda(c_2 first, c_2 second, SocialViewModel third, FeedViewModel fourth, SocialFeedViewModel fifth, PlaybackViewModel sixth, int arg) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // One result object is shared and returned by every case.
        qf.x_2 result = qf.x_2.a;
        switch (this.kind) {
            case 0:
                c_2 onNavigateToMyWorks = (c_2) this.first;
                c_2 onSearch = (c_2) this.second;
                a_2 onCuratedWorkClick = (a_2) this.third;
                c_2 onViewArchive = (c_2) this.fourth;
                dg.e_2 onOpenAlbumDetail = (dg.e_2) this.fifth;
                WorkDetailViewModel viewModel = (WorkDetailViewModel) this.sixth;
                o_2 composer = (o_2) p1;
                ((Integer) p2).intValue();
                // The target's parameter order differs from the slot order: the a_2 callback read
                // from third is passed first, ahead of the three c_2 callbacks.
                WorkRecordingScreenKt.WorkRecordingScreen(onCuratedWorkClick, onNavigateToMyWorks, onSearch, onViewArchive, onOpenAlbumDetail, viewModel, composer, y0.e_2.Z(1));
                return result;
            case 1:
                ArrayList albumItems = (ArrayList) this.fifth;
                c_2 onAlbumClick = (c_2) this.first;
                a_2 onAlbumPlayNow = (a_2) this.third;
                c_2 onAlbumAddToQueue = (c_2) this.second;
                c_2 onAlbumChangeSelection = (c_2) this.fourth;
                q_2 modifier2 = (q_2) this.sixth;
                o_2 composer2 = (o_2) p1;
                ((Integer) p2).intValue();
                // For kind 1 the list comes from fifth and the modifier from sixth, matching the
                // ArrayList constructor below.
                AppUtils.userSubmittedSection(albumItems, onAlbumClick, onAlbumPlayNow, onAlbumAddToQueue, onAlbumChangeSelection, modifier2, composer2, y0.e_2.Z(196609));
                return result;
            case 2:
                List cityItems = (List) this.second;
                Set selectedCities = (Set) this.fourth;
                Set expandedState = (Set) this.fifth;
                CityFilter cityFilter = (CityFilter) this.sixth;
                c_2 onToggleExpanded = (c_2) this.first;
                a_2 onCitySelected = (a_2) this.third;
                o_2 composer3 = (o_2) p1;
                ((Integer) p2).intValue();
                // For kind 2 the toggle callback is read from first and the selection callback
                // from third, as the List/Set constructor stored them.
                CityPickerKt.CityPickerContent(cityItems, selectedCities, expandedState, cityFilter, onToggleExpanded, onCitySelected, composer3, y0.e_2.Z(1));
                return result;
            case 3:
                PlaylistItem playlist = (PlaylistItem) this.second;
                List filter = (List) this.fourth;
                Set selected = (Set) this.fifth;
                c_2 onFilterChanged = (c_2) this.first;
                a_2 onApply = (a_2) this.third;
                a_2 onDismiss = (a_2) this.sixth;
                o_2 composer4 = (o_2) p1;
                ((Integer) p2).intValue();
                // Kind 3 passes the playlist from second, the filter list from fourth and the
                // selected set from fifth, then the three callbacks.
                CalendarFilterComposablesKt.CalendarFilterSheet(playlist, filter, selected, onFilterChanged, onApply, onDismiss, composer4, y0.e_2.Z(1));
                return result;
            case 4:
                String artistName = (String) this.first;
                String chineseName = (String) this.second;
                String artistDescription = (String) this.fourth;
                String identity = (String) this.fifth;
                String placeholder = (String) this.sixth;
                a_2 onPlayNow = (a_2) this.third;
                o_2 composer5 = (o_2) p1;
                ((Integer) p2).intValue();
                // Kind 4 forwards the five strings in slot order first, second, fourth, fifth,
                // sixth, with the callback from third last.
                NowPlayingUi.ArtworkImage(artistName, chineseName, artistDescription, identity, placeholder, onPlayNow, composer5, y0.e_2.Z(1));
                return result;
            case 5:
                String permission = (String) this.third;
                String explanation = (String) this.first;
                String grantButton = (String) this.second;
                String laterButton = (String) this.fourth;
                String enableInSettingsText = (String) this.fifth;
                String enabledText = (String) this.sixth;
                o_2 composer6 = (o_2) p1;
                ((Integer) p2).intValue();
                // Kind 5 reads its first string from third, not first, so the general constructor
                // must be given the permission text as its first parameter.
                UiHelpers.PermissionCard(permission, explanation, grantButton, laterButton, enableInSettingsText, enabledText, composer6, y0.e_2.Z(1));
                return result;
            case 6:
                x1.e_2 leadingIcon = (x1.e_2) this.third;
                String placeholder2 = (String) this.second;
                List chineseName2 = (List) this.fourth;
                String descriptionProvider = (String) this.fifth;
                c_2 comboBoxState = (c_2) this.first;
                q_2 modifier3 = (q_2) this.sixth;
                o_2 composer7 = (o_2) p1;
                ((Integer) p2).intValue();
                ComposeScreensKt.DropdownSelector(leadingIcon, placeholder2, chineseName2, descriptionProvider, comboBoxState, modifier3, composer7, y0.e_2.Z(1));
                return result;
            case 7:
                CuratedProgramsListResponse programs = (CuratedProgramsListResponse) this.third;
                c_2 description = (c_2) this.first;
                c_2 workClickCreator = (c_2) this.second;
                c_2 isSelected = (c_2) this.fourth;
                c_2 eventCalculator = (c_2) this.fifth;
                q_2 imageUri = (q_2) this.sixth;
                o_2 composer8 = (o_2) p1;
                ((Integer) p2).intValue();
                ComposeScreensKt.CuratedProgramsSection(programs, description, workClickCreator, isSelected, eventCalculator, imageUri, composer8, y0.e_2.Z(1));
                return result;
            // The default branch serves kind 8 and any kind outside 0 to 7, so an unlisted kind
            // only works when the slots hold the social types.
            default:
                c_2 onNavigateToMyWorks2 = (c_2) this.first;
                c_2 settings = (c_2) this.second;
                SocialViewModel contentDescriptionValue = (SocialViewModel) this.third;
                FeedViewModel feedViewModel = (FeedViewModel) this.fourth;
                SocialFeedViewModel artistViewModel = (SocialFeedViewModel) this.fifth;
                PlaybackViewModel liveEventViewModel = (PlaybackViewModel) this.sixth;
                o_2 composer9 = (o_2) p1;
                ((Integer) p2).intValue();
                SocialComposables.SocialScreen(onNavigateToMyWorks2, settings, contentDescriptionValue, feedViewModel, artistViewModel, liveEventViewModel, composer9, y0.e_2.Z(1));
                return result;
        }
    }

    /**
     * Builds kind 3; each parameter is named after the slot it fills, so invoke reads the playlist
     * back from second and the dismiss callback from sixth.
     */
    public CuratedLambda(PlaylistItem second, List fourth, Set fifth, c_2 first, a_2 third, a_2 sixth, int arg) {
        this.kind = 3;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.third = third;
        this.sixth = sixth;
    }

    /**
     * Builds kind 4: the five strings fill first, second, fourth, fifth and sixth, and the a_2
     * callback fills third.
     */
    public CuratedLambda(String first, String second, String fourth, String fifth, String sixth, a_2 third, int arg) {
        this.kind = 4;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.third = third;
    }

    /**
     * Builds kind 1: the album list fills fifth, the modifier sixth, and the four callbacks first
     * to fourth.
     */
    public CuratedLambda(ArrayList fifth, c_2 first, a_2 third, c_2 second, c_2 fourth, q_2 sixth, int arg) {
        this.kind = 1;
        this.fifth = fifth;
        this.first = first;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.sixth = sixth;
    }

    /**
     * Builds kind 2: the city list fills second, the two sets fourth and fifth, the filter sixth,
     * and the callbacks first and third.
     */
    public CuratedLambda(List second, Set fourth, Set fifth, CityFilter sixth, c_2 first, a_2 third, int arg) {
        this.kind = 2;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.first = first;
        this.third = third;
    }

    /**
     * Builds kind 6: the x1.e_2 icon fills third, the strings second and fifth, the list fourth,
     * the c_2 callback first and the modifier sixth.
     */
    public CuratedLambda(x1.e_2 third, String second, List fourth, String fifth, c_2 first, q_2 sixth, int arg) {
        this.kind = 6;
        this.third = third;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.first = first;
        this.sixth = sixth;
    }
}
