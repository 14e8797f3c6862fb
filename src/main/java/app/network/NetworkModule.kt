package app.network

import app.explore.ExploreBase
import com.ixrolin.xiang.data.dto.EventProgramCardDto
import com.ixrolin.xiang.data.dto.SingleWorkCardDto
import com.ixrolin.xiang.data.dto.UnknownCardDtoJsonAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.ixrolin.xiang.BuildConfig
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builders for the backend client, called by the DI recipes (app.di.ProviderFactory): one
 * OkHttpClient carrying the app's interceptor chain, one Moshi, and Retrofit over
 * BuildConfig.API_BASE_URL (set with -Dxiang.api.baseUrl; the pom default is loopback).
 * The interfaces are then `retrofit.create(XxxApi::class.java)`.
 */
object NetworkModule {

    /**
     * The chain in order: bearer token, storefront, language, then telemetry last so it times
     * what went out; [authenticator] refreshes the token once on a 401.
     */
    @JvmStatic
    fun okHttpClient(
        auth: Interceptor,
        storefront: Interceptor,
        acceptLanguage: Interceptor,
        telemetry: Interceptor?,
        authenticator: Authenticator?,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(auth)
            .addInterceptor(storefront)
            .addInterceptor(acceptLanguage)
        if (telemetry != null) builder.addInterceptor(telemetry)
        if (authenticator != null) builder.authenticator(authenticator)
        return builder.build()
    }

    /**
     * The generated adapters come first; KotlinJsonAdapterFactory, added last, reads the DTOs that
     * have no generated adapter in this build (it also stands in when one fails to load).
     */
    @JvmStatic
    fun moshi(): Moshi = Moshi.Builder().add(curatedCards).add(KotlinJsonAdapterFactory()).build()

    /** Curated programme cards by card_type; a type this client does not know reads as UnknownCardDto. */
    private val curatedCards = PolymorphicJsonAdapterFactory.of(ExploreBase::class.java, "card_type")
        .withSubtype(SingleWorkCardDto::class.java, "single_work")
        .withSubtype(EventProgramCardDto::class.java, "event_program")
        .withFallbackJsonAdapter(UnknownCardDtoJsonAdapter(Moshi.Builder().build()) as JsonAdapter<Any>)

    @JvmStatic
    @JvmOverloads
    fun retrofit(client: OkHttpClient, moshi: Moshi, baseUrl: String = BuildConfig.API_BASE_URL): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()

    @JvmStatic
    fun <T> create(retrofit: Retrofit, api: Class<T>): T = retrofit.create(api)
}
