/*
 * Sets an Accept-Language header on every request from the stored locale preference, replacing any
 * existing value.
 */
package app.network

import app.preferences.UserPreferencesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AcceptLanguageInterceptor(private val preferences: UserPreferencesRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking holds the OkHttp thread until the flow's first value arrives.
        val locale = runBlocking { preferences.locale.first() }
        val request = chain.request().newBuilder()
            .header("Accept-Language", locale)
            .build()
        return chain.proceed(request)
    }
}
