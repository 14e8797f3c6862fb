/*
 * Builds objects, mostly ViewModels, on request for the dependency graph. Each ProviderFactory2 is
 * bound to one integer id, and get() switches on that id to choose which of 62 cases runs, each
 * case constructing one class. Constructor arguments come from three places: provider fields on
 * AppComponent (called with get() and cast), the Android Context held on the component's own
 * module field, and the SavedStateHandle held on the ViewModelFactories instance. Each call to
 * get() runs its case again and returns a new object, because every case ends in a new expression
 * and nothing is cached in this class.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.apple.android.sdk.authentication.AuthenticationManager;

import analytics.AnalyticsManager;

import app.api.CatalogApi;
import app.api.ComposerApi;
import app.api.EventsApi;
import app.api.SearchApi;
import app.api.UserApi;

import app.async.LibraryViewModel;
import app.async.Model;
import app.async.PlaylistDetailViewModel;
import app.async.PlaylistsViewModel;

import app.auth.CityPickerViewModel;
import app.auth.LastUserViewModel;
import app.auth.PreferencesViewModel;
import app.auth.SignInViewModel;

import app.auth2.AuthState;
import app.auth2.LastUserStore;
import app.auth2.SignInManager;
import app.auth2.StartupGate;
import app.auth2.TokenManager;

import app.badges.AttendanceBadgeChecker;
import app.badges.FollowingBadgeManager;
import app.badges.NewBadgeAlertStore;
import app.badges.ProfileBadgeViewModel;

import app.composer.ComposerDetailViewModel;
import app.composer.ComposerDetailViewModel2;

import app.core.ConsentHolder;

import app.credit.ComposerListeningStore;
import app.credit.ComposerResolveCache;

import app.deeplink.PendingActivityChannels;

import app.error.ErrorChannel;

import app.event.EventDetailViewModel;
import app.event.EventsViewModel;
import app.event.EventsViewModel2;

import app.event.ui.ErrorViewModel;
import app.event.ui.PlayerViewModel;

import app.events.AlbumDetailViewModel;

import app.events3.AdminViewModel;
import app.events3.EventViewModel;
import app.events3.FormViewModel;
import app.events3.HandleViewModel;
import app.events3.LanguageViewModel;
import app.events3.ManageSubscriptionViewModel;
import app.events3.ProfileViewModel;
import app.events3.SubscriptionViewModel;

import app.home.DiscoverViewModel;

import dagger.internal.Provider;

import app.music.CatalogFetcher;
import app.music.AlbumUrlResolver;
import app.music.PerformerAlbumResolver;

import app.music.playback.ArtworkColorExtractor;
import app.music.playback.AuthViewModel;
import app.music.playback.ClassicalAlbumSearch;
import app.music.playback.DeveloperTokenProvider;
import app.music.playback.MusicPlayerManager;
import app.music.playback.PlayerControllerHolder;
import app.music.playback.PlaylistRepository;
import app.music.playback.UserTokenVault;

import app.navigation.RootViewModel;

import app.playback.PlaybackHolder;

import app.playback2.NowPlayingViewModel;
import app.playback2.NowPlayingViewModel2;
import app.playback2.PerformerNamesViewModel;
import app.playback2.PlaybackViewModel;
import app.playback2.RecordingsViewModel;
import app.playback2.TrackResolveViewModel;

import app.preferences.PreferencesRepository;
import app.preferences.PushPromptStore;
import app.preferences.UserPreferencesRepository;

import app.paywall.PaywallViewModel;

import allrecordings.AllRecordingsViewModel;

import push.PushPromptBus;

import app.repository.CatalogApiHolder;
import app.repository.ChronicleRepository;
import app.repository.CuratedPerformersRepository;
import app.repository.EventApiService;
import app.repository.FavoritePerformerRepository;
import app.repository.FeedRepository;
import app.repository.FeedRepository2;
import app.repository.LibraryRepository;
import app.repository.MetadataApiHolder;
import app.repository.PendingReportsFetcher;
import app.repository.PerformerApiHolder;
import app.repository.PlaylistApiHolder;
import app.repository.SocialRepository;
import app.repository.WorkRepository;
import app.repository.ComposerRepository;
import app.repository.AlbumDetailRepository;

import app.settings.PreferencesRepositoryViewModel;

import app.share.ShareIntents;
import app.share.WeChatShare;

import app.social.EventChannel;
import app.social.FavoritesViewModel;
import app.social.FeedViewModel;
import app.social.FollowListViewModel;
import app.social.FollowSuggestionsViewModel;
import app.social.SeenFlagChecker;
import app.social.SocialFeedViewModel;
import app.social.SocialViewModel;
import app.social.SocialViewModel2;
import app.social.SocialViewModel3;
import app.social.UserEventsViewModel;
import app.social.UserFavoritesViewModel;
import app.social.UserProfileViewModel;
import app.social.UserUsersViewModel;
import app.social.UsernameViewModel;

import app.sync.ConnectivityMonitor;

import app.ui.PerformerAllAlbumsViewModel;
import app.ui.PerformerAllRecordingsViewModel;
import app.ui.PerformerAllRelatedArtistsViewModel;
import app.ui.PerformerDetailViewModel;
import app.ui.player.Step;

import app.update.UpdateManager;

import app.wechatpay.SubscriptionUrlProvider;
import app.wechatpay.WeChatPayManager;

import app.work.WorkDetailViewModel;

import app.workdetail.WorkDetailCacheStore;

import app.person.ui.SearchViewModel;

import coroutines.SubscriptionStatusChecker;

import data.cache.DiscoverCache;
import data.cache.RecentAlbumCache;
import data.cache.SearchHistoryCache;
import data.cache.SuggestionsCache;

import wellanix.LibraryAdditionUseCase;

import featureflags.FeatureFlagsRepository;

import jpush.ChinaJPushManager;

import membership.EntitlementManager;

/** Provider wrapper for one registered ViewModel factory. */
public final class ProviderFactory2 implements Provider<Object> {
    /**
     * Source of every shared dependency. Each case calls get() on one of its provider fields and
     * casts the result, so a provider that returns an object of another type makes that case throw
     * ClassCastException when it runs, not when this factory is created.
     */
    public final AppComponent component;
    /**
     * Supplies the SavedStateHandle for the cases that take saved state. Its savedState field is
     * read each time get() runs, not captured by the constructor, and cases that take no saved
     * state never touch this object.
     */
    public final ViewModelFactories module;
    /**
     * Picks the case in get(). Valid values run from 0 through 61. Any other value, including a
     * negative one, is accepted by the constructor and only fails later, when get() reaches the
     * default branch.
     */
    public final int id;

