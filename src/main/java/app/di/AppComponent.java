/*
 * Builds and holds the application-wide graph of lazily created objects. The constructor, together
 * with the field initializers, creates one ProviderFactory per integer index, gives each this
 * component, and stores a wrapper around it in a field, so no graph object exists until a caller
 * invokes get(). Most wrappers are DoubleCheck providers, which build their object on the first
 * get() under a lock and return that same object afterwards; three use SingleCheck, and index 32
 * is kept unwrapped. BaseApplication reads fields such as provider0, provider10 and provider40 to
 * fill the application and build its worker factory. retainedComponentBuilder hands each
 * activity-retained component a reference back to this one.
 */
package app.di;

import android.content.Context;

import app.liveevent.Marker;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

/**
 * Every field is final and is set during construction, so the set of providers never changes
 * afterwards; only the objects behind them come into being later, one per provider on its first
 * get().
 */
public final class AppComponent implements ComponentProvider, Marker, GeneratedComponent, widget.WidgetEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {
   /**
    * Holds the module passed to the constructor; module.context below is read from it once at
    * construction.
    */
   public final ApplicationContextModule applicationModule;
   /**
    * BaseApplication casts this provider's object to IChinaJPushManager and stores it on the
    * application in onCreate. The wrapper is built late in the constructor, but wrapping never
    * calls get(), so that position does not decide when the object itself is created.
    */
   public final Provider provider0;
   public final Provider provider1;
   /**
    * BaseApplication stores this provider's object on the application as its PushCoordinator,
    * privacyGatedInit.
    */
   public final Provider provider2;
   public final Provider provider3;
   /**
    * provider4 is the only field of type DelegateFactory. It is a holder that exists before its target, and
    * its target is filled in later in the constructor.
    */
   public final DelegateFactory provider4;
   public final Provider provider42;
   public final Provider provider5;
   public final Provider provider41;
   public final Provider provider6;
   public final Provider provider7;
   public final Provider provider8;
   /**
    * BaseApplication reads this provider as the UserPreferencesRepository, and userPreferences and
    * userPreferencesRepositoryProvider hold this very wrapper, so all three paths return one
    * memoized object.
    */
   public final Provider provider9;
   public final Provider provider10;
   public final Provider provider11;
   public final Provider provider12;
   public final Provider provider13;
   public final Provider provider14;
   /**
    * Refers to this same instance. It is assigned first in the constructor because every later
    * ProviderFactory there receives this.appComponent; a factory built before that assignment
    * would receive the field's default, null.
    */
   public final AppComponent appComponent;
   public final Provider provider15;
   public final Provider provider16;
   public final Provider provider17;
   public final Provider provider18;
   public final Provider provider19;
   public final Provider provider20;
   public final Provider provider21;
   public final Provider provider22;
   public final Provider provider23;
   public final Provider provider24;
   public final Provider provider25;
   public final Provider provider26;
   public final Provider provider27;
   public final Provider provider28;
   public final Provider provider29;
   public final Provider provider30;
   public final Provider provider31;
   /**
    * provider32 is the only field kept as a bare ProviderFactory, not a double-checked Provider. Changing its type
    * changes how it is created below.
    */
   public final ProviderFactory provider32;
   public final Provider provider33;
   public final Provider provider34;
   public final Provider provider35;
   public final Provider provider36;
   public final Provider provider37;
   public final Provider provider38;
   public final Provider provider39;
   /**
    * SingleCheck memoizes like DoubleCheck but takes no lock, so two threads calling get() at once
    * may each build an object, and later calls return whichever one was stored. BaseApplication
    * hands this provider itself, not its object, to HiltWorkerFactory under the
    * LiveEventSyncWorker class name.
    */
   public final Provider provider40;
   /**
    * BaseApplication passes this SingleCheck provider into the worker map under the
    * MembershipReminderWorker class name.
    */
   public final Provider provider43;
   public final Provider provider46;
   public final Provider provider45;
   public final Provider provider47;
   /**
    * BaseApplication passes this SingleCheck provider into the worker map under the
    * WidgetRefreshWorker class name.
    */
   public final Provider provider44;
   public final Provider provider50;
   public final Provider provider51;
   public final Provider provider52;
   public final Provider provider49;
   /**
    * BaseApplication calls get() on this provider in onCreate and stores the result as the
    * AnalyticsFlusher, so this object is built at start-up rather than on first use elsewhere.
    */
   public final Provider provider48;
   public final Provider provider56;
   public final Provider provider55;
   public final Provider provider54;
   public final Provider provider57;
   public final Provider provider59;
   public final Provider provider58;
   public final Provider provider60;
   /**
    * BaseApplication reads this provider as the BadgeLifecycleObserver and provider61 as the
    * EntitlementLifecycleObserver, which forces both to be created during application start.
    */
   public final Provider provider53;
   public final Provider provider61;
   public final Provider provider64;
   public final Provider provider63;
   /**
    * BaseApplication reads this provider as the ConnectivityMonitor. The connectivityMonitor field
    * holds this same wrapper, so both return one object.
    */
   public final Provider provider62;
   public final Provider provider65;
   public final Provider provider68;
   public final Provider provider69;
   public final Provider provider72;
   public final Provider provider71;
   public final Provider provider74;
   public final Provider provider73;
   public final Provider provider75;
   public final Provider provider76;
   public final Provider provider70;
   public final Provider provider77;
   public final Provider provider67;
   public final Provider provider78;
   public final Provider provider66;
   public final Provider provider80;
   /**
    * BaseApplication.onCreate calls get() on this provider and on providers 81 through 84, so
    * their objects are built in that order during application start, before Application.onCreate
    * runs.
    */
   public final Provider provider79;
   public final Provider provider81;
   public final Provider provider82;
   public final Provider provider83;
   public final Provider provider84;
   public final Provider provider85;
   public final Provider provider88;
   public final Provider provider87;
   public final Provider provider89;
   public final Provider provider90;
   public final Provider provider86;
   public final Provider provider91;
   public final Provider provider94;
   public final Provider provider93;
   public final Provider provider95;
   public final Provider provider97;
   public final Provider provider96;
   public final Provider provider92;
   public final Provider provider99;
   public final Provider provider100;
   public final Provider provider98;
   public final Provider provider101;
   public final Provider provider103;
   public final Provider provider102;
   public final Provider provider104;
   public final Provider provider105;
   public final Provider provider106;
   public final Provider provider107;
   public final Provider provider108;
   public final Provider provider109;
   public final Provider provider110;
   public final Provider provider111;
   public final Provider provider112;
   public final Provider provider114;
   public final Provider provider113;
   public final Provider provider115;
   public final Provider provider116;
   public final Provider provider117;
   public final Provider provider118;
   public final Provider provider120;
   public final Provider provider119;
   public final Provider provider121;
   public final Provider provider122;
   public final Provider provider124;
   public final Provider provider123;
   public final Provider provider125;
   public final Provider provider126;
   public final Provider provider127;
   public final Provider provider128;
   public final Provider provider129;
   public final Provider provider130;
   public final Provider provider131;
   public final Provider provider133;
   public final Provider provider132;
   public final Provider provider134;
   public final Provider provider135;
   public final Provider provider136;
   /**
    * The names ProviderFactory2, WorkerCreator and WxEntryComponent read, each a singleton with its own id
    * (137 on, after Hilt's 0..136) unless it is one of the singletons above under another name.
    */
   public final Provider moshi = DoubleCheck.provider(new ProviderFactory(this, 137));
   /**
    * Field initializers such as these run in declaration order before the constructor body. These
    * wrappers therefore exist before appComponent, applicationModule and module.context are set.
    * They pass this directly instead of this.appComponent, which is still null at that point.
    */
   public final Provider okHttpClient = DoubleCheck.provider(new ProviderFactory(this, 138));
   public final Provider retrofit = DoubleCheck.provider(new ProviderFactory(this, 139));
   public final Provider appleMusicClient = DoubleCheck.provider(new ProviderFactory(this, 140));
   public final Provider appleMusicRetrofit = DoubleCheck.provider(new ProviderFactory(this, 141));
   public final Provider authApi = DoubleCheck.provider(new ProviderFactory(this, 142));
   public final Provider analyticsApi = DoubleCheck.provider(new ProviderFactory(this, 143));
   public final Provider catalogApi = DoubleCheck.provider(new ProviderFactory(this, 144));
   public final Provider chronicleApi = DoubleCheck.provider(new ProviderFactory(this, 145));
   public final Provider composerApi = DoubleCheck.provider(new ProviderFactory(this, 146));
   public final Provider curatedApi = DoubleCheck.provider(new ProviderFactory(this, 147));
   public final Provider eventsApi = DoubleCheck.provider(new ProviderFactory(this, 148));
   public final Provider favoritesApi = DoubleCheck.provider(new ProviderFactory(this, 149));
   public final Provider feedApi = DoubleCheck.provider(new ProviderFactory(this, 150));
   public final Provider metadataApi = DoubleCheck.provider(new ProviderFactory(this, 151));
   public final Provider pendingReportsApi = DoubleCheck.provider(new ProviderFactory(this, 152));
   public final Provider recordingsApi = DoubleCheck.provider(new ProviderFactory(this, 153));
   public final Provider searchApi = DoubleCheck.provider(new ProviderFactory(this, 154));
   public final Provider socialApi = DoubleCheck.provider(new ProviderFactory(this, 155));
   public final Provider subscriptionApi = DoubleCheck.provider(new ProviderFactory(this, 156));
   public final Provider userApi = DoubleCheck.provider(new ProviderFactory(this, 157));
   public final Provider versionApi = DoubleCheck.provider(new ProviderFactory(this, 158));
   public final Provider workApi = DoubleCheck.provider(new ProviderFactory(this, 159));
   public final Provider appleMusicApi = DoubleCheck.provider(new ProviderFactory(this, 160));
   public final Provider libraryApi = DoubleCheck.provider(new ProviderFactory(this, 161));
   /**
    * Like its neighbours, this wrapper is created with the instance, but its object is not built
    * until some caller asks for it.
    */
   public final Provider tokenManager = DoubleCheck.provider(new ProviderFactory(this, 162));
   public final Provider sessionExpiredBus = DoubleCheck.provider(new ProviderFactory(this, 163));
   public final Provider authCallbackBus = DoubleCheck.provider(new ProviderFactory(this, 164));
   public final Provider payCallbackBusProvider = DoubleCheck.provider(new ProviderFactory(this, 165));
   public final Provider weChatAuthManager = DoubleCheck.provider(new ProviderFactory(this, 166));
   public final Provider analyticsQueue = DoubleCheck.provider(new ProviderFactory(this, 167));
   public final Provider analyticsPrefs = DoubleCheck.provider(new ProviderFactory(this, 168));
   public final Provider preferencesRepository = DoubleCheck.provider(new ProviderFactory(this, 169));
   public final Provider analytics = DoubleCheck.provider(new ProviderFactory(this, 170));
   public final Provider clientPool = DoubleCheck.provider(new ProviderFactory(this, 171));
   public final Provider eventApi = DoubleCheck.provider(new ProviderFactory(this, 172));
   public final Provider feedRepository = DoubleCheck.provider(new ProviderFactory(this, 173));
   public final Provider feedRepository2 = DoubleCheck.provider(new ProviderFactory(this, 174));
   public final Provider socialRepository = DoubleCheck.provider(new ProviderFactory(this, 175));
   public final Provider workRepository = DoubleCheck.provider(new ProviderFactory(this, 176));
   public final Provider composerRepository = DoubleCheck.provider(new ProviderFactory(this, 177));
   public final Provider chronicleRepository = DoubleCheck.provider(new ProviderFactory(this, 178));
   public final Provider curatedPerformersRepository = DoubleCheck.provider(new ProviderFactory(this, 179));
   public final Provider favoritePerformerRepository = DoubleCheck.provider(new ProviderFactory(this, 180));
   public final Provider catalogApiHolder = DoubleCheck.provider(new ProviderFactory(this, 181));
   public final Provider metadataApiHolder = DoubleCheck.provider(new ProviderFactory(this, 182));
   public final Provider performerApiHolder = DoubleCheck.provider(new ProviderFactory(this, 183));
   public final Provider playlistApiHolder = DoubleCheck.provider(new ProviderFactory(this, 184));
   public final Provider pendingReportsFetcher = DoubleCheck.provider(new ProviderFactory(this, 185));
   public final Provider errorChannel = DoubleCheck.provider(new ProviderFactory(this, 186));
   public final Provider eventChannel = DoubleCheck.provider(new ProviderFactory(this, 187));
   public final Provider pendingActivityChannels = DoubleCheck.provider(new ProviderFactory(this, 188));
   public final Provider authState = DoubleCheck.provider(new ProviderFactory(this, 189));
   public final Provider startupGate = DoubleCheck.provider(new ProviderFactory(this, 190));
   public final Provider lastUserStore = DoubleCheck.provider(new ProviderFactory(this, 191));
   public final Provider consentHolder = DoubleCheck.provider(new ProviderFactory(this, 192));
   public final Provider shareIntents = DoubleCheck.provider(new ProviderFactory(this, 193));
   public final Provider userTokenVault = DoubleCheck.provider(new ProviderFactory(this, 194));
   public final Provider developerTokenProvider = DoubleCheck.provider(new ProviderFactory(this, 195));
   public final Provider composerListeningStore = DoubleCheck.provider(new ProviderFactory(this, 196));
   public final Provider composerResolveCache = DoubleCheck.provider(new ProviderFactory(this, 197));
   public final Provider discoverCache = DoubleCheck.provider(new ProviderFactory(this, 198));
   public final Provider recentAlbumCache = DoubleCheck.provider(new ProviderFactory(this, 199));
   public final Provider searchHistoryCache = DoubleCheck.provider(new ProviderFactory(this, 200));
   public final Provider suggestionsCache = DoubleCheck.provider(new ProviderFactory(this, 201));
   public final Provider attendanceBadgeChecker = DoubleCheck.provider(new ProviderFactory(this, 202));
   public final Provider followingBadgeManager = DoubleCheck.provider(new ProviderFactory(this, 203));
   public final Provider newBadgeAlertStore = DoubleCheck.provider(new ProviderFactory(this, 204));
   public final Provider pinnedMedalRepository = DoubleCheck.provider(new ProviderFactory(this, 205));
   public final Provider profileBadge = DoubleCheck.provider(new ProviderFactory(this, 206));
   public final Provider seenFlagChecker = DoubleCheck.provider(new ProviderFactory(this, 207));
   public final Provider weChatPayManager = DoubleCheck.provider(new ProviderFactory(this, 208));
   public final Provider liveEventAlarmSchedulerProvider = DoubleCheck.provider(new ProviderFactory(this, 209));
   public final Provider liveEventNotifierProvider = DoubleCheck.provider(new ProviderFactory(this, 210));
   public final Provider authenticationManager = DoubleCheck.provider(new ProviderFactory(this, 211));
   public final Provider chinaJPushManager = DoubleCheck.provider(new ProviderFactory(this, 212));
   public final Provider pushPromptBus = DoubleCheck.provider(new ProviderFactory(this, 213));
   public final Provider musicKitBridge = DoubleCheck.provider(new ProviderFactory(this, 214));
   public final Provider albumDetailRepository = DoubleCheck.provider(new ProviderFactory(this, 215));
   public final Provider albumUrlResolver = DoubleCheck.provider(new ProviderFactory(this, 216));
   public final Provider artworkColorExtractor = DoubleCheck.provider(new ProviderFactory(this, 217));
   public final Provider catalogFetcher = DoubleCheck.provider(new ProviderFactory(this, 218));
   public final Provider classicalAlbumSearch = DoubleCheck.provider(new ProviderFactory(this, 219));
   public final Provider entitlementManager = DoubleCheck.provider(new ProviderFactory(this, 220));
   public final Provider featureFlagsRepository = DoubleCheck.provider(new ProviderFactory(this, 221));
   public final Provider libraryAddition = DoubleCheck.provider(new ProviderFactory(this, 222));
   public final Provider libraryRepository = DoubleCheck.provider(new ProviderFactory(this, 223));
   public final Provider musicPlayerManager = DoubleCheck.provider(new ProviderFactory(this, 224));
   public final Provider performerAlbumResolver = DoubleCheck.provider(new ProviderFactory(this, 225));
   public final Provider playbackHolder = DoubleCheck.provider(new ProviderFactory(this, 226));
   public final Provider playerControllerHolder = DoubleCheck.provider(new ProviderFactory(this, 227));
   public final Provider playlistRepository = DoubleCheck.provider(new ProviderFactory(this, 228));
   public final Provider pushPromptStore = DoubleCheck.provider(new ProviderFactory(this, 229));
   public final Provider regionFilter = DoubleCheck.provider(new ProviderFactory(this, 230));
   public final Provider signInManager = DoubleCheck.provider(new ProviderFactory(this, 231));
   public final Provider subscriptionStatusChecker = DoubleCheck.provider(new ProviderFactory(this, 232));
   public final Provider subscriptionUrlProvider = DoubleCheck.provider(new ProviderFactory(this, 233));
   public final Provider updateManager = DoubleCheck.provider(new ProviderFactory(this, 234));
   public final Provider weChatShare = DoubleCheck.provider(new ProviderFactory(this, 235));
   public final Provider workDetailCacheStore = DoubleCheck.provider(new ProviderFactory(this, 236));
   public final Provider widgetStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 237));
   /**
    * Ids run from 137 through 237 and then continue at 260 and 261; no field here uses 238 to 259.
    */
   public final Provider queueSnapshotStore = DoubleCheck.provider(new ProviderFactory(this, 260));
   public final Provider composerResolver = DoubleCheck.provider(new ProviderFactory(this, 261));
   /**
    * Left without an initializer and assigned at the end of the constructor. Java lets a final
    * field be assigned exactly once, so it cannot also have a value here.
    */
   public final Provider userPreferences;
   public final Provider userPreferencesRepositoryProvider;
   /**
    * Set in the constructor to the same wrapper as provider62.
    */
   public final Provider connectivityMonitor;
   /**
    * Forwards each call to eventApi, so callers of either field share its one memoized object. The
    * lambda reads eventApi when it is called, not when it is created.
    */
   public final Provider eventApiServiceProvider = () -> this.eventApi.get();
   /**
    * Forwards to feedRepository, so both fields yield the same object.
    */
   public final Provider feedRepositoryProvider = () -> this.feedRepository.get();
   /**
    * Forwards to weChatAuthManager: get() here returns that provider's object under another field
    * name.
    */
   public final Provider weChatApiProviderProvider = () -> this.weChatAuthManager.get();
   /** The application module as ProviderFactory2 reads it ({@code component.module.context}). */
   public final Module module = new Module();
   /**
    * Mutable holder. context is written once by the constructor and is null until then, including
    * while the field initializers above run.
    */
   public static final class Module { public Context context; }

   /**
    * Builds every remaining wrapper without calling get() on any, so construction creates no graph
    * objects. Two orderings matter: appComponent must be set before it is passed on, and
    * provider4's target must be set exactly once, after the holder exists.
    */
   public AppComponent(ApplicationContextModule module) {
      this.appComponent = this;
      this.applicationModule = module;
      // provideContext returns the Context the module was built with; BaseApplication builds the
      // module with the application itself. It is copied here so that readers of module.context
      // need not go through the module.
      this.module.context = ApplicationContextModule_ProvideContextFactory.provideContext(module);
      this.provider1 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 1));
      // Created empty here and filled only after providers 5 through 15 are built. Calling
      // provider4.get() in between throws IllegalStateException, because DelegateFactory has no
      // target until setDelegate runs.
      this.provider4 = new DelegateFactory();
      this.provider8 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 8));
      this.provider7 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 7));
      this.provider6 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 6));
      this.provider10 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 10));
      this.provider9 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 9));
      this.provider11 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 11));
      this.provider12 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 12));
      this.provider14 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 14));
      this.provider13 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 13));
      this.provider5 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 5));
      this.provider15 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 15));
      // Provider 4 goes through a delegate that may be set only once.
      DelegateFactory delegate = this.provider4;
      // The target is itself a DoubleCheck, so once it is wired, provider4.get() returns a single
      // memoized object, just as the other double-checked fields do.
      Provider delegateTarget = DoubleCheck.provider(new ProviderFactory(this.appComponent, 4));
      // A second assignment throws IllegalStateException. The constructor sets the holder exactly
      // once, after providers 5 through 15 exist.
      // From here on, provider4 refers to the provider built with index 4.
      DelegateFactory.setDelegate(delegate, delegateTarget);
      this.provider3 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 3));
      this.provider2 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 2));
      this.provider20 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 20));
      this.provider19 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 19));
      this.provider21 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 21));
      this.provider18 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 18));
      this.provider17 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 17));
      this.provider24 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 24));
      this.provider23 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 23));
      this.provider22 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 22));
      this.provider28 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 28));
      this.provider29 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 29));
      this.provider30 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 30));
      this.provider35 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 35));
      this.provider34 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 34));
      this.provider33 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 33));
      // Index 32 is built directly as a ProviderFactory. Unlike its neighbours, it does not go
      // through DoubleCheck.provider.
      this.provider32 = new ProviderFactory(this.appComponent, 32);
      this.provider31 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 31));
      this.provider37 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 37));
      this.provider36 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 36));
      this.provider38 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 38));
      this.provider39 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 39));
      this.provider27 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 27));
      this.provider26 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 26));
      this.provider25 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 25));
      this.provider16 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 16));
      // Wrapped after providers 1 through 39; BaseApplication later reads it as the push manager.
      this.provider0 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 0));
      this.provider42 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 42));
      this.provider41 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 41));
      // Indices 40, 43 and 44 wrap a ProviderFactory with SingleCheck.provider instead of DoubleCheck.
      // BaseApplication passes these three into the worker map, paired with worker class names.
      this.provider40 = SingleCheck.provider(new ProviderFactory(this.appComponent, 40));
      this.provider43 = SingleCheck.provider(new ProviderFactory(this.appComponent, 43));
      this.provider46 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 46));
      this.provider45 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 45));
      this.provider47 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 47));
      this.provider44 = SingleCheck.provider(new ProviderFactory(this.appComponent, 44));
      this.provider50 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 50));
      this.provider51 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 51));
      this.provider52 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 52));
      this.provider49 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 49));
      this.provider48 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 48));
      this.provider56 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 56));
      this.provider55 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 55));
      this.provider54 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 54));
      this.provider57 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 57));
      this.provider59 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 59));
      this.provider58 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 58));
      this.provider60 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 60));
      this.provider53 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 53));
      this.provider61 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 61));
      this.provider64 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 64));
      this.provider63 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 63));
      this.provider62 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 62));
      this.provider65 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 65));
      this.provider68 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 68));
      this.provider69 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 69));
      this.provider72 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 72));
      this.provider71 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 71));
      this.provider74 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 74));
      this.provider73 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 73));
      this.provider75 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 75));
      this.provider76 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 76));
      this.provider70 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 70));
      this.provider77 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 77));
      this.provider67 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 67));
      this.provider78 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 78));
      this.provider66 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 66));
      this.provider80 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 80));
      this.provider79 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 79));
      this.provider81 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 81));
      this.provider82 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 82));
      this.provider83 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 83));
      this.provider84 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 84));
      this.provider85 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 85));
      this.provider88 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 88));
      this.provider87 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 87));
      this.provider89 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 89));
      this.provider90 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 90));
      this.provider86 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 86));
      this.provider91 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 91));
      this.provider94 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 94));
      this.provider93 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 93));
      this.provider95 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 95));
      this.provider97 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 97));
      this.provider96 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 96));
      this.provider92 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 92));
      this.provider99 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 99));
      this.provider100 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 100));
      this.provider98 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 98));
      this.provider101 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 101));
      this.provider103 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 103));
      this.provider102 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 102));
      this.provider105 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 105));
      this.provider104 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 104));
      this.provider106 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 106));
      this.provider107 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 107));
      this.provider108 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 108));
      this.provider109 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 109));
      this.provider110 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 110));
      this.provider111 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 111));
      this.provider112 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 112));
      this.provider114 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 114));
      this.provider113 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 113));
      this.provider115 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 115));
      this.provider116 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 116));
      this.provider117 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 117));
      this.provider118 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 118));
      this.provider120 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 120));
      this.provider119 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 119));
      this.provider121 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 121));
      this.provider122 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 122));
      this.provider124 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 124));
      this.provider123 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 123));
      this.provider125 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 125));
      this.provider126 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 126));
      this.provider127 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 127));
      this.provider128 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 128));
      this.provider129 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 129));
      this.provider130 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 130));
      this.provider131 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 131));
      this.provider133 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 133));
      this.provider132 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 132));
      this.provider134 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 134));
      this.provider135 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 135));
      this.provider136 = DoubleCheck.provider(new ProviderFactory(this.appComponent, 136));
      // Chained assignment: both fields receive the exact wrapper object held in provider10, so
      // get() through any of the three returns one instance. That instance is the same one
      // BaseApplication stores as userPreferencesRepository.
      this.userPreferences = this.userPreferencesRepositoryProvider = this.provider10;
      // This is the same wrapper that BaseApplication reads through provider62 as the network
      // state observer.
      this.connectivityMonitor = this.provider62;
   }

    /** An activity's retained component (Hilt's ActivityRetainedComponentManager asks for it through this entry point). */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Returns a new anonymous builder on each call; the builder keeps no state of its own.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                // Ignores the holder and returns this builder unchanged, so the component built
                // below receives nothing from the SavedStateHandleHolder.
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityRetainedComponent build() {
                // Each build() makes a new ActivityRetainedComponent that refers back to this app
                // component; nothing here caches it between calls.
                return new ActivityRetainedComponent(AppComponent.this);
            }
        };
    }
}
