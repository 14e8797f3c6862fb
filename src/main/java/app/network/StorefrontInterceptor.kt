/*
 * Adds an X-Storefront header from the stored storefront preference, unless the caller already set
 * one, which then takes precedence.
 */
package app.network

import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class StorefrontInterceptor(
    private val preferences: UserPreferencesRepository
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        if (original.header("X-Storefront") != null) {
            return chain.proceed(original)
        }

        // Blocks the network thread until the preference flow emits its first value.
        val storefront = runBlocking {
            preferences.storefront.first()
        }

        val request = original.newBuilder()
            .header("X-Storefront", storefront)
            .build()

        return chain.proceed(request)
    }
}