    /**
     * Stores the three values without checks. A null component makes every numbered case throw
     * NullPointerException in get(). A null module only fails in the cases that read
     * module.savedState, for example 1, 3 or 6, and not in cases such as 0 or 5.
     */
    public ProviderFactory2(AppComponent component, ViewModelFactories module, int id) {
        this.component = component;
        this.module = module;
        this.id = id;
    }

    @Override
    public final Object get() {
        // Copies the final fields into locals. The fields are final and set once in the
        // constructor, so the cases see exactly the values they would get by reading the fields
        // directly.
        ViewModelFactories module = this.module;
        AppComponent component = this.component;
        int id = this.id;
        // Each case fetches its dependencies in the order written and then passes them by
        // position. The order must match the target constructor's parameter order, which varies
        // from class to class: Context comes first for SocialViewModel (case 9), sits in the
        // middle for app.curated.WorkDetailViewModel (case 61) and comes last for
        // DiscoverViewModel (case 8).
        switch (id) {
            // Needs only the social repository, so this case never reads module. It works even
            // where no saved state has been set up.
            case 0:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    return new FollowSuggestionsViewModel(socialRepository);
                }
            // Album detail takes saved state as its first argument and Context as its last.
            // Between them, eight component providers are called in the order listed, from the
            // album detail repository through to the error channel.
            case 1:
                {
                    SavedStateHandle savedState = module.savedState;
                    AlbumDetailRepository albumDetailRepository = (AlbumDetailRepository) component.albumDetailRepository.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    LibraryAdditionUseCase libraryAddition = (LibraryAdditionUseCase) component.libraryAddition.get();
                    AlbumUrlResolver albumUrlResolver = (AlbumUrlResolver) component.albumUrlResolver.get();
                    ArtworkColorExtractor artworkColorExtractor = (ArtworkColorExtractor) component.artworkColorExtractor.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    // Context is a plain field on the component's module, not a provider, so there
                    // is no get() call and no cast. Every case that takes a Context reads the same
                    // field.
                    Context context = component.module.context;
                    return new AlbumDetailViewModel(savedState, albumDetailRepository, userTokenVault, musicPlayerManager, libraryAddition, albumUrlResolver, artworkColorExtractor, analytics, errorChannel, context);
                }
            // Builds ComposerDetailViewModel2 from five providers, with no Context and no saved
            // state. It shares the favorites, composer listening store and user API dependencies
            // with case 6, but also takes the composer API and the composer resolve cache, which
            // case 6 does not.
            case 2:
                {
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    ComposerListeningStore composerListeningStore = (ComposerListeningStore) component.composerListeningStore.get();
                    UserApi userApi = (UserApi) component.userApi.get();
                    ComposerApi composerApi = (ComposerApi) component.composerApi.get();
                    ComposerResolveCache composerResolveCache = (ComposerResolveCache) component.composerResolveCache.get();
                    return new ComposerDetailViewModel2(favoritePerformerRepository, composerListeningStore, userApi, composerApi, composerResolveCache);
                }
            // AllRecordingsViewModel comes from the allrecordings package. It takes five providers
            // and then Context and SavedStateHandle as its last two arguments, in that order.
            case 3:
                {
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new AllRecordingsViewModel(workRepository, musicPlayerManager, userTokenVault, analytics, errorChannel, context, savedState);
                }
            // The order is social repository, error channel, then Context, with no saved state.
            // Cases 14 and 22 build from the same repository but put Context first.
            case 4:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    return new UserUsersViewModel(socialRepository, errorChannel, context);
                }
            // EventsViewModel2 gets the event API service, user preferences and the error channel.
            // It takes no Context, so it does not depend on the component's module field.
            case 5:
                {
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    return new EventsViewModel2(eventApi, userPreferences, errorChannel);
                }
            // Builds the composer detail from nine providers followed by Context and then
            // SavedStateHandle, eleven arguments in all. The pending activity channels and the
            // player and token dependencies here are missing from the smaller composer case 2.
            case 6:
                {
                    ComposerRepository composerRepository = (ComposerRepository) component.composerRepository.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    ComposerListeningStore composerListeningStore = (ComposerListeningStore) component.composerListeningStore.get();
                    UserApi userApi = (UserApi) component.userApi.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new ComposerDetailViewModel(composerRepository, favoritePerformerRepository, composerListeningStore, userApi, analytics, errorChannel, pendingActivityChannels, musicPlayerManager, userTokenVault, context, savedState);
                }
            // PreferencesRepositoryViewModel gets preferencesRepository. That is a separate
            // provider from userPreferences, which many other cases use, so the two do not stand
            // in for each other.
            case 7:
                {
                    PreferencesRepository preferencesRepository = (PreferencesRepository) component.preferencesRepository.get();
                    return new PreferencesRepositoryViewModel(preferencesRepository);
                }
            // DiscoverViewModel draws on two feed repositories, two caches (recent albums and
            // discover), the subscription status checker and the playlist repository. That is
            // twelve providers, then Context as the thirteenth and last argument.
            case 8:
                {
                    FeedRepository feedRepository = (FeedRepository) component.feedRepository.get();
                    FeedRepository2 feedRepository2 = (FeedRepository2) component.feedRepository2.get();
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    RecentAlbumCache recentAlbumCache = (RecentAlbumCache) component.recentAlbumCache.get();
                    DiscoverCache discoverCache = (DiscoverCache) component.discoverCache.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    SubscriptionStatusChecker subscriptionStatusChecker = (SubscriptionStatusChecker) component.subscriptionStatusChecker.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    PlaylistRepository playlistRepository = (PlaylistRepository) component.playlistRepository.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    Context context = component.module.context;
                    return new DiscoverViewModel(feedRepository, feedRepository2, eventApi, recentAlbumCache, discoverCache, musicPlayerManager, subscriptionStatusChecker, analytics, errorChannel, userTokenVault, playlistRepository, userPreferences, context);
                }
            // SocialViewModel fetches Context first and passes it first, followed by thirteen
            // providers. The ProfileBadgeViewModel argument is obtained from the component's
            // profileBadge provider rather than being built by this switch. Case 23 gets it from
            // the same provider.
            case 9:
                {
                    Context context = component.module.context;
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    ComposerListeningStore composerListeningStore = (ComposerListeningStore) component.composerListeningStore.get();
                    AttendanceBadgeChecker attendanceBadgeChecker = (AttendanceBadgeChecker) component.attendanceBadgeChecker.get();
                    FollowingBadgeManager followingBadgeManager = (FollowingBadgeManager) component.followingBadgeManager.get();
                    ProfileBadgeViewModel profileBadge = (ProfileBadgeViewModel) component.profileBadge.get();
                    SeenFlagChecker seenFlagChecker = (SeenFlagChecker) component.seenFlagChecker.get();
                    EventChannel eventChannel = (EventChannel) component.eventChannel.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    return new SocialViewModel(context, playlistApiHolder, eventApi, socialRepository, favoritePerformerRepository, workRepository, entitlementManager, composerListeningStore, attendanceBadgeChecker, followingBadgeManager, profileBadge, seenFlagChecker, eventChannel, analytics);
                }
            // Event detail takes eighteen arguments, the most of any case: sixteen providers, then
            // Context, then SavedStateHandle. The favorites, badge, playlist, preferences and
            // share dependencies all come from the component in the written order.
            case 10:
                {
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    PerformerApiHolder performerApiHolder = (PerformerApiHolder) component.performerApiHolder.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    LibraryAdditionUseCase libraryAddition = (LibraryAdditionUseCase) component.libraryAddition.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    // The PushPromptBus argument is read from the component's regionFilter
                    // provider and cast. Whatever that provider returns must be a PushPromptBus,
                    // or this case throws ClassCastException. Case 23 reads the same provider the
                    // same way.
                    PushPromptBus pushPromptBus = (PushPromptBus) component.regionFilter.get();
                    AttendanceBadgeChecker attendanceBadgeChecker = (AttendanceBadgeChecker) component.attendanceBadgeChecker.get();
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    NewBadgeAlertStore newBadgeAlertStore = (NewBadgeAlertStore) component.newBadgeAlertStore.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    WeChatShare weChatShare = (WeChatShare) component.weChatShare.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new EventDetailViewModel(eventApi, performerApiHolder, entitlementManager, libraryAddition, musicPlayerManager, userTokenVault, analytics, errorChannel, favoritePerformerRepository, pendingActivityChannels, pushPromptBus, attendanceBadgeChecker, playlistApiHolder, newBadgeAlertStore, userPreferences, weChatShare, context, savedState);
                }
            // This switch builds four classes named EventsViewModel from different packages (cases
            // 11, 26, 37 and 49). This one is written with its full app.ui.event name, and it
            // takes saved state first, then the event API service and user preferences.
            case 11:
                {
                    SavedStateHandle savedState = module.savedState;
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    return new app.ui.event.EventsViewModel(savedState, eventApi, userPreferences);
                }
            // NowPlayingViewModel here is the one imported from app.playback2. It gets only the
            // event API service and user preferences, the same pair case 5 uses without the error
            // channel.
            case 12:
                {
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    return new NowPlayingViewModel(eventApi, userPreferences);
                }
            // FollowListViewModel takes the social repository and the playlist API holder, then
            // Context and SavedStateHandle as its trailing pair.
            case 13:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new FollowListViewModel(socialRepository, playlistApiHolder, context, savedState);
                }
            // SocialViewModel3 takes Context before the repository, the reverse of
            // UserUsersViewModel in case 4. SocialViewModel2 in case 22 uses the same order and
            // the same two values.
            case 14:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    Context context = component.module.context;
                    return new SocialViewModel3(context, socialRepository);
                }
            // SocialFeedViewModel's only dependency is the social repository, so it needs no
            // Context and no saved state.
            case 15:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    return new SocialFeedViewModel(socialRepository);
                }
            // UsernameViewModel is given only the playlistApiHolder provider's result. Cases 16,
            // 39, 40 and 41 all start from that same provider.
            case 16:
                {
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    return new UsernameViewModel(playlistApiHolder);
                }
            // Model (from app.async) takes the library repository and the user token vault, the
            // same pair cases 19 and 20 use, plus Context as its third argument.
            case 17:
                {
                    LibraryRepository libraryRepository = (LibraryRepository) component.libraryRepository.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    Context context = component.module.context;
                    return new Model(libraryRepository, userTokenVault, context);
                }
            // The playlist detail takes saved state first, then five providers, and Context last.
            // The five providers are the library repository, token vault, player, analytics and
            // error channel.
            case 18:
                {
                    SavedStateHandle savedState = module.savedState;
                    LibraryRepository libraryRepository = (LibraryRepository) component.libraryRepository.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    return new PlaylistDetailViewModel(savedState, libraryRepository, userTokenVault, musicPlayerManager, analytics, errorChannel, context);
                }
            // PlaylistsViewModel and the LibraryViewModel in case 20 receive the same two
            // dependencies in the same order; only the class being built differs.
            case 19:
                {
                    LibraryRepository libraryRepository = (LibraryRepository) component.libraryRepository.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    return new PlaylistsViewModel(libraryRepository, userTokenVault);
                }
            // Same dependency pair as case 19: the library repository followed by the user token
            // vault.
            case 20:
                {
                    LibraryRepository libraryRepository = (LibraryRepository) component.libraryRepository.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    return new LibraryViewModel(libraryRepository, userTokenVault);
                }
            // TrackResolveViewModel takes eight providers and then Context. It receives the
            // TokenManager from app.auth2, not the UserTokenVault that many playback-related cases
            // take.
            case 21:
                {
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    MetadataApiHolder metadataApiHolder = (MetadataApiHolder) component.metadataApiHolder.get();
                    CatalogApi catalogApi = (CatalogApi) component.catalogApi.get();
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    TokenManager tokenManager = (TokenManager) component.tokenManager.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    Context context = component.module.context;
                    return new TrackResolveViewModel(favoritePerformerRepository, metadataApiHolder, catalogApi, workRepository, tokenManager, analytics, errorChannel, pendingActivityChannels, context);
                }
            // Builds SocialViewModel2 with Context first and the social repository second,
            // matching case 14's order for SocialViewModel3.
            case 22:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    Context context = component.module.context;
                    return new SocialViewModel2(context, socialRepository);
                }
            // The main navigation ViewModel is written with its full app.navigation name. It takes
            // twelve providers and neither Context nor saved state, so it does not depend on
            // either module.
            case 23:
                {
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) component.connectivityMonitor.get();
                    FollowingBadgeManager followingBadgeManager = (FollowingBadgeManager) component.followingBadgeManager.get();
                    AttendanceBadgeChecker attendanceBadgeChecker = (AttendanceBadgeChecker) component.attendanceBadgeChecker.get();
                    ProfileBadgeViewModel profileBadge = (ProfileBadgeViewModel) component.profileBadge.get();
                    NewBadgeAlertStore newBadgeAlertStore = (NewBadgeAlertStore) component.newBadgeAlertStore.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    PushPromptBus pushPromptBus = (PushPromptBus) component.regionFilter.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    UpdateManager updateManager = (UpdateManager) component.updateManager.get();
                    PushPromptStore pushPromptStore = (PushPromptStore) component.pushPromptStore.get();
                    TokenManager tokenManager = (TokenManager) component.tokenManager.get();
                    return new app.navigation.MainViewModel(errorChannel, connectivityMonitor, followingBadgeManager, attendanceBadgeChecker, profileBadge, newBadgeAlertStore, entitlementManager, pushPromptBus, pendingActivityChannels, updateManager, pushPromptStore, tokenManager);
                }
            // PlayerViewModel, imported from app.event.ui, pairs the music player manager with the
            // PlaybackHolder. Case 36 builds Step from that same PlaybackHolder provider.
            case 24:
                {
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    PlaybackHolder playbackHolder = (PlaybackHolder) component.playbackHolder.get();
                    return new PlayerViewModel(musicPlayerManager, playbackHolder);
                }
            // AuthViewModel receives the AuthenticationManager type imported from the external
            // authentication SDK, together with the developer token provider, the user token vault
            // and the player controller holder, in that order.
            case 25:
                {
                    AuthenticationManager authenticationManager = (AuthenticationManager) component.authenticationManager.get();
                    DeveloperTokenProvider developerTokenProvider = (DeveloperTokenProvider) component.developerTokenProvider.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    PlayerControllerHolder playerControllerHolder = (PlayerControllerHolder) component.playerControllerHolder.get();
                    return new AuthViewModel(authenticationManager, developerTokenProvider, userTokenVault, playerControllerHolder);
                }
            // The app.events2 EventsViewModel takes the event API service and the attendance badge
            // checker, then Context and SavedStateHandle last.
            case 26:
                {
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    AttendanceBadgeChecker attendanceBadgeChecker = (AttendanceBadgeChecker) component.attendanceBadgeChecker.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new app.events2.EventsViewModel(eventApi, attendanceBadgeChecker, context, savedState);
                }
            // PlaybackViewModel here resolves to the import from app.playback2. Case 47 builds a
            // different class with the same simple name from app.actions, so the full name is
            // needed there.
            case 27:
                {
                    LibraryAdditionUseCase libraryAddition = (LibraryAdditionUseCase) component.libraryAddition.get();
                    MetadataApiHolder metadataApiHolder = (MetadataApiHolder) component.metadataApiHolder.get();
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    LibraryRepository libraryRepository = (LibraryRepository) component.libraryRepository.get();
                    CatalogFetcher catalogFetcher = (CatalogFetcher) component.catalogFetcher.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    return new PlaybackViewModel(libraryAddition, metadataApiHolder, workRepository, libraryRepository, catalogFetcher, errorChannel, context);
                }
            // NowPlayingViewModel2 takes the music player manager and the profileBadge provider's
            // object; it takes no Context and no saved state.
            case 28:
                {
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    ProfileBadgeViewModel profileBadge = (ProfileBadgeViewModel) component.profileBadge.get();
                    return new NowPlayingViewModel2(musicPlayerManager, profileBadge);
                }
            // PreferencesViewModel, imported from app.auth, takes user preferences followed by
            // Context.
            case 29:
                {
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    Context context = component.module.context;
                    return new PreferencesViewModel(userPreferences, context);
                }
            // CityPickerViewModel uses EventsApi from app.api, which comes from the eventsApi
            // provider. That provider is separate from the eventApi provider that supplies
            // EventApiService to other cases.
            case 30:
                {
                    EventsApi eventsApi = (EventsApi) component.eventsApi.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    return new CityPickerViewModel(eventsApi, userPreferences);
                }
            // Dependencies are fetched inline as arguments. Java evaluates arguments from left to
            // right, so the six provider calls happen in the written order, just as in the cases
            // that use local variables. Context and saved state come last.
            case 31:
                return new PaywallViewModel((WeChatPayManager) component.weChatPayManager.get(), (PerformerApiHolder) component.performerApiHolder.get(), (EntitlementManager) component.entitlementManager.get(), (AnalyticsManager) component.analytics.get(), (ErrorChannel) component.errorChannel.get(), (NewBadgeAlertStore) component.newBadgeAlertStore.get(), component.module.context, module.savedState);
            // Lists every album for a performer. It takes the curated performers repository and
            // the performer album resolver, then saved state; the saved state must hold whatever
            // key the target class reads.
            case 32:
                {
                    CuratedPerformersRepository curatedPerformersRepository = (CuratedPerformersRepository) component.curatedPerformersRepository.get();
                    PerformerAlbumResolver performerAlbumResolver = (PerformerAlbumResolver) component.performerAlbumResolver.get();
                    SavedStateHandle savedState = module.savedState;
                    return new PerformerAllAlbumsViewModel(curatedPerformersRepository, performerAlbumResolver, savedState);
                }
            // The all-recordings and related-artists cases (33 and 34) take the same pair, the
            // curated performers repository and saved state. Only the class being built differs.
            case 33:
                {
                    CuratedPerformersRepository curatedPerformersRepository = (CuratedPerformersRepository) component.curatedPerformersRepository.get();
                    SavedStateHandle savedState = module.savedState;
                    return new PerformerAllRecordingsViewModel(curatedPerformersRepository, savedState);
                }
            // Same two dependencies as case 33, in the same order.
            case 34:
                {
                    CuratedPerformersRepository curatedPerformersRepository = (CuratedPerformersRepository) component.curatedPerformersRepository.get();
                    SavedStateHandle savedState = module.savedState;
                    return new PerformerAllRelatedArtistsViewModel(curatedPerformersRepository, savedState);
                }
            // Performer detail adds the favorites repository and analytics to the curated
            // performers repository, with saved state last and no Context.
            case 35:
                {
                    CuratedPerformersRepository curatedPerformersRepository = (CuratedPerformersRepository) component.curatedPerformersRepository.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    SavedStateHandle savedState = module.savedState;
                    return new PerformerDetailViewModel(curatedPerformersRepository, favoritePerformerRepository, analytics, savedState);
                }
            // Step (from app.ui.player) is built from the PlaybackHolder alone, the same provider
            // that case 24 pairs with the player manager.
            case 36:
                {
                    PlaybackHolder playbackHolder = (PlaybackHolder) component.playbackHolder.get();
                    return new Step(playbackHolder);
                }
            // The app.events3 EventsViewModel takes five dependencies. Case 49 passes the same
            // five, in the same order, to the EventsViewModel imported from app.event, so changing
            // one constructor does not change the other.
            case 37:
                {
                    EventsApi eventsApi = (EventsApi) component.eventsApi.get();
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    return new app.events3.EventsViewModel(eventsApi, playlistApiHolder, userPreferences, errorChannel, entitlementManager);
                }
            // ManageSubscriptionViewModel combines the playlist API holder, the sign-in manager,
            // the error channel, the entitlement manager and the subscription URL provider, with
            // no Context.
            case 38:
                {
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    SignInManager signInManager = (SignInManager) component.signInManager.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    SubscriptionUrlProvider subscriptionUrlProvider = (SubscriptionUrlProvider) component.subscriptionUrlProvider.get();
                    return new ManageSubscriptionViewModel(playlistApiHolder, signInManager, errorChannel, entitlementManager, subscriptionUrlProvider);
                }
            // ProfileViewModel and FormViewModel (case 41) take the same two dependencies in the
            // same order: the playlist API holder, then the error channel.
            case 39:
                {
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    return new ProfileViewModel(playlistApiHolder, errorChannel);
                }
            // Single inline dependency. HandleViewModel takes only the playlist API holder, like
            // UsernameViewModel in case 16.
            case 40:
                return new HandleViewModel((PlaylistApiHolder) component.playlistApiHolder.get());
            // Same arguments as case 39, built into FormViewModel.
            case 41:
                {
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    return new FormViewModel(playlistApiHolder, errorChannel);
                }
            // EventViewModel pairs the event API service with the error channel.
            case 42:
                {
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    return new EventViewModel(eventApi, errorChannel);
                }
            // LanguageViewModel takes user preferences, then the playlist API holder, then
            // Context.
            case 43:
                {
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    Context context = component.module.context;
                    return new LanguageViewModel(userPreferences, playlistApiHolder, context);
                }
            // AdminViewModel gets the pending reports fetcher and the error channel only.
            case 44:
                {
                    PendingReportsFetcher pendingReportsFetcher = (PendingReportsFetcher) component.pendingReportsFetcher.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    return new AdminViewModel(pendingReportsFetcher, errorChannel);
                }
            // Twelve providers are called inline in left-to-right order, then Context is passed
            // last. These cover playlist, event, performer, entitlement, sign-in, payment,
            // subscription URL, preferences, push, error, badge and update dependencies, thirteen
            // arguments in all.
            case 45:
                return new SubscriptionViewModel((PlaylistApiHolder) component.playlistApiHolder.get(), (EventApiService) component.eventApi.get(), (PerformerApiHolder) component.performerApiHolder.get(), (EntitlementManager) component.entitlementManager.get(), (SignInManager) component.signInManager.get(), (WeChatPayManager) component.weChatPayManager.get(), (SubscriptionUrlProvider) component.subscriptionUrlProvider.get(), (UserPreferencesRepository) component.userPreferences.get(), (ChinaJPushManager) component.chinaJPushManager.get(), (ErrorChannel) component.errorChannel.get(), (NewBadgeAlertStore) component.newBadgeAlertStore.get(), (UpdateManager) component.updateManager.get(), component.module.context);
            // WorkDetailViewModel here is the one imported from app.work. Case 61 builds the
            // app.curated class of the same simple name with a much longer argument list. This
            // case ends with Context and then saved state.
            case 46:
                {
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    LibraryAdditionUseCase libraryAddition = (LibraryAdditionUseCase) component.libraryAddition.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new WorkDetailViewModel(workRepository, analytics, libraryAddition, musicPlayerManager, errorChannel, context, savedState);
                }
            // The full app.actions name tells this PlaybackViewModel apart from the imported one
            // in case 27. It takes the player manager, the token vault, the error channel and then
            // Context.
            case 47:
                {
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    return new app.actions.PlaybackViewModel(musicPlayerManager, userTokenVault, errorChannel, context);
                }
            // RecordingsViewModel takes the metadata API holder, analytics and the error channel,
            // then Context.
            case 48:
                {
                    MetadataApiHolder metadataApiHolder = (MetadataApiHolder) component.metadataApiHolder.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    return new RecordingsViewModel(metadataApiHolder, analytics, errorChannel, context);
                }
            // EventsViewModel here, with no package prefix, resolves through the import to
            // app.event.EventsViewModel. It receives the same arguments as case 37.
            case 49:
                {
                    EventsApi eventsApi = (EventsApi) component.eventsApi.get();
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    return new EventsViewModel(eventsApi, playlistApiHolder, userPreferences, errorChannel, entitlementManager);
                }
            // RootViewModel takes eight providers covering tokens, the last user, startup gating,
            // auth state, pending activity channels, feature flags, preferences and consent. It
            // takes neither Context nor saved state.
            case 50:
                {
                    TokenManager tokenManager = (TokenManager) component.tokenManager.get();
                    LastUserStore lastUserStore = (LastUserStore) component.lastUserStore.get();
                    StartupGate startupGate = (StartupGate) component.startupGate.get();
                    AuthState authState = (AuthState) component.authState.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    FeatureFlagsRepository featureFlagsRepository = (FeatureFlagsRepository) component.featureFlagsRepository.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    ConsentHolder consentHolder = (ConsentHolder) component.consentHolder.get();
                    return new RootViewModel(tokenManager, lastUserStore, startupGate, authState, pendingActivityChannels, featureFlagsRepository, userPreferences, consentHolder);
                }
            // Here the context is passed before the pending activity channels rather than last.
            // There are sixteen arguments in all; the last, the people search (SearchPeopleJob), was missing.
            case 51:
                {
                    // Search draws on catalog, favorites, composer, curated performer, event, work
                    // and entitlement sources, plus the classical album search and two caches.
                    CatalogApiHolder catalogApiHolder = (CatalogApiHolder) component.catalogApiHolder.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    ComposerRepository composerRepository = (ComposerRepository) component.composerRepository.get();
                    CuratedPerformersRepository curatedPerformersRepository = (CuratedPerformersRepository) component.curatedPerformersRepository.get();
                    EventApiService eventApi = (EventApiService) component.eventApi.get();
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    EntitlementManager entitlementManager = (EntitlementManager) component.entitlementManager.get();
                    ClassicalAlbumSearch classicalAlbumSearch = (ClassicalAlbumSearch) component.classicalAlbumSearch.get();
                    SuggestionsCache suggestionsCache = (SuggestionsCache) component.suggestionsCache.get();
                    SearchHistoryCache searchHistoryCache = (SearchHistoryCache) component.searchHistoryCache.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    // The search API provider is called inline inside the argument list, so it is
                    // the last dependency fetched, after the pending activity channels local.
                    return new SearchViewModel(catalogApiHolder, favoritePerformerRepository, composerRepository, curatedPerformersRepository, eventApi, workRepository, entitlementManager, classicalAlbumSearch, suggestionsCache, searchHistoryCache, userPreferences, analytics, errorChannel, context, pendingActivityChannels, (SearchApi) component.searchApi.get());
                }
            // FeedViewModel takes the playlist API holder, the social repository and the pending
            // activity channels, with no Context.
            case 52:
                {
                    PlaylistApiHolder playlistApiHolder = (PlaylistApiHolder) component.playlistApiHolder.get();
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    return new FeedViewModel(playlistApiHolder, socialRepository, pendingActivityChannels);
                }
            // SignInViewModel takes the sign-in manager, then the error channel, then Context
            // last.
            case 53:
                {
                    SignInManager signInManager = (SignInManager) component.signInManager.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    Context context = component.module.context;
                    return new SignInViewModel(signInManager, errorChannel, context);
                }
            // ErrorViewModel depends only on the error channel. Many other cases also request that
            // provider; whether they share one instance depends on how the component binds it, not
            // on this class.
            case 54:
                {
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    return new ErrorViewModel(errorChannel);
                }
            // PerformerNamesViewModel takes the error channel before the catalog fetcher, then
            // Context last.
            case 55:
                {
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    CatalogFetcher catalogFetcher = (CatalogFetcher) component.catalogFetcher.get();
                    Context context = component.module.context;
                    return new PerformerNamesViewModel(musicPlayerManager, errorChannel, catalogFetcher, context);
                }
            // UserEventsViewModel takes the social repository and saved state. Cases 57 through 59
            // also pass saved state last.
            case 56:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    SavedStateHandle savedState = module.savedState;
                    return new UserEventsViewModel(socialRepository, savedState);
                }
            // UserFavoritesViewModel and FavoritesViewModel (case 58) take the same three
            // arguments in the same order: the social repository, the favorites repository and
            // saved state.
            case 57:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    SavedStateHandle savedState = module.savedState;
                    return new UserFavoritesViewModel(socialRepository, favoritePerformerRepository, savedState);
                }
            // Same three arguments as case 57.
            case 58:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    SavedStateHandle savedState = module.savedState;
                    return new FavoritesViewModel(socialRepository, favoritePerformerRepository, savedState);
                }
            // UserProfileViewModel adds analytics and Context to the social repository, with saved
            // state last.
            case 59:
                {
                    SocialRepository socialRepository = (SocialRepository) component.socialRepository.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    Context context = component.module.context;
                    SavedStateHandle savedState = module.savedState;
                    return new UserProfileViewModel(socialRepository, analytics, context, savedState);
                }
            // LastUserViewModel wraps the same LastUserStore provider that RootViewModel in case
            // 50 receives.
            case 60:
                {
                    LastUserStore lastUserStore = (LastUserStore) component.lastUserStore.get();
                    return new LastUserViewModel(lastUserStore);
                }
            // The app.curated work detail takes fifteen arguments, with Context placed eighth,
            // between the share intents and the work detail cache store, and saved state last.
            case 61:
                {
                    WorkRepository workRepository = (WorkRepository) component.workRepository.get();
                    FavoritePerformerRepository favoritePerformerRepository = (FavoritePerformerRepository) component.favoritePerformerRepository.get();
                    ChronicleRepository chronicleRepository = (ChronicleRepository) component.chronicleRepository.get();
                    MusicPlayerManager musicPlayerManager = (MusicPlayerManager) component.musicPlayerManager.get();
                    UserTokenVault userTokenVault = (UserTokenVault) component.userTokenVault.get();
                    WeChatShare weChatShare = (WeChatShare) component.weChatShare.get();
                    ShareIntents shareIntents = (ShareIntents) component.shareIntents.get();
                    Context context = component.module.context;
                    WorkDetailCacheStore workDetailCacheStore = (WorkDetailCacheStore) component.workDetailCacheStore.get();
                    ConnectivityMonitor connectivityMonitor = (ConnectivityMonitor) component.connectivityMonitor.get();
                    AnalyticsManager analytics = (AnalyticsManager) component.analytics.get();
                    ErrorChannel errorChannel = (ErrorChannel) component.errorChannel.get();
                    PendingActivityChannels pendingActivityChannels = (PendingActivityChannels) component.pendingActivityChannels.get();
                    UserPreferencesRepository userPreferences = (UserPreferencesRepository) component.userPreferences.get();
                    SavedStateHandle savedState = module.savedState;
                    return new app.curated.WorkDetailViewModel(workRepository, favoritePerformerRepository, chronicleRepository, musicPlayerManager, userTokenVault, weChatShare, shareIntents, context, workDetailCacheStore, connectivityMonitor, analytics, errorChannel, pendingActivityChannels, userPreferences, savedState);
                }
            // Reached for any id outside 0 through 61. AssertionError's int constructor turns the
            // id into its decimal message, so an id of 62 fails with the message "62".
            default:
                throw new AssertionError(id);
        }
    }
}
