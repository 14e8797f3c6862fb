/*
 * Acts as the Hilt activity component for WXEntryActivity and WXPayEntryActivity, built by
 * ActivityRetainedComponent from the app and retained components. It injects each of the two
 * activities with one dependency taken from AppComponent's providers. For view models it supplies
 * what Hilt's default factory needs: a map naming the view model classes it may build, and a
 * builder for per-view-model components. getHiltInternalFactoryFactory joins the two into Hilt's
 * InternalFactoryFactory.
 */
package app.di;

import com.ixrolin.xiang.cn.wxapi.WXEntryActivity;
import com.ixrolin.xiang.cn.wxapi.WXEntryActivity_GeneratedInjector;
import com.ixrolin.xiang.cn.wxapi.WXEntryActivity_MembersInjector;
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity;
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity_GeneratedInjector;
import com.ixrolin.xiang.cn.wxapi.WXPayEntryActivity_MembersInjector;

import app.auth2.WeChatApiProvider;
import app.wechatpay.PayCallbackBus;

import com.google.common.collect.ImmutableMap;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class WxEntryComponent implements ComponentMarker, ActivityComponent, WXEntryActivity_GeneratedInjector, WXPayEntryActivity_GeneratedInjector, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, GeneratedComponent {

    /**
     * Both held components go unchanged into each ViewModelFactories the builder makes.
     * singletonImpl also feeds the two inject methods.
     */
    public final ActivityRetainedComponent activityImpl;
    public final AppComponent singletonImpl;

    public WxEntryComponent(
            AppComponent singletonImpl,
            ActivityRetainedComponent activityCImpl) {
        this.singletonImpl = singletonImpl;
        this.activityImpl = activityCImpl;
    }

    // Every listed class key is mapped to TRUE.
    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The expected size matches the 62 entries put below, so the builder starts with room for
        // all of them.
        ImmutableMap.Builder<String, Boolean> populated = ImmutableMap.builderWithExpectedSize(62);

        Boolean truth = Boolean.TRUE;
        populated.put("app.social.FollowSuggestionsViewModel", truth);
        populated.put("app.events.AlbumDetailViewModel", truth);
        populated.put("app.composer.ComposerDetailViewModel2", truth);
        populated.put("allrecordings.AllRecordingsViewModel", truth);
        populated.put("app.social.UserUsersViewModel", truth);
        populated.put("app.event.EventsViewModel2", truth);
        populated.put("app.composer.ComposerDetailViewModel", truth);
        populated.put("app.settings.PreferencesRepositoryViewModel", truth);
        populated.put("app.home.DiscoverViewModel", truth);
        populated.put("app.social.SocialViewModel", truth);
        populated.put("app.event.EventDetailViewModel", truth);
        populated.put("app.ui.event.EventsViewModel", truth);
        populated.put("app.playback2.NowPlayingViewModel", truth);
        populated.put("app.social.FollowListViewModel", truth);
        populated.put("app.social.SocialViewModel3", truth);
        populated.put("app.social.SocialFeedViewModel", truth);
        populated.put("app.social.UsernameViewModel", truth);
        populated.put("app.async.Model", truth);
        populated.put("app.async.PlaylistDetailViewModel", truth);
        populated.put("app.async.PlaylistsViewModel", truth);
        populated.put("app.async.LibraryViewModel", truth);
        populated.put("app.playback2.TrackResolveViewModel", truth);
        populated.put("app.social.SocialViewModel2", truth);
        populated.put("app.navigation.MainViewModel", truth);
        populated.put("app.event.ui.PlayerViewModel", truth);
        populated.put("app.music.playback.AuthViewModel", truth);
        populated.put("app.events2.EventsViewModel", truth);
        populated.put("app.playback2.PlaybackViewModel", truth);
        populated.put("app.playback2.NowPlayingViewModel2", truth);
        populated.put("app.auth.PreferencesViewModel", truth);
        populated.put("app.auth.CityPickerViewModel", truth);
        populated.put("app.paywall.PaywallViewModel", truth);
        populated.put("app.ui.PerformerAllAlbumsViewModel", truth);
        populated.put("app.ui.PerformerAllRecordingsViewModel", truth);
        populated.put("app.ui.PerformerAllRelatedArtistsViewModel", truth);
        populated.put("app.ui.PerformerDetailViewModel", truth);
        populated.put("app.ui.player.Step", truth);
        populated.put("app.events3.EventsViewModel", truth);
        populated.put("app.events3.ManageSubscriptionViewModel", truth);
        populated.put("app.events3.ProfileViewModel", truth);
        populated.put("app.events3.HandleViewModel", truth);
        populated.put("app.events3.FormViewModel", truth);
        populated.put("app.events3.EventViewModel", truth);
        populated.put("app.events3.LanguageViewModel", truth);
        populated.put("app.events3.AdminViewModel", truth);
        populated.put("app.events3.SubscriptionViewModel", truth);
        populated.put("app.work.WorkDetailViewModel", truth);
        populated.put("app.actions.PlaybackViewModel", truth);
        populated.put("app.playback2.RecordingsViewModel", truth);
        populated.put("app.event.EventsViewModel", truth);
        populated.put("app.navigation.RootViewModel", truth);
        populated.put("app.person.ui.SearchViewModel", truth);
        populated.put("app.social.FeedViewModel", truth);
        populated.put("app.auth.SignInViewModel", truth);
        populated.put("app.event.ui.ErrorViewModel", truth);
        populated.put("app.playback2.PerformerNamesViewModel", truth);
        populated.put("app.social.UserEventsViewModel", truth);
        populated.put("app.social.UserFavoritesViewModel", truth);
        populated.put("app.social.FavoritesViewModel", truth);
        populated.put("app.social.UserProfileViewModel", truth);
        populated.put("app.auth.LastUserViewModel", truth);
        populated.put("app.curated.WorkDetailViewModel", truth);
        // buildOrThrow throws IllegalArgumentException if a name is put twice, so a new entry must
        // use a name not already listed.
        ImmutableMap<String, Boolean> keys0 = populated.buildOrThrow();

        // The keys are class names as strings; LazyClassKeyMap.of presents them under the
        // Class-keyed map type this method returns.
        return LazyClassKeyMap.of(keys0);
    }

    /** A view model's component: its saved state and the two components above, read by ViewModelFactories' recipes. */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilder() {
            // Stays null unless savedStateHandle is called before build, and build passes on
            // whatever it holds.
            private SavedStateHandle savedState;

            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                this.savedState = handle;
                return this;
            }

            @Override
            public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Each build call makes a new component, so view models never share one.
                return new ViewModelFactories(singletonImpl, activityImpl, savedState);
            }
        };
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Neither argument is cached in a field, so the key map and the builder are rebuilt on
        // every call.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
    }

    @Override
    public void injectWXEntryActivity(WXEntryActivity wXEntryActivity) {
        // Reads the app-wide provider at injection time and casts its result; the activity gets
        // whatever instance that provider returns.
        WXEntryActivity_MembersInjector.injectWechatApiProvider(
                wXEntryActivity,
                (WeChatApiProvider) singletonImpl.weChatApiProviderProvider.get());
    }

    @Override
    public void injectWXPayEntryActivity(WXPayEntryActivity wXPayEntryActivity) {
        // Follows the same pattern as the method above, filling the pay activity's PayCallbackBus
        // from its app-wide provider.
        WXPayEntryActivity_MembersInjector.injectPayCallbackBus(
                wXPayEntryActivity,
                (PayCallbackBus) singletonImpl.payCallbackBusProvider.get());
    }
}
