package app.api;

import com.ixrolin.xiang.data.dto.FeatureFlagsResponse;
import com.ixrolin.xiang.data.dto.LibraryAdditionIncrementRequest;
import com.ixrolin.xiang.data.dto.LibraryAdditionUsageResponse;
import com.ixrolin.xiang.data.dto.PromoCodeRequest;
import com.ixrolin.xiang.data.dto.RedeemResponse;
import com.ixrolin.xiang.data.dto.SubscriptionStatusResponse;
import com.ixrolin.xiang.data.dto.WeChatCreateOrderRequest;
import com.ixrolin.xiang.data.dto.WeChatPrepayResponse;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit interface for payments, feature flags, and redemption endpoints.
 *
 * Covers: WeChat Pay order creation, subscription status, feature-flag
 * fetches, promo-code redemption, and library-addition usage.
 */
public interface SubscriptionApi {

    /**
     * Every path here starts with '/', so Retrofit resolves it from the host root and ignores any
     * path in the base URL.
     */
    @GET("/api/v1/feature-flags")
    Object getFeatureFlags(Continuation<? super FeatureFlagsResponse> cont);

    @GET("/api/v1/subscription/status")
    Object getSubscriptionStatus(Continuation<? super SubscriptionStatusResponse> cont);

    /**
     * Returns prepay data, not the result of a payment.
     */
    @POST("/api/v1/subscription/wechat/create-order")
    Object createWeChatOrder(@Body WeChatCreateOrderRequest body, Continuation<? super WeChatPrepayResponse> cont);

    @POST("/api/v1/subscription/redeem-code")
    Object redeemPromoCode(@Body PromoCodeRequest body, Continuation<? super RedeemResponse> cont);

    @GET("/api/v1/subscription/library-addition-usage")
    Object getLibraryAdditionUsage(Continuation<? super LibraryAdditionUsageResponse> cont);

    /**
     * Returns the usage after the increment, so the caller does not need a separate
     * getLibraryAdditionUsage call.
     */
    @POST("/api/v1/subscription/library-addition-usage/increment")
    Object incrementLibraryAdditionUsage(
            @Body LibraryAdditionIncrementRequest body,
            Continuation<? super LibraryAdditionUsageResponse> cont
    );
}
