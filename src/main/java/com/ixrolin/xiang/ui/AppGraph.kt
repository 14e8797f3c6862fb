package com.ixrolin.xiang.ui

import android.content.Context
import app.core.ConsentHolder
import app.deeplink.PendingActivityChannels
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di.ActivityRetainedComponent
import app.di.AppComponent
import app.di.ProviderFactory2
import app.di.ViewModelFactories
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import app.share.ShareIntents
import auth.AuthCallbackBus
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import featureflags.FeatureFlagsRepository

/**
 * Holds the app's singleton component (app.di.AppComponent): the application's own under XiangApplication,
 * else one built here (tests under a plain Application). The shell takes each instance it joins from the
 * component's own recipes, as MainActivity's members (its injector is not in the first commit).
 */
object AppGraph {
    @Volatile private var context: Context? = null

    /** Binds the graph to the application context; the first call wins. */
    fun init(context: Context) {
        if (this.context == null) this.context = context.applicationContext
    }

    val component: AppComponent by lazy {
        // The application's own component when the application holds one (BaseApplication).
        (context as? GeneratedComponentManager<*>)?.generatedComponent() as? AppComponent ?: AppComponent(ApplicationContextModule(checkNotNull(context) { "AppGraph.init was not called" }))
    }

    val deepLinkCoordinator: PendingActivityChannels get() = component.pendingActivityChannels.get() as PendingActivityChannels
    val authCallbackBus: AuthCallbackBus get() = component.authCallbackBus.get() as AuthCallbackBus
    val userPreferences: UserPreferencesRepository get() = component.userPreferences.get() as UserPreferencesRepository
    val consentPreferences: PreferencesRepository get() = component.preferencesRepository.get() as PreferencesRepository
    val consentHolder: ConsentHolder get() = component.consentHolder.get() as ConsentHolder
    val featureFlags: FeatureFlagsRepository get() = component.featureFlagsRepository.get() as FeatureFlagsRepository
    val shareIntents: ShareIntents get() = component.shareIntents.get() as ShareIntents

    /**
     * A route's view model from the graph's own view-model factory (ViewModelFactories' provider [id], a
     * ProviderFactory2 recipe) over [graph], the [savedState] carrying the route's arguments.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(id: Int, savedState: SavedStateHandle, graph: AppComponent = component): T =
        ProviderFactory2(graph, ViewModelFactories(graph, ActivityRetainedComponent(graph), savedState), id).get() as T
}
