package com.ixrolin.xiang.ui

import android.content.Context
import app.api.SubscriptionApi
import app.core.ConsentHolder
import app.deeplink.PendingActivityChannels
import app.network.AcceptLanguageInterceptor
import app.network.NetworkModule
import app.network.StorefrontInterceptor
import app.preferences.PreferencesRepository
import app.preferences.UserPreferencesRepository
import app.repository.PerformerApiHolder
import auth.AuthCallbackBus
import featureflags.FeatureFlagsRepository
import okhttp3.Interceptor

/**
 * Stand-in for Hilt's singleton component while app.di's generated activity and view-model
 * components (BaseActivity, ProviderFactory2) wait for boot-di: the one app-wide instance of each
 * class the shell joins, built the way AppComponent's recipes build them.
 */
object AppGraph {
    val deepLinkCoordinator: PendingActivityChannels by lazy { PendingActivityChannels() }
    val authCallbackBus: AuthCallbackBus by lazy { AuthCallbackBus() }

    @Volatile private var context: Context? = null

    /** Binds the graph to the application context; the first call wins. */
    fun init(context: Context) {
        if (this.context == null) this.context = context.applicationContext
    }

    private fun context(): Context = checkNotNull(context) { "AppGraph.init was not called" }

    val userPreferences: UserPreferencesRepository by lazy { UserPreferencesRepository(context()) }
    val consentPreferences: PreferencesRepository by lazy { PreferencesRepository(context()) }
    val consentHolder: ConsentHolder by lazy { ConsentHolder(consentPreferences) }

    /** The backend's Retrofit; the bearer interceptor (app.network.AuthInterceptor) waits for data-network, so calls go unsigned. */
    private val retrofit by lazy {
        val client = NetworkModule.okHttpClient(
            Interceptor { it.proceed(it.request()) },
            StorefrontInterceptor(userPreferences),
            AcceptLanguageInterceptor(userPreferences),
            null,
            null,
        )
        NetworkModule.retrofit(client, NetworkModule.moshi())
    }

    val featureFlags: FeatureFlagsRepository by lazy {
        FeatureFlagsRepository(PerformerApiHolder(NetworkModule.create(retrofit, SubscriptionApi::class.java)))
    }
}
