/*
 * Maps view model class names to factory objects, so that Hilt's HiltViewModelFactory can find a
 * factory for a requested view model. The constructor keeps the SavedStateHandle and creates 62
 * ProviderFactory2 objects with indices 0 to 61, each given the app component, this instance and
 * its index. getHiltViewModelMap then pairs each factory with a fully qualified class name in
 * index order and wraps the result in Dagger's LazyClassKeyMap. The assisted map is always empty.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * Creates one indexed provider per view model for this component.
 */
public final class ViewModelFactories implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
   /**
    * Kept for this component's lifetime. Each factory receives this instance, so it can reach the
    * handle through it.
    */
   public final SavedStateHandle savedState;
   /**
    * The field number, the index given to its ProviderFactory2 and the map entry it fills are the
    * same number. Index 0, for example, serves app.social.FollowSuggestionsViewModel; shifting one
    * of the three without the others would route a class name to another factory.
    */
   public final ProviderFactory2 factory0;
   public final ProviderFactory2 factory1;
   public final ProviderFactory2 factory2;
   public final ProviderFactory2 factory3;
   public final ProviderFactory2 factory4;
   public final ProviderFactory2 factory5;
   public final ProviderFactory2 factory6;
   public final ProviderFactory2 factory7;
   public final ProviderFactory2 factory8;
   public final ProviderFactory2 factory9;
   public final ProviderFactory2 factory10;
   public final ProviderFactory2 factory11;
   public final ProviderFactory2 factory12;
   public final ProviderFactory2 factory13;
   public final ProviderFactory2 factory14;
   public final ProviderFactory2 factory15;
   public final ProviderFactory2 factory16;
   public final ProviderFactory2 factory17;
   public final ProviderFactory2 factory18;
   public final ProviderFactory2 factory19;
   public final ProviderFactory2 factory20;
   public final ProviderFactory2 factory21;
   public final ProviderFactory2 factory22;
   public final ProviderFactory2 factory23;
   public final ProviderFactory2 factory24;
   public final ProviderFactory2 factory25;
   public final ProviderFactory2 factory26;
   public final ProviderFactory2 factory27;
   public final ProviderFactory2 factory28;
   public final ProviderFactory2 factory29;
   public final ProviderFactory2 factory30;
   public final ProviderFactory2 factory31;
   public final ProviderFactory2 factory32;
   public final ProviderFactory2 factory33;
   public final ProviderFactory2 factory34;
   public final ProviderFactory2 factory35;
   public final ProviderFactory2 factory36;
   public final ProviderFactory2 factory37;
   public final ProviderFactory2 factory38;
   public final ProviderFactory2 factory39;
   public final ProviderFactory2 factory40;
   public final ProviderFactory2 factory41;
   public final ProviderFactory2 factory42;
   public final ProviderFactory2 factory43;
   public final ProviderFactory2 factory44;
   public final ProviderFactory2 factory45;
   public final ProviderFactory2 factory46;
   public final ProviderFactory2 factory47;
   public final ProviderFactory2 factory48;
   public final ProviderFactory2 factory49;
   public final ProviderFactory2 factory50;
   public final ProviderFactory2 factory51;
   public final ProviderFactory2 factory52;
   public final ProviderFactory2 factory53;
   public final ProviderFactory2 factory54;
   public final ProviderFactory2 factory55;
   public final ProviderFactory2 factory56;
   public final ProviderFactory2 factory57;
   public final ProviderFactory2 factory58;
   public final ProviderFactory2 factory59;
   public final ProviderFactory2 factory60;
   public final ProviderFactory2 factory61;

   /**
    * Passes this to each factory while the constructor is still running. Construction only stores
    * references and calls no factory, so the half-built instance is not read here.
    */
   public ViewModelFactories(AppComponent appComponent, ActivityRetainedComponent activityRetained, SavedStateHandle savedState) {
      this.savedState = savedState;
      // Creation order among the factories does not matter, because none of them is invoked during
      // construction.
      this.factory0 = new ProviderFactory2(appComponent, this, 0);
      this.factory1 = new ProviderFactory2(appComponent, this, 1);
      this.factory2 = new ProviderFactory2(appComponent, this, 2);
      this.factory3 = new ProviderFactory2(appComponent, this, 3);
      this.factory4 = new ProviderFactory2(appComponent, this, 4);
      this.factory5 = new ProviderFactory2(appComponent, this, 5);
      this.factory6 = new ProviderFactory2(appComponent, this, 6);
      this.factory7 = new ProviderFactory2(appComponent, this, 7);
      this.factory8 = new ProviderFactory2(appComponent, this, 8);
      this.factory9 = new ProviderFactory2(appComponent, this, 9);
      this.factory10 = new ProviderFactory2(appComponent, this, 10);
      this.factory11 = new ProviderFactory2(appComponent, this, 11);
      this.factory12 = new ProviderFactory2(appComponent, this, 12);
      this.factory13 = new ProviderFactory2(appComponent, this, 13);
      this.factory14 = new ProviderFactory2(appComponent, this, 14);
      this.factory15 = new ProviderFactory2(appComponent, this, 15);
      this.factory16 = new ProviderFactory2(appComponent, this, 16);
      this.factory17 = new ProviderFactory2(appComponent, this, 17);
      this.factory18 = new ProviderFactory2(appComponent, this, 18);
      this.factory19 = new ProviderFactory2(appComponent, this, 19);
      this.factory20 = new ProviderFactory2(appComponent, this, 20);
      this.factory21 = new ProviderFactory2(appComponent, this, 21);
      this.factory22 = new ProviderFactory2(appComponent, this, 22);
      this.factory23 = new ProviderFactory2(appComponent, this, 23);
      this.factory24 = new ProviderFactory2(appComponent, this, 24);
      this.factory25 = new ProviderFactory2(appComponent, this, 25);
      this.factory26 = new ProviderFactory2(appComponent, this, 26);
      this.factory27 = new ProviderFactory2(appComponent, this, 27);
      this.factory28 = new ProviderFactory2(appComponent, this, 28);
      this.factory29 = new ProviderFactory2(appComponent, this, 29);
      this.factory30 = new ProviderFactory2(appComponent, this, 30);
      this.factory31 = new ProviderFactory2(appComponent, this, 31);
      this.factory32 = new ProviderFactory2(appComponent, this, 32);
      this.factory33 = new ProviderFactory2(appComponent, this, 33);
      this.factory34 = new ProviderFactory2(appComponent, this, 34);
      this.factory35 = new ProviderFactory2(appComponent, this, 35);
      this.factory36 = new ProviderFactory2(appComponent, this, 36);
      this.factory37 = new ProviderFactory2(appComponent, this, 37);
      this.factory38 = new ProviderFactory2(appComponent, this, 38);
      this.factory39 = new ProviderFactory2(appComponent, this, 39);
      this.factory40 = new ProviderFactory2(appComponent, this, 40);
      this.factory41 = new ProviderFactory2(appComponent, this, 41);
      this.factory42 = new ProviderFactory2(appComponent, this, 42);
      this.factory43 = new ProviderFactory2(appComponent, this, 43);
      this.factory44 = new ProviderFactory2(appComponent, this, 44);
      this.factory45 = new ProviderFactory2(appComponent, this, 45);
      this.factory46 = new ProviderFactory2(appComponent, this, 46);
      this.factory47 = new ProviderFactory2(appComponent, this, 47);
      this.factory48 = new ProviderFactory2(appComponent, this, 48);
      this.factory49 = new ProviderFactory2(appComponent, this, 49);
      this.factory50 = new ProviderFactory2(appComponent, this, 50);
      this.factory51 = new ProviderFactory2(appComponent, this, 51);
      this.factory52 = new ProviderFactory2(appComponent, this, 52);
      this.factory53 = new ProviderFactory2(appComponent, this, 53);
      this.factory54 = new ProviderFactory2(appComponent, this, 54);
      this.factory55 = new ProviderFactory2(appComponent, this, 55);
      this.factory56 = new ProviderFactory2(appComponent, this, 56);
      this.factory57 = new ProviderFactory2(appComponent, this, 57);
      this.factory58 = new ProviderFactory2(appComponent, this, 58);
      this.factory59 = new ProviderFactory2(appComponent, this, 59);
      this.factory60 = new ProviderFactory2(appComponent, this, 60);
      // The last factory; 62 in all, with indices 0 through 61 and no gaps.
      this.factory61 = new ProviderFactory2(appComponent, this, 61);
   }

   /** Each view model's factory by class name, in the order of WxEntryComponent's keys (HiltViewModelFactory reads it). */
   @Override
   @SuppressWarnings({"unchecked", "rawtypes"})
   public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
      // The expected size, 62, equals the number of put calls below. It only presizes the builder,
      // so a wrong number would not change the map's contents.
      ImmutableMap.Builder<String, Provider<ViewModel>> map = ImmutableMap.builderWithExpectedSize(62);
      // Keys are strings, not Class objects, so building the map loads no view model class.
      // LazyClassKeyMap later matches a requested Class by its name. A key that differs from the
      // class's binary name leaves that view model without a factory from this map.
      map.put("app.social.FollowSuggestionsViewModel", (Provider) factory0);
      map.put("app.events.AlbumDetailViewModel", (Provider) factory1);
      map.put("app.composer.ComposerDetailViewModel2", (Provider) factory2);
      map.put("allrecordings.AllRecordingsViewModel", (Provider) factory3);
      map.put("app.social.UserUsersViewModel", (Provider) factory4);
      map.put("app.event.EventsViewModel2", (Provider) factory5);
      map.put("app.composer.ComposerDetailViewModel", (Provider) factory6);
      map.put("app.settings.PreferencesRepositoryViewModel", (Provider) factory7);
      map.put("app.home.DiscoverViewModel", (Provider) factory8);
      map.put("app.social.SocialViewModel", (Provider) factory9);
      map.put("app.event.EventDetailViewModel", (Provider) factory10);
      // Four classes share the simple name EventsViewModel, in app.ui.event, app.events2,
      // app.events3 and app.event; only the package part of the key tells them apart.
      map.put("app.ui.event.EventsViewModel", (Provider) factory11);
      map.put("app.playback2.NowPlayingViewModel", (Provider) factory12);
      map.put("app.social.FollowListViewModel", (Provider) factory13);
      map.put("app.social.SocialViewModel3", (Provider) factory14);
      map.put("app.social.SocialFeedViewModel", (Provider) factory15);
      map.put("app.social.UsernameViewModel", (Provider) factory16);
      map.put("app.async.Model", (Provider) factory17);
      map.put("app.async.PlaylistDetailViewModel", (Provider) factory18);
      map.put("app.async.PlaylistsViewModel", (Provider) factory19);
      map.put("app.async.LibraryViewModel", (Provider) factory20);
      map.put("app.playback2.TrackResolveViewModel", (Provider) factory21);
      map.put("app.social.SocialViewModel2", (Provider) factory22);
      map.put("app.navigation.MainViewModel", (Provider) factory23);
      map.put("app.event.ui.PlayerViewModel", (Provider) factory24);
      map.put("app.music.playback.AuthViewModel", (Provider) factory25);
      // One of the four EventsViewModel keys; it maps to index 26 only through its full
      // app.events2 package name.
      map.put("app.events2.EventsViewModel", (Provider) factory26);
      map.put("app.playback2.PlaybackViewModel", (Provider) factory27);
      map.put("app.playback2.NowPlayingViewModel2", (Provider) factory28);
      map.put("app.auth.PreferencesViewModel", (Provider) factory29);
      map.put("app.auth.CityPickerViewModel", (Provider) factory30);
      map.put("app.paywall.PaywallViewModel", (Provider) factory31);
      map.put("app.ui.PerformerAllAlbumsViewModel", (Provider) factory32);
      map.put("app.ui.PerformerAllRecordingsViewModel", (Provider) factory33);
      map.put("app.ui.PerformerAllRelatedArtistsViewModel", (Provider) factory34);
      map.put("app.ui.PerformerDetailViewModel", (Provider) factory35);
      map.put("app.ui.player.Step", (Provider) factory36);
      map.put("app.events3.EventsViewModel", (Provider) factory37);
      map.put("app.events3.ManageSubscriptionViewModel", (Provider) factory38);
      map.put("app.events3.ProfileViewModel", (Provider) factory39);
      map.put("app.events3.HandleViewModel", (Provider) factory40);
      map.put("app.events3.FormViewModel", (Provider) factory41);
      map.put("app.events3.EventViewModel", (Provider) factory42);
      map.put("app.events3.LanguageViewModel", (Provider) factory43);
      map.put("app.events3.AdminViewModel", (Provider) factory44);
      map.put("app.events3.SubscriptionViewModel", (Provider) factory45);
      // app.work.WorkDetailViewModel and app.curated.WorkDetailViewModel, at index 61, are
      // distinct keys because their packages differ.
      map.put("app.work.WorkDetailViewModel", (Provider) factory46);
      map.put("app.actions.PlaybackViewModel", (Provider) factory47);
      map.put("app.playback2.RecordingsViewModel", (Provider) factory48);
      map.put("app.event.EventsViewModel", (Provider) factory49);
      map.put("app.navigation.RootViewModel", (Provider) factory50);
      map.put("app.person.ui.SearchViewModel", (Provider) factory51);
      map.put("app.social.FeedViewModel", (Provider) factory52);
      map.put("app.auth.SignInViewModel", (Provider) factory53);
      map.put("app.event.ui.ErrorViewModel", (Provider) factory54);
      map.put("app.playback2.PerformerNamesViewModel", (Provider) factory55);
      map.put("app.social.UserEventsViewModel", (Provider) factory56);
      map.put("app.social.UserFavoritesViewModel", (Provider) factory57);
      map.put("app.social.FavoritesViewModel", (Provider) factory58);
      map.put("app.social.UserProfileViewModel", (Provider) factory59);
      map.put("app.auth.LastUserViewModel", (Provider) factory60);
      // The last of the 62 entries, matching factory61 and the expected size given to the builder.
      map.put("app.curated.WorkDetailViewModel", (Provider) factory61);
      // buildOrThrow throws IllegalArgumentException on a duplicate key. The 62 names above are
      // all distinct: SocialViewModel, SocialViewModel2 and SocialViewModel3 differ by suffix, and
      // same-named classes differ by package. A new map and wrapper are built on every call;
      // nothing is cached here.
      return LazyClassKeyMap.of(map.buildOrThrow());
   }

   @Override
   public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Returns an empty map on every call, so no class has an assisted factory in this component.
      return ImmutableMap.of();
   }
}
