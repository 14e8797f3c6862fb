/*
 * Builds objects of the app's dependency graph on demand: each factory holds one id, and get()
 * switches on it to call the matching constructor or NetworkModule factory. Collaborators are
 * pulled through the component's provider fields, so one request can build a chain of other
 * objects first, in dependency order. On the network side, moshi and okHttpClient feed retrofit,
 * which feeds the backend API interfaces. The Apple Music client and its retrofit feed
 * AppleMusicApi and LibraryApi. An id with no case throws IllegalStateException.
 */
package app.di;

import android.content.Context;

import analytics.AnalyticsFlusher;
import featureflags.FeatureFlagsRepository;
import app.api.VersionApi;
import app.repository.AppVersionRepository;
import app.update.UpdateInstaller;
import app.update.Downloader;
import app.update.UpdateManager;
import analytics.AnalyticsManager;
import analytics.AnalyticsQueue;
import app.api.*;
import app.auth2.AuthState;
import app.auth2.LastUserStore;
import app.auth2.SessionExpiredBus;
import app.auth2.StartupGate;
import app.auth2.TokenManager;
import app.auth2.TokenRefreshObserver;
import app.auth2.WeChatAuthManager;
import app.badges.AttendanceBadgeChecker;
import app.badges.BadgeLifecycleObserver;
import app.badges.FollowingBadgeManager;
import app.badges.NewBadgeAlertStore;
import app.badges.PinnedMedalRepository;
import app.badges.ProfileBadgeViewModel;
import app.core.ConsentHolder;
import app.credit.ComposerListeningStore;
import app.credit.ComposerResolveCache;
import app.deeplink.PendingActivityChannels;
import app.error.ErrorChannel;
import app.liveevent.LiveEventAlarmScheduler;
import app.liveevent.LiveEventNotifier;
import app.music.CatalogFetcher;
import app.music.playback.CatalogCache;
import app.music.playback.DeveloperTokenProvider;
import app.music.playback.UserTokenVault;
import app.music.playback.ArtworkColorExtractor;
import app.music.playback.MusicPlayerManager;
import app.music.playback.PlayerControllerHolder;
import app.music.playback.PlayerSession;
import app.music.playback.QueueSnapshotStore;
import app.music.playback.RecentAlbumRecorder;
import app.credit.ComposerResolver;
import app.credit.ComposerSearchRepository;
import app.credit.ListeningCreditManager;
import app.credit.QueueRestoreCoordinator;
import app.network.AcceptLanguageInterceptor;
import app.network.AuthInterceptor;
import app.network.HttpTelemetryInterceptor;
import app.network.NetworkModule;
import app.network.StorefrontInterceptor;
import app.network.TokenAuthenticator;
import app.preferences.AnalyticsPrefs;
import app.preferences.PreferencesRepository;
import app.repository.*;
import app.share.ShareIntents;
import app.social.EventChannel;
import app.social.SeenFlagChecker;
import app.sync.ClientPool;
import app.sync.ConnectivityMonitor;
import app.wechatpay.PayCallbackBus;
import app.wechatpay.WeChatPayManager;
import auth.AuthCallbackBus;
import com.apple.android.sdk.authentication.AuthenticationManagerImpl;
import com.ixrolin.xiang.BuildConfig;
import com.squareup.moshi.Moshi;
import data.cache.DiscoverCache;
import data.cache.RecentAlbumCache;
import data.cache.SearchHistoryCache;
import data.cache.SuggestionsCache;
import jpush.ChinaJPushManager;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import music.MusicKitBridge;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import push.PushChannelsInitializer;
import push.PushPromptBus;
import retrofit2.Retrofit;

import app.preferences.UserPreferencesRepository;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * The singleton recipes of {@link AppComponent}: one provider per id (0..136), the way Hilt's
 * SwitchingProvider builds them. {@link AppComponent} wraps each one in DoubleCheck (SingleCheck
 * for the worker factories 40, 43 and 44), so every recipe runs at most once.
 *
 * Ids read by {@link BaseApplication} for the application's fields: 0 push manager, 2 privacy-gated
 * push init, 48 analytics flusher, 53 badge observer, 61 entitlement observer, 62 connectivity
 * monitor, 65 pool eviction observer, 66 recent-album recorder, 79 player session, 81 listening
 * credit manager, 82 queue restore coordinator, 83 token refresh observer, 84 composer listening
 * reconciler, 10 user preferences; 40, 43 and 44 are the worker factories of the WorkManager map.
 * A recipe joins the switch once its class compiles; asking for an id without one fails loudly.
 */
