/*
 * Declares the Retrofit calls for feature flags, subscription status, WeChat Pay ordering, promo
 * codes and the library-addition quota. Each suspend function is one request that throws on a
 * non-2xx status.
 */
package app.api;

import com.ixrolin.xiang.data.dto.FeatureFlagsResponse
import com.ixrolin.xiang.data.dto.LibraryAdditionIncrementRequest
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse
import com.ixrolin.xiang.data.dto.PromoCodeRequest
import com.ixrolin.xiang.data.dto.RedeemResponse
import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse
import com.ixrolin.xiang.data.dto.WeChatCreateOrderRequest
import com.ixrolin.xiang.data.dto.WeChatPrepayResponse


import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Retrofit interface for payments, feature flags, and redemption endpoints.
 *
 * Covers: WeChat Pay order creation, subscription status, feature-flag
 * fetches, promo-code redemption, and library-addition usage.
 */
interface SubscriptionApi {

    @GET("/api/v1/feature-flags")
    suspend fun getFeatureFlags(): FeatureFlagsResponse

    @GET("/api/v1/subscription/status")
    suspend fun getSubscriptionStatus(): SubscriptionStatusResponse

    /**
     * Only creates the order: the response carries the prepay data, and the payment itself happens
     * outside this interface.
     */
    @POST("/api/v1/subscription/wechat/create-order")
    suspend fun createWeChatOrder(@Body body: WeChatCreateOrderRequest): WeChatPrepayResponse

    @POST("/api/v1/subscription/redeem-code")
    suspend fun redeemPromoCode(@Body body: PromoCodeRequest): RedeemResponse

    @GET("/api/v1/subscription/library-addition-usage")
    suspend fun getLibraryAdditionUsage(): LibraryAdditionUsageResponse

    /**
     * The read and the increment share one usage response type, so an increment returns the new
     * count without a second read.
     */
    @POST("/api/v1/subscription/library-addition-usage/increment")
    suspend fun incrementLibraryAdditionUsage(
            @Body body: LibraryAdditionIncrementRequest
    ): LibraryAdditionUsageResponse
}