public final class ProviderFactory implements Provider<Object> {
    /**
     * Every recipe reads its collaborators through this component's provider fields rather than
     * holding them itself, so each dependency passes through whatever wrapper the component put on
     * that field.
     */
    public final AppComponent component;
    /**
     * Chooses the recipe in get() and never changes, so a given factory always builds the same
     * kind of object; cases 40 and 44 also hand the factory itself to a WorkerCreator.
     */
    public final int id;

    /**
     * Construction does no work; an object is built only when get() is called, so making a factory
     * for every id costs nothing up front.
     */
    public ProviderFactory(AppComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    /** The application context held by the component's module. */
    public Context context() {
        // Called fresh by each recipe that needs Android context rather than cached in a field; it
        // reads the component's applicationModule on every call.
        return ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationModule);
    }

    /**
     * The Apple Music web API's client: the developer token (fetched from the backend) as bearer and the
     * user's Music-User-Token, when known, on every request that does not carry its own.
     */
    private OkHttpClient appleMusicClient() {
        // The interceptor runs for every request on the thread making the call, and the tokens are
        // read inside it rather than when the client is built, so a token stored later reaches the
        // next request without rebuilding the client.
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // The token providers are fetched inside the interceptor, so building this client does
            // not build them; they are first built by the first request that goes through it.
            DeveloperTokenProvider developerTokens = (DeveloperTokenProvider) component.developerTokenProvider.get();
            UserTokenVault userTokens = (UserTokenVault) component.userTokenVault.get();
            String developerToken;
            String userToken;
            try {
                // runBlocking bridges the two suspend reads into OkHttp's synchronous interceptor:
                // the calling thread waits for the developer token, then for the user token,
                // before the request proceeds.
                developerToken = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> developerTokens.getDeveloperToken((Continuation) cont));
                userToken = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> userTokens.readUserToken((Continuation) cont));
            } catch (InterruptedException e) {
                // An interceptor may only throw IOException, so an interrupt during either
                // blocking read becomes InterruptedIOException and the call fails as an I/O error
                // of that request.
                throw new java.io.InterruptedIOException();
            }
            // header() replaces any existing value, so a known developer token "abc" always yields
            // "Authorization: Bearer abc"; when the token is null the request keeps whatever
            // Authorization header it had.
            if (developerToken != null) request.header("Authorization", "Bearer " + developerToken);
            // The header is checked on the original request: a caller that set its own
            // Music-User-Token keeps it, and a null stored token leaves the header absent.
            if (userToken != null && chain.request().header("Music-User-Token") == null) request.header("Music-User-Token", userToken);
            // Only the rebuilt request goes on down the chain, carrying the added headers
            // alongside everything the original request had.
            return chain.proceed(request.build());
        }).build();
    }

    /**
     * get() caches nothing itself: calling it twice on the same factory runs the recipe twice and
     * returns two objects, so single instances depend entirely on the component's wrapping.
     */
    @Override
    public Object get() {
        AppComponent c = component;
        // The ids are not contiguous, and the case order carries no meaning. A recipe never calls
        // another case directly; it always goes through a component field (c.x.get()), so a shared
        // dependency is built through that field's wrapper.
        switch (id) {
            case 0: // push manager
                return new PushChannelsInitializer((ChinaJPushManager) c.chinaJPushManager.get());
            case 43: // MembershipReminderWorker factory
                return new MembershipReminderWorkerFactory();
            case 48: // analytics flusher
                return new AnalyticsFlusher((AnalyticsManager) c.analytics.get());
            case 53: // badge observer
                // Each of the five get() calls builds its collaborator first if it has not been
                // built yet, so asking for id 53 can build the badge checkers, the profile view
                // model and the playlist holder before the observer.
                return new BadgeLifecycleObserver((FollowingBadgeManager) c.followingBadgeManager.get(), (AttendanceBadgeChecker) c.attendanceBadgeChecker.get(), (ProfileBadgeViewModel) c.profileBadge.get(), (PlaylistApiHolder) c.playlistApiHolder.get(), (NewBadgeAlertStore) c.newBadgeAlertStore.get());
            case 62: // connectivity monitor
                // The monitor receives the pool from case 171, which holds both the backend client
                // and the Apple Music client.
                return new ConnectivityMonitor(context(), (ClientPool) c.clientPool.get());
            case 83: // token refresh observer
                return new TokenRefreshObserver((TokenManager) c.tokenManager.get());
            case 10: // user preferences
                return new UserPreferencesRepository(context());
            case 137: // moshi
                return NetworkModule.moshi();
            case 138: // okHttpClient
                // The backend client's interceptors and authenticator share the TokenManager of
                // case 162 and read user preferences through provider10. It needs neither Moshi
                // nor any Retrofit, which keeps it below them in the build order.
                return NetworkModule.okHttpClient(new AuthInterceptor((TokenManager) c.tokenManager.get()), new StorefrontInterceptor((UserPreferencesRepository) c.provider10.get()), new AcceptLanguageInterceptor((UserPreferencesRepository) c.provider10.get()), new HttpTelemetryInterceptor(), new TokenAuthenticator((TokenManager) c.tokenManager.get(), (SessionExpiredBus) c.sessionExpiredBus.get()));
            case 139: // retrofit
                // The backend Retrofit combines the client of case 138 with the Moshi of case 137;
                // every backend API interface below is created from this one Retrofit.
                return NetworkModule.retrofit((OkHttpClient) c.okHttpClient.get(), (Moshi) c.moshi.get());
            case 140: // appleMusicClient
                return appleMusicClient();
            case 141: // appleMusicRetrofit
                // This uses a separate client (case 140) and the base URL from BuildConfig but the
                // same Moshi, so Apple Music calls get the token interceptor instead of the
                // backend's interceptors.
                return NetworkModule.retrofit((OkHttpClient) c.appleMusicClient.get(), (Moshi) c.moshi.get(), BuildConfig.APPLE_MUSIC_BASE_URL);
            case 142: // authApi, on a client of its own without the authenticator: a refresh never queues behind the requests waiting for it
                // newBuilder keeps the main client's interceptors and settings. A fresh Dispatcher
                // gives auth calls their own queue and concurrency limits. Authenticator.NONE
                // returns no retry on a 401, so an auth call's failure never re-enters token
                // refresh.
                return NetworkModule.create(NetworkModule.retrofit(((OkHttpClient) c.okHttpClient.get()).newBuilder().dispatcher(new okhttp3.Dispatcher()).authenticator(okhttp3.Authenticator.NONE).build(), (Moshi) c.moshi.get()), AuthApi.class);
            case 143: // analyticsApi
                // The backend interfaces from here through case 159 share one Retrofit, and so one
                // client, one interceptor chain and one Moshi.
                return NetworkModule.create((Retrofit) c.retrofit.get(), AnalyticsApi.class);
            case 144: // catalogApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), CatalogApi.class);
            case 145: // chronicleApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), ChronicleApi.class);
            case 146: // composerApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), ComposerApi.class);
            case 147: // curatedApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), CuratedApi.class);
            case 148: // eventsApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), EventsApi.class);
            case 149: // favoritesApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), FavoritesApi.class);
            case 150: // feedApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), FeedApi.class);
            case 151: // metadataApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), MetadataApi.class);
            case 152: // pendingReportsApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), PendingReportsApi.class);
            case 153: // recordingsApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), RecordingsApi.class);
            case 154: // searchApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), SearchApi.class);
            case 155: // socialApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), SocialApi.class);
            case 156: // subscriptionApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), SubscriptionApi.class);
            case 157: // userApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), UserApi.class);
            case 158: // versionApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), VersionApi.class);
            case 159: // workApi
                return NetworkModule.create((Retrofit) c.retrofit.get(), WorkApi.class);
            case 160: // appleMusicApi
                // AppleMusicApi and LibraryApi use the Apple Music Retrofit, so their requests
                // carry the developer and user tokens rather than the backend's auth headers.
                return NetworkModule.create((Retrofit) c.appleMusicRetrofit.get(), AppleMusicApi.class);
            case 161: // libraryApi
                return NetworkModule.create((Retrofit) c.appleMusicRetrofit.get(), LibraryApi.class);
            case 162: // tokenManager
                // DoubleCheck.lazy defers getting authApi until the TokenManager first uses it.
                // Building it eagerly would loop: authApi (142) needs okHttpClient (138), whose
                // interceptors need this TokenManager.
                return new TokenManager(context(), DoubleCheck.lazy(c.authApi));
            case 163: // sessionExpiredBus
                return new SessionExpiredBus();
            case 164: // authCallbackBus
                return new AuthCallbackBus();
            case 165: // payCallbackBusProvider
                return new PayCallbackBus();
            case 166: // weChatAuthManager
                return new WeChatAuthManager(context(), (AuthCallbackBus) c.authCallbackBus.get());
            case 167: // analyticsQueue
                return new AnalyticsQueue(context(), (Moshi) c.moshi.get());
            case 168: // analyticsPrefs
                return new AnalyticsPrefs(context());
            case 169: // preferencesRepository
                return new PreferencesRepository(context());
            case 170: // analytics
                // The analytics manager gathers seven inputs, including the build's VERSION_NAME
                // and the token manager, so asking for it can build the backend Retrofit chain and
                // the token manager first.
                return new AnalyticsManager((AnalyticsApi) c.analyticsApi.get(), (AnalyticsQueue) c.analyticsQueue.get(), (PreferencesRepository) c.preferencesRepository.get(), (AnalyticsPrefs) c.analyticsPrefs.get(), (TokenManager) c.tokenManager.get(), context(), BuildConfig.VERSION_NAME);
            case 171: // clientPool
                // The pool gets both clients, the backend one of case 138 and the Apple Music one
                // of case 140, each taken from its own component field.
                return new ClientPool((OkHttpClient) c.okHttpClient.get(), (OkHttpClient) c.appleMusicClient.get());
            case 172: // eventApi
                return new EventApiService((EventsApi) c.eventsApi.get());
            case 173: // feedRepository
                return new FeedRepository((FeedApi) c.feedApi.get());
            case 174: // feedRepository2
                return new FeedRepository2((FeedApi) c.feedApi.get());
            case 175: // socialRepository
                return new SocialRepository((SocialApi) c.socialApi.get());
            case 176: // workRepository
                return new WorkRepository((WorkApi) c.workApi.get());
            case 177: // composerRepository
                return new ComposerRepository((ComposerApi) c.composerApi.get(), (UserPreferencesRepository) c.provider10.get());
            case 178: // chronicleRepository
                return new ChronicleRepository((ChronicleApi) c.chronicleApi.get());
            case 179: // curatedPerformersRepository
                return new CuratedPerformersRepository((CuratedApi) c.curatedApi.get());
            case 180: // favoritePerformerRepository
                return new FavoritePerformerRepository((FavoritesApi) c.favoritesApi.get());
            case 181: // catalogApiHolder
                return new CatalogApiHolder((CatalogApi) c.catalogApi.get());
            case 182: // metadataApiHolder
                return new MetadataApiHolder((MetadataApi) c.metadataApi.get());
            case 183: // performerApiHolder
                return new PerformerApiHolder((SubscriptionApi) c.subscriptionApi.get());
            case 184: // playlistApiHolder
                return new PlaylistApiHolder((UserApi) c.userApi.get());
            case 185: // pendingReportsFetcher
                return new PendingReportsFetcher((PendingReportsApi) c.pendingReportsApi.get());
            case 186: // errorChannel
                return new ErrorChannel();
            case 187: // eventChannel
                return new EventChannel();
            case 188: // pendingActivityChannels
                return new PendingActivityChannels();
            case 189: // authState
                return new AuthState();
            case 190: // startupGate
                return new StartupGate();
            case 191: // lastUserStore
                return new LastUserStore(context());
            case 192: // consentHolder
                return new ConsentHolder((PreferencesRepository) c.preferencesRepository.get());
            case 234: // updateManager
                // The version repository, downloader and installer are created here and handed
                // only to this UpdateManager; no other case builds or reads them.
                return new UpdateManager(context(), new AppVersionRepository((VersionApi) c.versionApi.get()), new Downloader(context()), new UpdateInstaller(context()));
            case 221: // featureFlagsRepository
                return new FeatureFlagsRepository((PerformerApiHolder) c.performerApiHolder.get());
            case 222: // libraryAddition (events): the event-playlist store is its own, made once with it
                return new wellanix.LibraryAdditionUseCase((PerformerApiHolder) c.performerApiHolder.get(), (LibraryRepository) c.libraryRepository.get(), new wellanix.WellaNixStore(context(), (Moshi) c.moshi.get()), (AnalyticsManager) c.analytics.get());
            case 193: // shareIntents
                return new ShareIntents();
            case 194: // userTokenVault
                return new UserTokenVault(context());
            case 218: // catalogFetcher
                // Each CatalogFetcher gets a CatalogCache of its own, created here, while its
                // preferences come through the userPreferences field rather than provider10.
                return new CatalogFetcher((AppleMusicApi) c.appleMusicApi.get(), new CatalogCache(), (UserPreferencesRepository) c.userPreferences.get());
            case 223: // libraryRepository
                // The library repository needs the catalog fetcher of case 218, so it is built
                // after the Apple Music API, the token vault and the fetcher.
                return new LibraryRepository((LibraryApi) c.libraryApi.get(), (UserTokenVault) c.userTokenVault.get(), (CatalogFetcher) c.catalogFetcher.get());
            case 195: // developerTokenProvider
                // The developer token comes from AnalyticsApi on the backend Retrofit, so the
                // Apple Music interceptor's token lookup never sends a request through the Apple
                // Music client itself.
                return new DeveloperTokenProvider((AnalyticsApi) c.analyticsApi.get());
            case 196: // composerListeningStore
                return new ComposerListeningStore(context(), (Moshi) c.moshi.get());
            case 197: // composerResolveCache
                return new ComposerResolveCache(context(), (Moshi) c.moshi.get());
            case 198: // discoverCache
                return new DiscoverCache(context(), (Moshi) c.moshi.get());
            case 199: // recentAlbumCache
                return new RecentAlbumCache(context(), (Moshi) c.moshi.get());
            case 200: // searchHistoryCache
                return new SearchHistoryCache(context(), (Moshi) c.moshi.get());
            case 201: // suggestionsCache
                return new SuggestionsCache(context(), (Moshi) c.moshi.get());
            case 202: // attendanceBadgeChecker
                return new AttendanceBadgeChecker((EventApiService) c.eventApi.get());
            case 203: // followingBadgeManager
                return new FollowingBadgeManager(context(), (SocialRepository) c.socialRepository.get());
            case 204: // newBadgeAlertStore
                return new NewBadgeAlertStore(context());
            case 205: // pinnedMedalRepository
                return new PinnedMedalRepository(context(), (PlaylistApiHolder) c.playlistApiHolder.get());
            case 206: // profileBadge
                return new ProfileBadgeViewModel(context(), (PlaylistApiHolder) c.playlistApiHolder.get(), (PinnedMedalRepository) c.pinnedMedalRepository.get());
            case 207: // seenFlagChecker
                return new SeenFlagChecker(context());
            case 208: // weChatPayManager
                return new WeChatPayManager((SubscriptionApi) c.subscriptionApi.get(), (WeChatAuthManager) c.weChatAuthManager.get(), (PayCallbackBus) c.payCallbackBusProvider.get());
            case 209: // liveEventAlarmSchedulerProvider
                return new LiveEventAlarmScheduler(context(), (EventApiService) c.eventApi.get());
            case 210: // liveEventNotifierProvider
                return new LiveEventNotifier(context(), (EventsApi) c.eventsApi.get(), (UserPreferencesRepository) c.provider10.get());
            case 211: // authenticationManager
                return new AuthenticationManagerImpl(context());
            case 212: // chinaJPushManager
                return new ChinaJPushManager(context(), (UserApi) c.userApi.get());
            case 213: // pushPromptBus
                return new PushPromptBus();
            case 214: // musicKitBridge
                return new MusicKitBridge(context());
            case 224: // musicPlayerManager
                // Cases 66, 79, 81 and 82 all read this manager through c.musicPlayerManager, so
                // asking for any of them can build the player, the composer resolver and analytics
                // first.
                return new MusicPlayerManager(context(), (PlayerControllerHolder) c.playerControllerHolder.get(), (QueueSnapshotStore) c.queueSnapshotStore.get(), (ArtworkColorExtractor) c.artworkColorExtractor.get(), (ComposerResolver) c.composerResolver.get(), (AnalyticsManager) c.analytics.get(), (ComposerListeningStore) c.composerListeningStore.get());
            case 215: // albumDetailRepository (sdk-playback)
                return new AlbumDetailRepository((AppleMusicApi) c.appleMusicApi.get(), (LibraryApi) c.libraryApi.get(), (UserTokenVault) c.userTokenVault.get(), (CatalogFetcher) c.catalogFetcher.get());
            case 216: // albumUrlResolver (sdk-playback)
                return new app.music.AlbumUrlResolver((AppleMusicApi) c.appleMusicApi.get(), (CatalogFetcher) c.catalogFetcher.get());
            case 227: // playerControllerHolder (sdk-playback). Stand-in: the SDK's MediaPlayerControllerFactory is left out
                // (its PlaybackController runs on ExoPlayer 2 internals no served ExoPlayer matches), so the controller is the
                // plain silent stand-in stubs/musickit-core (queue, state, skip and seek work; no sound).
                return new PlayerControllerHolder(() -> new com.apple.android.music.playback.controller.SilentMediaPlayerController());
            case 226: // playbackHolder: the podcast player's state (sdk-playback)
                return new app.playback.PlaybackHolder();
            case 217: // artworkColorExtractor
                return new ArtworkColorExtractor(context());
            case 260: // queueSnapshotStore
                return new QueueSnapshotStore(context(), (Moshi) c.moshi.get());
            case 261: // composerResolver
                return new ComposerResolver((MetadataApiHolder) c.metadataApiHolder.get(), (FavoritePerformerRepository) c.favoritePerformerRepository.get(), (SearchApi) c.searchApi.get(), (ComposerResolveCache) c.composerResolveCache.get());
            case 66: // recent album recorder
                return new RecentAlbumRecorder((MusicPlayerManager) c.musicPlayerManager.get(), (RecordingsApi) c.recordingsApi.get(), (RecentAlbumCache) c.recentAlbumCache.get());
            case 79: // player session (playback error surface)
                return new PlayerSession((MusicPlayerManager) c.musicPlayerManager.get(), (ErrorChannel) c.errorChannel.get(), context());
            case 81: // listening credit manager
                return new ListeningCreditManager((MusicPlayerManager) c.musicPlayerManager.get(), (ComposerListeningStore) c.composerListeningStore.get(), (ComposerResolver) c.composerResolver.get(), (AnalyticsManager) c.analytics.get(), (PlaylistApiHolder) c.playlistApiHolder.get(), (NewBadgeAlertStore) c.newBadgeAlertStore.get());
            case 82: // queue restore coordinator
                // The coordinator takes the listening credit manager through provider81, the field
                // for case 81, together with the snapshot store, token vault and player manager.
                return new QueueRestoreCoordinator((QueueSnapshotStore) c.queueSnapshotStore.get(), (ListeningCreditManager) c.provider81.get(), (UserTokenVault) c.userTokenVault.get(), (MusicPlayerManager) c.musicPlayerManager.get());
            // search: the catalogue's Apple Music album search the search view model reads
            case 219: // classicalAlbumSearch
                return new app.music.playback.ClassicalAlbumSearch((AppleMusicApi) c.appleMusicApi.get(), (CatalogApiHolder) c.catalogApiHolder.get());
            case 225: // performerAlbumResolver (search: the performer's all-albums page)
                return new app.music.PerformerAlbumResolver((AppleMusicApi) c.appleMusicApi.get(), (CatalogFetcher) c.catalogFetcher.get(), (UserPreferencesRepository) c.userPreferences.get());
            case 84: // composer listening launch reconciler
                return new ComposerSearchRepository((ComposerListeningStore) c.composerListeningStore.get(), (ComposerResolveCache) c.composerResolveCache.get(), (SearchApi) c.searchApi.get());
            // events: the field named regionFilter is read as the push-prompt bus (ProviderFactory2 cases 10 and the other PushPromptBus reader); it is the graph's one bus
            case 230: // regionFilter
                // No new object is made here: this id returns whatever the component's
                // pushPromptBus field returns.
                return c.pushPromptBus.get();
            // auth: entitlement, sign-in and WeChat share singletons
            case 220: // entitlementManager
                // The entitlement manager receives the IO dispatcher directly, alongside the
                // performer API holder.
                return new membership.EntitlementManager((PerformerApiHolder) c.performerApiHolder.get(), kotlinx.coroutines.Dispatchers.getIO());
            case 231: // signInManager
                // Of the sign-in manager's inputs, ProfileUpdater and PendingActionStore are
                // created here for it alone; the rest come from component fields, including the
                // WeChat API provider and the entitlement manager of case 220.
                return new app.auth2.SignInManager((AuthApi) c.authApi.get(), (TokenManager) c.tokenManager.get(), (AuthCallbackBus) c.authCallbackBus.get(), (app.auth2.WeChatApiProvider) c.weChatApiProviderProvider.get(), (UserTokenVault) c.userTokenVault.get(), (PlayerControllerHolder) c.playerControllerHolder.get(), new app.profile.ProfileUpdater((UserApi) c.userApi.get(), (app.preferences.UserPreferencesRepository) c.userPreferences.get()), (membership.EntitlementManager) c.entitlementManager.get(), (ChinaJPushManager) c.chinaJPushManager.get(), (LastUserStore) c.lastUserStore.get(), new app.auth2.PendingActionStore());
            case 235: // weChatShare
                return new app.share.WeChatShare((app.auth2.WeChatApiProvider) c.weChatApiProviderProvider.get(), new app.share.ThumbnailEncoder(context()));
            // search: the work detail cache (ProviderFactory2 case 61)
            case 236: // workDetailCacheStore
                return new app.workdetail.WorkDetailCacheStore(context(), (Moshi) c.moshi.get());
            case 233: // subscriptionUrlProvider (ProviderFactory2 cases 38, 45)
                return new app.wechatpay.SubscriptionUrlProvider();
            // shell: Discover's inputs (ProviderFactory2 case 8)
            case 228: // playlistRepository
                return new app.music.playback.PlaylistRepository((AppleMusicApi) c.appleMusicApi.get());
            case 232: // subscriptionStatusChecker
                // The AuthTokenSource made here belongs to this checker alone; case 2 creates
                // another instance from the same sign-in manager and token manager.
                return new coroutines.SubscriptionStatusChecker(new app.repository.AuthTokenSource((app.auth2.SignInManager) c.signInManager.get(), (TokenManager) c.tokenManager.get()), (PerformerApiHolder) c.performerApiHolder.get());
            // boot-di: the worker factories of the WorkManager map, the widget's store, the entitlement observer
            case 40: // LiveEventSyncWorker factory
                // The WorkerCreator receives this factory and a sub-index, 0 here and 1 for case
                // 44; it can reach the component through the factory's public component field.
                return new WorkerCreator(this, 0);
            case 44: // WidgetRefreshWorker factory
                return new WorkerCreator(this, 1);
            case 237: // widgetStoreProvider
                return new widget.WidgetStore(context());
            case 2: // privacy-gated init: JPush after consent, then the app's background work (AppComponents)
                // The whole tree under PushCoordinator is built at once: entitlement holder,
                // foreground sync observer, live-event component and its AuthTokenSource. So this
                // id builds the sign-in manager, the entitlement manager and the live-event
                // notifier if they are not built yet.
                return new app.core.PushCoordinator((PreferencesRepository) c.preferencesRepository.get(), (ChinaJPushManager) c.chinaJPushManager.get(), (UserPreferencesRepository) c.provider10.get(),
                        new app.core.AppComponents(context(), new membership.EntitlementHolder(context(), (membership.EntitlementManager) c.entitlementManager.get()),
                                new app.liveevent.ForegroundSyncObserver((LiveEventNotifier) c.liveEventNotifierProvider.get()),
                                new app.liveevent.AppComponent(context(), new app.repository.AuthTokenSource((app.auth2.SignInManager) c.signInManager.get(), (TokenManager) c.tokenManager.get()))));
            case 65: // pool eviction observer
                // The observer gets the pool of case 171, the same object the connectivity monitor
                // of case 62 reads through c.clientPool.
                return new app.sync.PoolEvictionObserver((ClientPool) c.clientPool.get());
            case 61: // entitlement observer
                return new membership.EntitlementLifecycleObserver((membership.EntitlementManager) c.entitlementManager.get());
            case 229: // pushPromptStore field: the store MainViewModel (ProviderFactory2 case 23) takes as its update-check prefs
                return new app.preferences.PushPromptStore(context());
            default:
                // The message names the id, so a request for id 5 fails with "No recipe for
                // provider 5 in this build".
                throw new IllegalStateException("No recipe for provider " + id + " in this build");
        }
    }
}
